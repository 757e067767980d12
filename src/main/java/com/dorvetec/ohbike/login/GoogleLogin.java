/*
 * Drives Google sign-in through one shared instance: getInstance builds the client once,
 * requesting an ID token and email, signIn launches the sign-in screen for a result, and the host
 * Activity passes that result to onActivityResult, which reports to the static listener. The
 * listener is whichever context last called getInstance, so the latest caller receives outcomes
 * even though the client was built from the first context.
 */
package com.dorvetec.ohbike.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import bee.beeapp.android.R;

import com.dorvetec.ohbike.util.LogBuffer;
import com.dorvetec.ohbike.wxapi.WXEntryActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GoogleLogin {
    /**
     * Static and replaced on every getInstance call, so results go to the most recent caller.
     */
    public static OnGoogleLoginListener listener;
    private final GoogleSignInClient client;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult; both
     * sides must see the same value.
     */
    public static int RC_SIGN_IN = 9001;
    public static GoogleLogin instance;
    private GoogleLogin(Context context){
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestId().
                requestIdToken(context.getResources().getString(R.string.google_login_client_key)).
                requestEmail().
                build();
        this.client = GoogleSignIn.getClient(context, gso);
    }

    public static GoogleLogin getInstance(Context context){
        if(instance == null){
            instance = new GoogleLogin(context);
        }
        // The context must implement OnGoogleLoginListener; otherwise this cast throws
        // ClassCastException, even when the instance already exists.
        listener = (OnGoogleLoginListener)context;
        return instance;
    }

    public void signIn(Context context) {
        if(client == null || instance == null)
            getInstance(context);
        Intent signInIntent = client.getSignInIntent();
        // A non-Activity context launches nothing, and an Activity other than WXEntryActivity
        // fails the cast below.
        if(context instanceof Activity) {
            WXEntryActivity activity = (WXEntryActivity)context;
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    public void signOut(Context context) {
        if(client == null)
            getInstance(context);
        // The outcome is only logged; sign-out never calls a listener method.
        client.signOut()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogBuffer.logDebug("deffwfe", "退出成功");
                    }
                })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LogBuffer.logDebug("deffwfe", e.getMessage());
            }
        });
    }

    public void onActivityResult(int requestCode, Intent data) {
        // Other request codes are ignored, so one host Activity can route all of its results here.
        if(requestCode == RC_SIGN_IN){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            task.addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                    @Override
                    public void onSuccess(GoogleSignInAccount account) {
                        handleAccount(account);
                    }

                    public void handleAccount(GoogleSignInAccount account) {
                        LogBuffer.logDebug("dewfwf", account.getIdToken());
                        // With a null listener the result is dropped quietly after the token has
                        // been logged.
                        if(listener != null){
                            listener.onGoogleLoginSuccess(account);
                        }
                    }
                });
            task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogBuffer.logDebug("dewfwf", e.getMessage());
                        if(listener != null){
                            listener.onGoogleLoginFailed();
                        }
                    }
                });
        }
    }
}
