/*
 * Decodes a LocationRequestUpdateData parcel by collecting each id-tagged field into a local and
 * constructing the object only after the loop has consumed it all. Binder fields are kept as raw
 * IBinder values, since the constructor performs the conversion to interfaces. The nested request
 * is decoded through LocationRequestInternal.CREATOR, so changes to that class's fields need no
 * edits here.
 */
package com.google.android.gms.internal.f;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds LocationRequestUpdateData through its constructor, which converts the read binders into
 * interfaces.
 */
public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
    public LocationRequestUpdateDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset just past this object, which bounds the loop below.
        int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        IBinder fusedCallbackBinder = null;
        LocationRequestInternal locationRequest = null;
        // A parcel without field 1 is read as type 1, the value LocationManagerClient uses when
        // sending a new request.
        int requestType = 1;

        // Fields may come in any order, and if an id repeats, the later value overwrites the
        // earlier one.
        while(parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            switch(com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
                case 1:
                    requestType = com.google.android.gms.common.internal.a.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Hands field 2 to LocationRequestInternalCreator, which validates its own
                    // nested header and end.
                    locationRequest = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    listenerBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    callbackBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    // Kept as a raw binder; the constructor later turns it into a local callback
                    // or a FusedLocationProviderCallbackProxy.
                    fusedCallbackBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not stop parsing.
                    com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws unless reading stopped exactly at end, so an overrunning field fails here.
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationRequestUpdateData(requestType, locationRequest, listenerBinder, pendingIntent, callbackBinder, fusedCallbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; the entries start out null.
        return new LocationRequestUpdateData[size];
    }
}
