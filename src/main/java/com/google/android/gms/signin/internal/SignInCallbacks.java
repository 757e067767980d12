/*
 * Binder interface through which the sign-in service reports results, with one method per
 * completed operation, each receiving that operation's status or result objects.
 * SignInCallbacksStub maps incoming transactions onto these methods.
 */
package com.google.android.gms.signin.internal;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
    void onSignInComplete(com.google.android.gms.common.ConnectionResult connectionResult, SignInResponse signInResponse);

    void onSignInAccountComplete(Status status, GoogleSignInAccount googleSignInAccount);

    void onSignOutComplete(Status status);

    void onRevokeAccessComplete(Status status);

    void onResolveAccountComplete(ResolveAccountResponse resolveAccountResponse);
}
