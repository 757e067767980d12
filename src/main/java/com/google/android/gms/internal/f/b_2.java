package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parcelable wrapper that carries a single Status as field 1.
 */
public final class b_2 extends com.google.android.gms.common.internal.a.a_2 implements com.google.android.gms.common.api.k {
    private static final b_2 aJz = new b_2(Status.ZM);
    public static final Parcelable.Creator<b_2> CREATOR = new c_2();
    private final Status aJA;

    public b_2(Status status) {
        this.aJA = status;
    }

    public final Status qW() {
        return this.aJA;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.a.c_2.return_(parcel);
        // Only field 1 is written, and c_2 reads it back under the same id.
        com.google.android.gms.common.internal.a.c_2.do__11(parcel, 1, qW(), flags, false);
        com.google.android.gms.common.internal.a.c_2.short_(parcel, start);
    }
}
