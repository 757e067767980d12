// Stand-in for the Facebook SDK's entry point (Facebook Login is a sign-in service).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * The stand-in keeps its state in LoginManager and AccessToken, so there is nothing to set up.
     */
    public static void sdkInitialize(Context context) {
    }
}
