// Stand-in for the Google Maps SDK Marker (the Maps renderer is not served): a marker the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title, snippet;
    private boolean visible;
    private float zIndex;

    /** Made by GoogleMap.addMarker; map is the list of the markers it shows. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        // Alpha, anchors, rotation, draggable and flat are not copied, and position and icon can't
        // change later; the SDK marker keeps all of them and can set them.
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        visible = options.visible;
    }

    public LatLng getPosition() { return position; }
    /** The icon the marker shows (null for the default pin). */
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Marker{" + position + ", " + icon + (visible ? "" : ", hidden") + ", title=" + title + "}";
    }
}
