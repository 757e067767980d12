package com.google.android.gms.maps.internal;

import android.os.IInterface;

/**
 * Callback sent to the remote side through getMapAsync; do__2 gets the ready map.
 */
public interface MapReadyCallback extends IInterface {
    void do__2(GoogleMapDelegate googleMapDelegate);
}
