/*
 * Reads the block written by DeviceOrientationRequestUpdateData.writeToParcel: an int type, a
 * nested DeviceOrientationRequestInternal and two raw binders. The loop walks field headers until
 * it reaches the end offset returned by validateObjectHeader, keeping the last value when an id
 * repeats. The constructor then wraps the binders.
 */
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
        DeviceOrientationRequestInternal request = null;
        // The request type defaults to 1 when field 1 is absent.
        int requestType = 1;
        IBinder listenerBinder = null;
        IBinder fusedCallbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            switch (com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Read as a plain int, so any value passes through. This code does not check
                    // it against 1 or 2.
                    requestType = com.google.android.gms.common.internal.a.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Delegates to DeviceOrientationRequestInternalCreator, so the nested request
                    // gets that creator's defaults for any inner fields it lacks.
                    request = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, DeviceOrientationRequestInternal.CREATOR);
                    break;
                case 3:
                    listenerBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    fusedCallbackBinder = com.google.android.gms.common.internal.a.SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped.
                    com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Placed after the loop so the position check covers the last field read, including a
        // skipped one.
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        // Passes the raw binders on, and DeviceOrientationRequestUpdateData turns them into
        // interfaces.
        return new DeviceOrientationRequestUpdateData(requestType, request, listenerBinder, fusedCallbackBinder);
    }

    /**
     * Every slot starts as null.
     */
    public final Object[] newArray(int size) {
        return new DeviceOrientationRequestUpdateData[size];
    }
}
