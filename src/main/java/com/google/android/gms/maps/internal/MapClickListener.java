/*
 * Binder callback interface for map clicks; MapClickListenerStub decodes each incoming call into
 * onMapClick.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

/**
 * Callback sent to the remote side through setOnMapClickListener; onMapClick gets the clicked
 * point.
 */
public interface MapClickListener extends IInterface {
    void onMapClick(LatLng latLng);
}
