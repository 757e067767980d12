/*
 * Rebuilds SignInRequest objects from safe-parcel data written by SignInRequest.writeToParcel, and
 * creates typed arrays for Parcelable arrays.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.SafeParcelReader;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A parcel missing field 1 yields version 0, and one missing field 2 yields a null account
        // request.
        int version = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ResolveAccountRequest accountRequest = null;
        // Fields are matched by id, so their order in the parcel does not matter. Any id other
        // than 1 or 2 is skipped over rather than failing the read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    accountRequest = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInRequest(version, accountRequest);
    }
}
