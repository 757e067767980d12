package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface q extends IInterface {
    /**
     * r writes the returned boolean into the reply after writeNoException.
     */
    boolean if__2(com.google.android.gms.internal.g.m marker);
}
