package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface MarkerClickListener extends IInterface {
    /**
     * r writes the returned boolean into the reply after writeNoException.
     */
    boolean if__2(com.google.android.gms.internal.maps.MarkerDelegate marker);
}
