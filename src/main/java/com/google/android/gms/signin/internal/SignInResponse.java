/*
 * Result of a sign-in call, sent across processes as a safe parcel and exposed as a Result whose
 * status comes from an integer code. SignInCallbacksStub reads it with CREATOR from an incoming
 * transaction and passes it to onSignInComplete. The public no-argument constructor gives version
 * 2, status code 0 and no intent, so getStatus on such an object returns success.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.a.SafeParcelWriter;

public final class SignInResponse extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
    public static final Parcelable.Creator<SignInResponse> CREATOR;
    private Intent intent;
    private int statusCode;
    private final int version;

    static {
        CREATOR = new SignInResponseCreator();
    }

    /**
     * SignInResponseCreator uses this constructor to keep the version, code and intent read from a
     * parcel.
     */
    SignInResponse(int version, int statusCode, Intent intent) {
        this.version = version;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    public SignInResponse() {
        this(0, null);
    }

    private SignInResponse(int statusCode, Intent intent) {
        this(2, 0, null);
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 maps to Status.RESULT_SUCCESS. Any other code maps to Status.RESULT_CANCELED.
        if (this.statusCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The fields go under ids 1 to 3 between this header and the closing finishObjectHeader call.
        // SignInResponseCreator reads the same ids.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeInt(dest, 2, this.statusCode);
        SafeParcelWriter.writeParcelable(dest, 3, this.intent, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
