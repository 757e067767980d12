package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.f;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    SignInClientBuilder() {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f do__2(Context context, Looper looper, com.google.android.gms.common.internal.e_2 clientSettings, Object options, com.google.android.gms.common.api.f.b_2 callbacks, f.c_2 onConnectionFailedListener) {
        // The cast throws ClassCastException if options is of another type.
        SignInOptions signInOptions = (SignInOptions) options;
        // A null options argument falls back to SignInOptions.DEFAULT, so the client always
        // receives non-null options.
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, callbacks, onConnectionFailedListener);
    }
}
