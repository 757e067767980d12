/*
 * Binder callback for panorama readiness, fed by StreetViewPanoramaReadyCallbackStub from
 * transaction 1.
 */
package com.google.android.gms.maps.internal;

import android.os.IInterface;

public interface StreetViewPanoramaReadyCallback extends IInterface {
    /**
     * Gets null when the incoming binder is null, as StreetViewPanoramaReadyCallbackStub passes it
     * on unwrapped.
     */
    void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetViewPanoramaDelegate);
}
