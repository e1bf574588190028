/* Plain stand-in for Facebook's LoginButton: a button that signs in one local profile, with no Facebook account involved. */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private static final String LOCAL_ID = "local-user";
    private static final String LOCAL_NAME = "Local User";

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText("Log in");
        setOnClickListener(v -> signIn());
    }

    /** Local sign-in reads nothing from an account, so no permission is asked for. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** Sets the token, then the profile (which tells active trackers), then reports success. */
    private void signIn() {
        AccessToken.setCurrentAccessToken(new AccessToken());
        Profile.setCurrentProfile(new Profile(LOCAL_ID, LOCAL_NAME));
        if (callback != null) {
            callback.onSuccess(new LoginResult());
        }
    }
}
