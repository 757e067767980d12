/*
 * Binder callback for marker clicks, delivered by MarkerClickListenerStub with the clicked marker
 * as a MarkerDelegate.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface MarkerClickListener extends IInterface {
    /**
     * MarkerClickListenerStub writes the returned boolean into the reply after writeNoException.
     */
    boolean onMarkerClick(com.google.android.gms.internal.maps.MarkerDelegate marker);
}
