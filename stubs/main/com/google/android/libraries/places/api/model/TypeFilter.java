// Stand-in for the Google Places SDK TypeFilter (a server that can't be had): the Geocoder answers addresses only.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    /**
     * The SDK enum also has ESTABLISHMENT, GEOCODE, REGIONS and CITIES.
     */
    ADDRESS
}
