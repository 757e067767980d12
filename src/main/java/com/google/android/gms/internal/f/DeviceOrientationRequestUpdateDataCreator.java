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
        int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(parcel);
        // The request and both binders stay null when their fields are absent.
        DeviceOrientationRequestInternal locationRequest = null;
        // The version defaults to 1 when field 1 is absent.
        int i = 1;
        IBinder iBinder = null;
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            switch (com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = com.google.android.gms.common.internal.a.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    locationRequest = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, DeviceOrientationRequestInternal.CREATOR);
                    break;
                case 3:
                    iBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    iBinder2 = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped.
                    com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        // Passes the raw binders on, and DeviceOrientationRequestUpdateData turns them into
        // interfaces.
        return new DeviceOrientationRequestUpdateData(i, locationRequest, iBinder, iBinder2);
    }

    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestUpdateData[size];
    }
}
