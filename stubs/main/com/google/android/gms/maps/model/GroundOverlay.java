// Stand-in for the Google Maps SDK GroundOverlay (the Maps renderer is not served); only maps-utils' KML code adds one.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    /**
     * Does nothing here; in the SDK it takes the overlay off the map.
     */
    public void remove() {
    }
}
