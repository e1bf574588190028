/* Plain stand-in for Facebook's AccessToken: marks a local sign-in; there is none until someone signs in. */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    /** Null when nobody is signed in. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
