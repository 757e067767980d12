/*
 * Wraps Facebook login: the constructor ties a result callback to a new CallbackManager, login
 * starts the read-permission flow, and the host Activity must pass its results to onActivityResult
 * for the callback to fire.
 */
package com.dorvetec.ohbike.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

public class FacebookLogin {

    private CallbackManager callbackManager;
    /**
     * Set to true by login and never reset inside this class.
     */
    public Boolean loginPending = false;

    public FacebookLogin(FacebookCallback<LoginResult> loginCallback) {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
    }

    public void login(Context context) {
        loginPending = true;
        List<String> permissions = Arrays.asList("public_profile", "email", "user_about_me");
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, permissions);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
