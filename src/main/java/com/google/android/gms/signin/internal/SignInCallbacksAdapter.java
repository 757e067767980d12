/*
 * Callback receiver with empty bodies for every result, so it can be passed wherever
 * SignInCallbacks is required and the results are dropped.
 */
package com.google.android.gms.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInCallbacksAdapter extends SignInCallbacksStub {
    @Override
    public final void onSignInComplete(com.google.android.gms.common.ConnectionResult result, SignInResponse signInResponse) {
    }

    @Override
    public final void onSignInAccountComplete(Status result, GoogleSignInAccount account) {
    }

    @Override
    public final void onSignOutComplete(Status status) {
    }

    @Override
    public final void onRevokeAccessComplete(Status status) {
    }

    /**
     * The only method here not declared final, so a subclass can react to account resolution while
     * the other callbacks stay no-ops.
     */
    @Override
    public void onResolveAccountComplete(ResolveAccountResponse response) {
    }
}
