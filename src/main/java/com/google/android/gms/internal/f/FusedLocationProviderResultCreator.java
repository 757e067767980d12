package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Rebuilds FusedLocationProviderResult. Only field 1 is read.
 */
public final class FusedLocationProviderResultCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.a.b_2.public_(parcel);
        // Stays null if field 1 is missing.
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.b_2.native_(parcel);
            // Every id other than 1 is skipped, so extra fields are ignored.
            if (com.google.android.gms.common.internal.a.b_2.aP(header) != 1) {
                com.google.android.gms.common.internal.a.b_2.if__2(parcel, header);
            } else {
                status = com.google.android.gms.common.internal.a.b_2.do__5(parcel, header, Status.CREATOR);
            }
        }
        com.google.android.gms.common.internal.a.b_2.const_(parcel, end);
        return new FusedLocationProviderResult(status);
    }

    public final Object[] newArray(int size) {
        return new FusedLocationProviderResult[size];
    }
}
