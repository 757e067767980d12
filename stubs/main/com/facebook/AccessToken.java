// Stand-in for the Facebook SDK's access token; the current one is the signed-in account.
package com.facebook;

/**
 * Nothing in the app signs in on the service: only a test's own call to setCurrentAccessToken
 * gives the stand-in an account.
 */
public final class AccessToken {
    /**
     * Kept in memory only; the SDK also saves it to disk.
     */
    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
