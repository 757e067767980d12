package com.google.android.gms.signin;

import com.google.android.gms.common.internal.n;
import com.google.android.gms.signin.internal.SignInCallbacks;

/**
 * Sign-in client contract. SignInCallbacks is the callback type it accepts.
 */
public interface SignInClient extends com.google.android.gms.common.api.a_2.f {
    void connect();

    void clearAccount();

    void setCallbacks(SignInCallbacks signInCallbacks);

    void resolveAccount(n account, boolean saveDefaultAccount);
}
