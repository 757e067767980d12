/*
 * Holds the static entry points for sign-in: a public Api named "SignIn.API" whose builder creates
 * SignInClientImpl clients configured by SignInOptions, and a second internal Api whose builder
 * takes no options and refuses to build. Each Api has its own ClientKey. All values are created
 * once, in the static block, when the class is first loaded.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignIn {
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> clientBuilder;
    private static final com.google.android.gms.common.api.Api.ClientKey<SignInClientImpl> clientKey;
    private static final com.google.android.gms.common.api.Api.ClientKey<SignInClientImpl> internalClientKey;
    private static final Scope profileScope;
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder<SignInClientImpl, com.google.android.gms.common.api.Api.ApiOptions.NoOptions> internalClientBuilder;
    private static final Scope emailScope;
    public static final com.google.android.gms.common.api.Api<SignInOptions> API;
    private static final com.google.android.gms.common.api.Api<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> internalApi;

    static {
        clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        internalClientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        clientBuilder = new SignInClientBuilder();
        internalClientBuilder = new UnsupportedClientBuilder();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");
        // The keys and builders are assigned above because these constructors read those static
        // fields at this point. Moving these two lines higher would pass null instead.
        API = new com.google.android.gms.common.api.Api<>("SignIn.API", clientBuilder, clientKey);
        internalApi = new com.google.android.gms.common.api.Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
    }
}
