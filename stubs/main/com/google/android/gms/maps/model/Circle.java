// Stand-in for the Google Maps SDK Circle (the Maps renderer is not served): a circle the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;
    private final CircleOptions options;

    /** Made by GoogleMap.addCircle; map is the list of the circles it shows. */
    public Circle(CircleOptions options, List<Circle> map) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() { return options.center; }
    public double getRadius() { return options.radius; }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Circle{" + options.center + ", radius=" + options.radius + "m, fill=#" + Integer.toHexString(options.fillColor) + "}";
    }
}
