/*
 * Binder callback for map readiness; MapReadyCallbackStub delivers each incoming call here, with
 * null when no map binder was sent.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Callback sent to the remote side through getMapAsync; onMapReady gets the ready map.
 */
public interface MapReadyCallback extends IInterface {
    void onMapReady(GoogleMapDelegate googleMapDelegate);
}
