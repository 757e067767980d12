package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.f;

/**
 * Builder for an API that cannot produce clients. Every build attempt throws.
 */
final class UnsupportedClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    UnsupportedClientBuilder() {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f do__2(Context context, Looper looper, com.google.android.gms.common.internal.e_2 clientSettings, Object options, com.google.android.gms.common.api.f.b_2 callbacks, f.c_2 onConnectionFailedListener) {
        // NoSuchMethodError is an Error, so catch (Exception) blocks will not stop it.
        throw new NoSuchMethodError();
    }
}
