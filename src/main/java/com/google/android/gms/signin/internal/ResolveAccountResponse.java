/*
 * Parcelable result of resolving a sign-in account, holding a version, a ConnectionResult and a
 * common-layer ResolveAccountResponse. writeToParcel writes these as safe-parcel fields 1 to 3.
 * ResolveAccountResponseCreator reads them back through the package-private three-argument
 * constructor. The public constructor goes through the private two-argument one, which sets the
 * version to 1.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.SafeParcelWriter;

public final class ResolveAccountResponse extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR;
    private final com.google.android.gms.common.ConnectionResult connectionResult;
    /**
     * Written with its full package name because it shares its simple name with this class.
     */
    private final com.google.android.gms.common.internal.ResolveAccountResponse saveAccountResponse;
    private final int version;

    static {
        CREATOR = new ResolveAccountResponseCreator();
    }

    /**
     * ResolveAccountResponseCreator uses this constructor so that the version and fields read from
     * a parcel are kept exactly as read.
     */
    ResolveAccountResponse(int version, com.google.android.gms.common.ConnectionResult connectionResult, com.google.android.gms.common.internal.ResolveAccountResponse saveAccountResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.saveAccountResponse = saveAccountResponse;
    }

    public ResolveAccountResponse(int status) {
        this(new com.google.android.gms.common.ConnectionResult(8, null), null);
    }

    private ResolveAccountResponse(com.google.android.gms.common.ConnectionResult connectionResult, com.google.android.gms.common.internal.ResolveAccountResponse saveAccountResponse) {
        this(1, connectionResult, null);
    }

    public final com.google.android.gms.common.ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public final com.google.android.gms.common.internal.ResolveAccountResponse getSaveAccountResponse() {
        return this.saveAccountResponse;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Field ids 2 and 3 must match the cases in
        // ResolveAccountResponseCreator.createFromParcel. If they did not, the reader would skip
        // the field as unknown and leave it null.
        SafeParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.saveAccountResponse, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
