// Stand-in for the Google Maps SDK VisibleRegion (the Maps renderer is not served): the corners the camera shows.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Has no equals or hashCode, so two regions with the same corners are unequal, unlike the Maps SDK
 * class, which compares the corners and bounds.
 */
public final class VisibleRegion implements Parcelable {
    public static final Parcelable.Creator<VisibleRegion> CREATOR = new Parcelable.Creator<VisibleRegion>() {
        @Override
        public VisibleRegion createFromParcel(Parcel in) {
            LatLng[] corners = new LatLng[6];
            for (int i = 0; i < corners.length; i++) corners[i] = LatLng.CREATOR.createFromParcel(in);
            return new VisibleRegion(corners[0], corners[1], corners[2], corners[3], new LatLngBounds(corners[4], corners[5]));
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }
    };

    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The four corners, then the bounds' south-west and north-east. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (LatLng corner : new LatLng[]{nearLeft, nearRight, farLeft, farRight, latLngBounds.southwest, latLngBounds.northeast}) {
            corner.writeToParcel(out, flags);
        }
    }
}
