/*
 * Callbacks through which GoogleLogin hands its host the signed-in account or a failure.
 */
package com.dorvetec.ohbike.login;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface OnGoogleLoginListener {
    void onGoogleLoginSuccess(GoogleSignInAccount account);
    void onGoogleLoginFailed();
}
