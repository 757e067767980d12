package com.google.android.gms.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

/**
 * Callback sent to the remote side through setOnMapClickListener; do__2 gets the clicked point.
 */
public interface MapClickListener extends IInterface {
    void do__2(LatLng latLng);
}
