package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Rebuilds DeviceOrientationRequestInternal from a parcel. Fields may come in any order.
 */
public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.a.b_2.public_(parcel);
        // Absent fields keep these shared defaults, so a partial parcel still yields an object.
        com.google.android.gms.location.zzj location = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
        List list = DeviceOrientationRequestInternal.DEFAULT_CLIENTS;
        String str = null;
        // Reads one field header per pass until the block end.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.b_2.native_(parcel);
            switch (com.google.android.gms.common.internal.a.b_2.aP(header)) {
                case 1:
                    location = com.google.android.gms.common.internal.a.b_2.do__5(parcel, header, com.google.android.gms.location.zzj.CREATOR);
                    break;
                case 2:
                    list = com.google.android.gms.common.internal.a.b_2.for__2(parcel, header, com.google.android.gms.common.internal.ClientIdentity.CREATOR);
                    break;
                case 3:
                    str = com.google.android.gms.common.internal.a.b_2.goto_(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not break reading.
                    com.google.android.gms.common.internal.a.b_2.if__2(parcel, header);
                    break;
            }
        }
        // Runs only after every field up to end has been read.
        com.google.android.gms.common.internal.a.b_2.const_(parcel, end);
        return new DeviceOrientationRequestInternal(location, list, str);
    }

    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestInternal[size];
    }
}
