/*
 * Rebuilds a LocationRequestInternal from a parcel by collecting its id-tagged fields into locals
 * and calling the package-private constructor only after the whole object has been consumed. Each
 * case mirrors one write in LocationRequestInternal.writeToParcel, so the two change together. Any
 * field absent from the parcel keeps its default, which lets a parcel carrying fewer fields still
 * decode into a complete object.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Reads LocationRequestInternal using the same field ids as LocationRequestInternal.writeToParcel.
 */
public final class LocationRequestInternalCreator implements Parcelable.Creator {
    public LocationRequestInternalCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the offset just past this object; the loop below
        // uses it as its bound.
        int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(parcel);
        // These values stand for fields missing from the parcel: no request, the shared empty
        // client list, null strings and false flags.
        LocationRequest locationRequest = null;
        List clients = LocationRequestInternal.DEFAULT_CLIENTS;
        String tag = null;
        String moduleId = null;
        boolean hideAppOps = false;
        boolean forceCoarseLocation = false;
        boolean exemptFromBackgroundThrottle = false;

        // Fields may arrive in any order. Reading stops at the end offset taken from the header.
        while(parcel.dataPosition() < end) {
            // getFieldId pulls the id out of this header, and the same header is handed to
            // whichever reader runs so it can take that field's value.
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            switch(com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
                case 1:
                    // The nested request is decoded by LocationRequest.CREATOR.
                    locationRequest = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                    break;
                case 5:
                    // Replaces the shared empty default with a new list whose elements
                    // ClientIdentity.CREATOR builds.
                    clients = com.google.android.gms.common.internal.a.SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.common.internal.ClientIdentity.CREATOR);
                    break;
                case 6:
                    tag = com.google.android.gms.common.internal.a.SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    hideAppOps = com.google.android.gms.common.internal.a.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    forceCoarseLocation = com.google.android.gms.common.internal.a.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    exemptFromBackgroundThrottle = com.google.android.gms.common.internal.a.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    moduleId = com.google.android.gms.common.internal.a.SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids without a case, such as 2 to 4, are skipped so that extra fields do not
                    // stop parsing.
                    com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws unless the position is exactly at end, so a field that overran the declared size
        // fails here instead of silently misaligning later reads.
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        // If an id appears twice, the last value read wins.
        return new LocationRequestInternal(locationRequest, clients, tag, hideAppOps, forceCoarseLocation, exemptFromBackgroundThrottle, moduleId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; the entries of the returned array start
        // out null.
        return new LocationRequestInternal[size];
    }
}
