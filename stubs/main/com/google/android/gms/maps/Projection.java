// Stand-in for the Google Maps SDK Projection (the Maps renderer is not served): what a camera shows in a view of a given size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final float widthDp, heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Web Mercator: the world is 256 dp wide at zoom 0, twice as wide at each further level. */
    public VisibleRegion getVisibleRegion() {
        // Tilt and bearing are ignored, so the region is always an upright rectangle around the
        // target; the SDK's region follows the camera's tilt and rotation.
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180) / 360 * worldSize;
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        LatLng nearLeft = toLatLng(x - widthDp / 2, y + heightDp / 2, worldSize);
        LatLng nearRight = toLatLng(x + widthDp / 2, y + heightDp / 2, worldSize);
        LatLng farLeft = toLatLng(x - widthDp / 2, y - heightDp / 2, worldSize);
        LatLng farRight = toLatLng(x + widthDp / 2, y - heightDp / 2, worldSize);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private static LatLng toLatLng(double x, double y, double worldSize) {
        double lng = x / worldSize * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(lat, lng);
    }
}
