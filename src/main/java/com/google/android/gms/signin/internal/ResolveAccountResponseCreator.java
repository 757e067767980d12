/*
 * Rebuilds ResolveAccountResponse objects from safe-parcel data written by
 * ResolveAccountResponse.writeToParcel, and creates typed arrays for Parcelable arrays.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults cover fields absent from the parcel: version 0, and null for both nested
        // objects.
        int version = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        com.google.android.gms.common.ConnectionResult connectionResult = null;
        com.google.android.gms.common.internal.ResolveAccountResponse saveAccountResponse = null;
        // Fields are matched by id, not by position, so they may arrive in any order. An id other
        // than 1 to 3 is skipped over, so a parcel carrying extra fields still yields the three
        // known ones.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.ConnectionResult.CREATOR);
                    break;
                case 3:
                    saveAccountResponse = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.internal.ResolveAccountResponse.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveAccountResponse(version, connectionResult, saveAccountResponse);
    }
}
