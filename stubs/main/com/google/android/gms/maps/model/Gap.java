// Stand-in for the Google Maps SDK Gap (the Maps renderer is not served): a blank stretch of a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(length);
    }
}
