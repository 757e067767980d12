// Stand-in for the Google Maps SDK CameraUpdate (the Maps renderer is not served): a new target and/or zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update, with the zoom kept within [minZoom, maxZoom]. */
    CameraPosition applyTo(CameraPosition camera, float minZoom, float maxZoom) {
        float newZoom = Float.isNaN(zoom) ? camera.zoom : zoom;
        return new CameraPosition(target != null ? target : camera.target,
                Math.max(minZoom, Math.min(maxZoom, newZoom)), camera.tilt, camera.bearing);
    }
}
