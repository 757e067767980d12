// Stand-in for the Google Maps SDK Dash (the Maps renderer is not served): a drawn stretch of a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) {
        super(length);
    }
}
