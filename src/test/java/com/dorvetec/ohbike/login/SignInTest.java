/*
 * Checks that each sign-in route reports its outcome to the page through callH5Function: the token
 * when sign-in succeeded, and hideLoginLoadingBar when it did not. The Facebook route reads the
 * current access token. The Google route starts the sign-in hub for a result and handles what
 * comes back. Each test compares the whole list of recorded calls, so the order of calls and the
 * absence of extra calls are checked as well.
 */
package com.dorvetec.ohbike.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class SignInTest {
    @Before
    public void clear() {
        // Clearing the token means the first Facebook call below runs with no one signed in.
        PageShadow.calls.clear();
        AccessToken.setCurrentAccessToken(null);
    }

    /** The sign-in hub's answer, as GoogleSignIn.getSignedInAccountFromIntent reads it. */
    static GoogleSignInAccount account(String idToken) throws Exception {
        // Builds the account from JSON. Only the id token matters to these tests; it is the value
        // expected in setGoogleToken.
        return GoogleSignInAccount.zaa("{\"tokenId\":\"" + idToken + "\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"o\"}");
    }

    @Test
    public void facebookGivesThePageTheTokenOrLoginFailed() throws Exception {
        Host.start();
        // With no token yet, the page is only told to hide the loading bar.
        Host.call("callSystemFunction facebooklogin []");
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-1"));
        Host.call("callSystemFunction facebooklogin []");
        assertEquals("[javascript:callH5Function('hideLoginLoadingBar'), javascript:callH5Function('setFacebookToken','fb-token-1')]",
                PageShadow.calls.toString());
    }

    @Test
    public void googleSignInResultGivesThePageTheIdTokenOrLoginFailed() throws Exception {
        Activity main = Host.start();
        Host.call("callSystemFunction googlelogin []");
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // Sign-in must be started for a result with request code 9001; the results below are
        // delivered back against that same intent.
        assertEquals(9001, signIn.requestCode);
        assertTrue(signIn.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // An OK result carrying an account gives the page that account's id token.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account("g-id-7")));
        Host.settle(200);
        // A cancelled result with a failure status produces hideLoginLoadingBar and no token.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        Host.settle(200);
        assertEquals("[javascript:callH5Function('setGoogleToken','g-id-7'), javascript:callH5Function('hideLoginLoadingBar')]",
                PageShadow.calls.toString());
    }
}
