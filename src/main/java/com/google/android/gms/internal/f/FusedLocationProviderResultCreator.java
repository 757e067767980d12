/*
 * Decodes the block from FusedLocationProviderResult.writeToParcel. It scans headers up to the end
 * offset given by validateObjectHeader and decodes a Status each time field 1 appears, so the last
 * occurrence wins.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Rebuilds FusedLocationProviderResult. Only field 1 is read.
 */
public final class FusedLocationProviderResultCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.a.SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 is missing.
        Status status = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.a.SafeParcelReader.readHeader(parcel);
            // Every id other than 1 is skipped, so extra fields are ignored.
            if (com.google.android.gms.common.internal.a.SafeParcelReader.getFieldId(header) != 1) {
                com.google.android.gms.common.internal.a.SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                status = com.google.android.gms.common.internal.a.SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
            }
        }
        // Runs after the loop, so it checks the position reached by the last field decoded or
        // skipped.
        com.google.android.gms.common.internal.a.SafeParcelReader.ensureAtEnd(parcel, end);
        // A parcel without field 1 therefore yields a result whose getStatus returns null.
        return new FusedLocationProviderResult(status);
    }

    /**
     * Array slots start as null.
     */
    public final Object[] newArray(int size) {
        return new FusedLocationProviderResult[size];
    }
}
