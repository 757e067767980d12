/*
 * Result object that wraps a Status so it can cross binder. FusedLocationProviderCallbackProxy
 * writes it, and FusedLocationProviderCallbackStub reads it back through CREATOR. getStatus
 * returns the wrapped Status, which is null when the object was rebuilt from a parcel lacking
 * field 1.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parcelable wrapper that carries a single Status as field 1.
 */
public final class FusedLocationProviderResult extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
    private static final FusedLocationProviderResult RESULT_SUCCESS = new FusedLocationProviderResult(Status.RESULT_SUCCESS);
    public static final Parcelable.Creator<FusedLocationProviderResult> CREATOR = new FusedLocationProviderResultCreator();
    /**
     * The reference is fixed at construction.
     */
    private final Status status;

    /**
     * Stores the argument as given, with no null check.
     */
    public FusedLocationProviderResult(Status status) {
        this.status = status;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        // Only field 1 is written, and FusedLocationProviderResultCreator reads it back under the
        // same id.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 1, getStatus(), flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
