package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.b_2;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: version 0, status 0 and no Intent.
        int version = 0;
        // end marks where this object's fields stop. The loop reads field headers until that
        // position.
        int end = b_2.public_(parcel);
        int statusCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int m = b_2.native_(parcel);
            // The id in each header selects the field. Unknown ids are skipped, so parcels with
            // extra fields still load.
            switch (b_2.aP(m)) {
                case 1:
                    version = b_2.new_(parcel, m);
                    break;
                case 2:
                    statusCode = b_2.new_(parcel, m);
                    break;
                case 3:
                    intent = b_2.do__5(parcel, m, Intent.CREATOR);
                    break;
                default:
                    b_2.if__2(parcel, m);
                    break;
            }
        }
        b_2.const_(parcel, end);
        return new SignInResponse(version, statusCode, intent);
    }
}
