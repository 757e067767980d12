// Stand-in for the Google Maps SDK PolygonOptions (the Maps renderer is not served): outline, holes and colours of an area.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no getPoints, getHoles, add, clickable or CREATOR, all of which the SDK class offers, so the
 * parcel written below can't be read back as a PolygonOptions.
 */
public final class PolygonOptions implements Parcelable {
    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    int fillColor, strokeColor = 0xff000000;
    float strokeWidth = 10f, zIndex;
    boolean geodesic, visible = true;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng point : points) hole.add(point);
        holes.add(hole);
        return this;
    }

    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public PolygonOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolygonOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions visible(boolean visible) { this.visible = visible; return this; }

    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public float getZIndex() { return zIndex; }
    public boolean isGeodesic() { return geodesic; }
    public boolean isVisible() { return visible; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeInt(holes.size());
        for (List<LatLng> hole : holes) out.writeTypedList(hole);
        out.writeIntArray(new int[]{fillColor, strokeColor});
        out.writeFloatArray(new float[]{strokeWidth, zIndex});
        out.writeBooleanArray(new boolean[]{geodesic, visible});
    }
}
