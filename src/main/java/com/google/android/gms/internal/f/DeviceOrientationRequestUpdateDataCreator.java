package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DeviceOrientationRequestUpdateData from a parcel. Field ids must match
 * DeviceOrientationRequestUpdateData.writeToParcel.
 */
public final class DeviceOrientationRequestUpdateDataCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.a.b_2.public_(parcel);
        // The request and both binders stay null when their fields are absent.
        DeviceOrientationRequestInternal locationRequest = null;
        // The version defaults to 1 when field 1 is absent.
        int i = 1;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.b_2.native_(parcel);
            switch (com.google.android.gms.common.internal.a.b_2.aP(header)) {
                case 1:
                    i = com.google.android.gms.common.internal.a.b_2.new_(parcel, header);
                    break;
                case 2:
                    locationRequest = com.google.android.gms.common.internal.a.b_2.do__5(parcel, header, DeviceOrientationRequestInternal.CREATOR);
                    break;
                case 3:
                    iBinder = com.google.android.gms.common.internal.a.b_2.long_(parcel, header);
                    break;
                case 4:
                    iBinder2 = com.google.android.gms.common.internal.a.b_2.long_(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped.
                    com.google.android.gms.common.internal.a.b_2.if__2(parcel, header);
                    break;
            }
        }
        com.google.android.gms.common.internal.a.b_2.const_(parcel, end);
        // Passes the raw binders on, and DeviceOrientationRequestUpdateData turns them into
        // interfaces.
        return new DeviceOrientationRequestUpdateData(i, locationRequest, iBinder, iBinder2);
    }

    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestUpdateData[size];
    }
}
