// Stand-in for the Google Maps SDK CircleOptions (the Maps renderer is not served): centre, radius and colours of a circle.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no CREATOR, so a parcel written here can't be read back; the SDK class has one and also
 * getters.
 */
public final class CircleOptions implements Parcelable {
    LatLng center;
    double radius;
    int strokeColor = 0xff000000, fillColor;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(double radius) { this.radius = radius; return this; }
    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
    public CircleOptions fillColor(int color) { fillColor = color; return this; }
    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(center, flags);
        out.writeDouble(radius);
        out.writeIntArray(new int[]{strokeColor, fillColor});
        out.writeFloat(strokeWidth);
    }
}
