// Stand-in for the Google Maps SDK Polygon (the Maps renderer is not served): an area the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final PolygonOptions options;
    private boolean clickable;

    /** Made by GoogleMap.addPolygon; map is the list of the polygons it shows. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.map = map;
        // Only points, holes and fill colour can be read back, and clickable is stored but never
        // read; the SDK polygon also has isVisible, getZIndex and setPoints.
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public List<List<LatLng>> getHoles() { return options.holes; }
    public int getFillColor() { return options.fillColor; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public void setVisible(boolean visible) { options.visible = visible; }
    public void setZIndex(float zIndex) { options.zIndex = zIndex; }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Polygon{" + options.points.size() + " points, " + options.holes.size() + " holes, fill=#"
                + Integer.toHexString(options.fillColor) + (options.visible ? "" : ", hidden") + "}";
    }
}
