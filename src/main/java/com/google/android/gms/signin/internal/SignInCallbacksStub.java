/*
 * Receives incoming binder transactions for the sign-in callbacks and turns each transaction code
 * into a call on the matching SignInCallbacks method. Arguments are read from the data parcel in
 * the order the sender wrote them. Subclasses such as SignInCallbacksAdapter supply the handlers.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.d.BaseStub;
import com.google.android.gms.internal.maps.ParcelUtils;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        // Codes 3, 4, 6, 7 and 8 are handled. Any other code, including 5, returns false and
        // writes nothing to the reply.
        switch (code) {
            case 3:
                // The ConnectionResult is read before the SignInResponse because both come out of
                // the same parcel in sequence. Swapping the reads would decode the wrong bytes.
                onSignInComplete(ParcelUtils.createParcelable(data, com.google.android.gms.common.ConnectionResult.CREATOR), ParcelUtils.createParcelable(data, SignInResponse.CREATOR));
                break;
            case 4:
                onSignOutComplete(ParcelUtils.createParcelable(data, Status.CREATOR));
                break;
            case 6:
                onRevokeAccessComplete(ParcelUtils.createParcelable(data, Status.CREATOR));
                break;
            case 7:
                onSignInAccountComplete(ParcelUtils.createParcelable(data, Status.CREATOR), ParcelUtils.createParcelable(data, GoogleSignInAccount.CREATOR));
                break;
            case 8:
                onResolveAccountComplete(ParcelUtils.createParcelable(data, ResolveAccountResponse.CREATOR));
                break;
            default:
                return false;
        }
        // Written only after a handled callback returns normally, so the caller's reply records
        // that no exception occurred.
        reply.writeNoException();
        return true;
    }
}
