package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.b_2;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Absent fields keep version 0 and a null account request.
        int version = 0;
        int end = b_2.public_(parcel);
        ResolveAccountRequest accountRequest = null;
        while (parcel.dataPosition() < end) {
            int m = b_2.native_(parcel);
            // Unknown field ids are skipped, so parcels with extra fields still load.
            switch (b_2.aP(m)) {
                case 1:
                    version = b_2.new_(parcel, m);
                    break;
                case 2:
                    accountRequest = b_2.do__5(parcel, m, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    b_2.if__2(parcel, m);
                    break;
            }
        }
        b_2.const_(parcel, end);
        return new SignInRequest(version, accountRequest);
    }
}
