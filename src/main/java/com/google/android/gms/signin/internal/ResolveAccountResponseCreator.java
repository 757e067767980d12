package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.b_2;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        int end = b_2.public_(parcel);
        // Absent fields keep version 0 and null for both objects.
        com.google.android.gms.common.ConnectionResult connectionResult = null;
        com.google.android.gms.common.internal.ResolveAccountResponse saveAccountResponse = null;
        while (parcel.dataPosition() < end) {
            int m = b_2.native_(parcel);
            // Ids 1 to 3 mirror ResolveAccountResponse.writeToParcel. Any other id is skipped so
            // unknown fields do not break reading.
            switch (b_2.aP(m)) {
                case 1:
                    version = b_2.new_(parcel, m);
                    break;
                case 2:
                    connectionResult = b_2.do__5(parcel, m, com.google.android.gms.common.ConnectionResult.CREATOR);
                    break;
                case 3:
                    saveAccountResponse = b_2.do__5(parcel, m, com.google.android.gms.common.internal.ResolveAccountResponse.CREATOR);
                    break;
                default:
                    b_2.if__2(parcel, m);
                    break;
            }
        }
        b_2.const_(parcel, end);
        return new ResolveAccountResponse(version, connectionResult, saveAccountResponse);
    }
}
