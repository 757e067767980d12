package com.google.android.gms.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.b_2;
import com.google.android.gms.internal.base.c_2;

public abstract class SignInCallbacksStub extends b_2 implements SignInCallbacks {
    public SignInCallbacksStub() {
        // This descriptor must match the one the remote caller uses, or incoming transactions will
        // not be accepted.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean do__5(int code, Parcel data, Parcel reply, int flags) {
        // The codes must match the remote interface's numbering. Codes 1, 2 and 5 fall to the
        // default branch.
        switch (code) {
            case 3:
                // Arguments are read in parameter order, which must match the order the sender
                // wrote them.
                onSignInComplete(c_2.if__2(data, com.google.android.gms.common.a_2.CREATOR), c_2.if__2(data, SignInResponse.CREATOR));
                break;
            case 4:
                onSignOutComplete(c_2.if__2(data, Status.CREATOR));
                break;
            case 6:
                onRevokeAccessComplete(c_2.if__2(data, Status.CREATOR));
                break;
            case 7:
                onSignInAccountComplete(c_2.if__2(data, Status.CREATOR), c_2.if__2(data, GoogleSignInAccount.CREATOR));
                break;
            case 8:
                onResolveAccountComplete(c_2.if__2(data, ResolveAccountResponse.CREATOR));
                break;
            default:
                // Unknown codes return false, marking the transaction as not handled.
                return false;
        }
        // Only handled transactions write the no-exception reply header.
        reply.writeNoException();
        return true;
    }
}
