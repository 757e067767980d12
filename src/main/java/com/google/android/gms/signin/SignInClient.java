/*
 * Declares what a sign-in client adds to a basic API client: connecting, clearing the account,
 * setting result callbacks, and resolving an account with an option to save it as the default.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.signin.internal.SignInCallbacks;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
    void connect();

    void clearAccount();

    void setCallbacks(SignInCallbacks signInCallbacks);

    void resolveAccount(IAccountAccessor account, boolean saveDefaultAccount);
}
