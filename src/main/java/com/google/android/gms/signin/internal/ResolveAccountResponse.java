package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.c_2;
import com.google.android.gms.common.internal.w;

/**
 * Result of resolveAccount: a connection result under id 2 and an optional save-account response
 * under id 3.
 */
public final class ResolveAccountResponse extends com.google.android.gms.common.internal.a.a_2 {
    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR;
    private final com.google.android.gms.common.a_2 connectionResult;
    private final w saveAccountResponse;
    private final int version;

    static {
        CREATOR = new ResolveAccountResponseCreator();
    }

    ResolveAccountResponse(int version, com.google.android.gms.common.a_2 connectionResult, w saveAccountResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.saveAccountResponse = saveAccountResponse;
    }

    public ResolveAccountResponse(int status) {
        // Yields version 1, a connection result built from code 8 and no save-account response.
        this(new com.google.android.gms.common.a_2(8, null), null);
    }

    private ResolveAccountResponse(com.google.android.gms.common.a_2 connectionResult, w saveAccountResponse) {
        this(1, connectionResult, null);
    }

    public final com.google.android.gms.common.a_2 getConnectionResult() {
        return this.connectionResult;
    }

    /**
     * Null when the parcel lacked field 3 or the public constructor was used.
     */
    public final w getSaveAccountResponse() {
        return this.saveAccountResponse;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int which = c_2.return_(parcel);
        c_2.for_(parcel, 1, this.version);
        c_2.do__11(parcel, 2, this.connectionResult, flags, false);
        c_2.do__11(parcel, 3, this.saveAccountResponse, flags, false);
        c_2.short_(parcel, which);
    }
}
