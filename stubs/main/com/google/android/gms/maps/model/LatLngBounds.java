// Stand-in for the Google Maps SDK LatLngBounds (the Maps renderer is not served): a south-west/north-east box.
package com.google.android.gms.maps.model;

/**
 * Holds only the two corners; the SDK also has a builder, contains and getCenter.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
