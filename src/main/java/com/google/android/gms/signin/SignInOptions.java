/*
 * Immutable sign-in options that SignInClientBuilder hands to each new client, using DEFAULT when
 * none are given. Values are fixed in the private constructor and only read back through the
 * getters. The nested Builder has no members, so DEFAULT is the only instance the shown code
 * creates.
 */
package com.google.android.gms.signin;

import android.support.annotation.Nullable;

public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
    /**
     * SignInClientBuilder uses this whenever a client is built with null options.
     */
    public static final SignInOptions DEFAULT;
    private final String accountName;
    private final boolean emailRequested;
    private final boolean forceCodeForRefreshToken;
    private final String hostedDomain;
    private final boolean idTokenRequested;
    /**
     * The token expiry bounds are boxed Longs, so they can hold null, and their getters are marked
     * Nullable. Callers must check for null before unboxing, because unboxing null throws
     * NullPointerException.
     */
    private final Long maximumTokenExpiry;
    private final Long minimumTokenExpiry;
    private final boolean profileRequested;

    static {
        new Builder();
        DEFAULT = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    private SignInOptions(boolean idTokenRequested, boolean forceCodeForRefreshToken, String accountName, boolean emailRequested, String hostedDomain, boolean profileRequested, Long minimumTokenExpiry, Long maximumTokenExpiry) {
        this.idTokenRequested = false;
        this.forceCodeForRefreshToken = false;
        this.accountName = null;
        this.emailRequested = false;
        this.profileRequested = false;
        this.hostedDomain = null;
        this.minimumTokenExpiry = null;
        this.maximumTokenExpiry = null;
    }

    public final boolean getIdTokenRequested() {
        return this.idTokenRequested;
    }

    public final boolean getForceCodeForRefreshToken() {
        return this.forceCodeForRefreshToken;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final boolean getEmailRequested() {
        return this.emailRequested;
    }

    @Nullable
    public final String getHostedDomain() {
        return this.hostedDomain;
    }

    public final boolean getProfileRequested() {
        return this.profileRequested;
    }

    @Nullable
    public final Long getMinimumTokenExpiry() {
        return this.minimumTokenExpiry;
    }

    @Nullable
    public final Long getMaximumTokenExpiry() {
        return this.maximumTokenExpiry;
    }

    public static final class Builder {
    }
}
