/*
 * Decodes the block written by DeviceOrientationRequestInternal.writeToParcel. The header check
 * yields the block's end offset, and a loop decodes each field by its id. The three values then go
 * to the package-private constructor. If a field id appears twice, the later value wins, because
 * each case simply overwrites its local.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Rebuilds DeviceOrientationRequestInternal from a parcel. Fields may come in any order.
 */
public final class DeviceOrientationRequestInternalCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these shared defaults, so a partial parcel still yields an object.
        com.google.android.gms.location.zzj request = DeviceOrientationRequestInternal.DEFAULT_REQUEST;
        List clients = DeviceOrientationRequestInternal.DEFAULT_CLIENTS;
        String tag = null;
        // Reads one field header per pass until the block end.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            switch (com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
                case 1:
                    // The nested request is decoded with zzj.CREATOR. It replaces DEFAULT_REQUEST
                    // only when field 1 is present.
                    request = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.location.zzj.CREATOR);
                    break;
                case 2:
                    clients = com.google.android.gms.common.internal.a.SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.common.internal.ClientIdentity.CREATOR);
                    break;
                case 3:
                    tag = com.google.android.gms.common.internal.a.SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields do not break reading.
                    com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs only after every field up to end has been read.
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        // For example, a parcel holding only field 3 yields the shared DEFAULT_REQUEST, the empty
        // DEFAULT_CLIENTS list and the decoded tag.
        return new DeviceOrientationRequestInternal(request, clients, tag);
    }

    /**
     * Used when the framework reads parcelled arrays; every slot starts as null.
     */
    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestInternal[size];
    }
}
