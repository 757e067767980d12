// Stand-in for the Google Maps SDK PatternItem (the Maps renderer is not served): one step of a stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
