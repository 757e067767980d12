/*
 * Builds the SignInClientImpl behind SignIn.API, and fills in default options when the caller
 * gives none.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    SignInClientBuilder() {
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The cast throws ClassCastException for any other options type. A null value passes the
        // cast and is replaced just below by SignInOptions.DEFAULT, so the client is never built
        // with null options.
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, callbacks, onConnectionFailedListener);
    }
}
