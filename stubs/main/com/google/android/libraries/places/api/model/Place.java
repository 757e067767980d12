// Stand-in for the Google Places SDK Place (a server that can't be had): a place found through android.location.Geocoder.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Only getLatLng here; the SDK Place also has getId, getName and getAddress.
 */
public final class Place {
    public enum Field { ID, NAME, LAT_LNG }

    private final String name;
    private final LatLng latLng;

    public Place(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{" + name + ", " + latLng + "}";
    }
}
