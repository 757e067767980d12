/*
 * Parcelable sign-in request that wraps a ResolveAccountRequest together with a version number.
 * The public constructor sets the version to 1, while SignInRequestCreator uses the
 * package-private constructor to keep whatever version the parcel carried.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.a.SafeParcelWriter;
import com.google.android.gms.common.internal.ResolveAccountRequest;

public final class SignInRequest extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR;
    private final ResolveAccountRequest authAccountRequest;
    private final int version;

    static {
        CREATOR = new SignInRequestCreator();
    }

    SignInRequest(int version, ResolveAccountRequest accountRequest) {
        this.version = version;
        this.authAccountRequest = accountRequest;
    }

    public SignInRequest(ResolveAccountRequest accountRequest) {
        this(1, accountRequest);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field 1 holds the version and field 2 the account request. SignInRequestCreator reads
        // the same ids, so renumbering a field means changing both classes.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeParcelable(dest, 2, this.authAccountRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
