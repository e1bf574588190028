/* Plain stand-in for Facebook's LoginManager: signs the local user out. */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
