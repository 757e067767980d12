package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parcelable wrapper that carries a single Status as field 1.
 */
public final class b_2 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
    private static final b_2 aJz = new b_2(Status.RESULT_SUCCESS);
    public static final Parcelable.Creator<b_2> CREATOR = new c_2();
    private final Status aJA;

    public b_2(Status status) {
        this.aJA = status;
    }

    public final Status getStatus() {
        return this.aJA;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        // Only field 1 is written, and c_2 reads it back under the same id.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 1, getStatus(), flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
