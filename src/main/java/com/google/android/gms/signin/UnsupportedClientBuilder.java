/*
 * Client builder for the internal sign-in Api that never produces a client: every call to
 * buildClient throws NoSuchMethodError.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class UnsupportedClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    UnsupportedClientBuilder() {
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // NoSuchMethodError is an Error, not an Exception, so code that catches only Exception
        // will not stop it.
        throw new NoSuchMethodError();
    }
}
