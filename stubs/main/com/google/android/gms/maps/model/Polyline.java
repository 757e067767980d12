// Stand-in for the Google Maps SDK Polyline (the Maps renderer is not served): a line the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    /**
     * Only points, colour and width can be read back; the SDK line also has isVisible, getZIndex
     * and setPoints.
     */
    private final PolylineOptions options;

    /** Made by GoogleMap.addPolyline; map is the list of the lines it shows. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }
    public int getColor() { return options.color; }
    public float getWidth() { return options.width; }
    public void setClickable(boolean clickable) { options.clickable = clickable; }
    public void setVisible(boolean visible) { options.visible = visible; }
    public void setZIndex(float zIndex) { options.zIndex = zIndex; }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Polyline{" + options.points.size() + " points, width=" + options.width + ", color=#"
                + Integer.toHexString(options.color) + (options.visible ? "" : ", hidden") + "}";
    }
}
