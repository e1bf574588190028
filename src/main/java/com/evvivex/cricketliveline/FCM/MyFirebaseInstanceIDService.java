package com.evvivex.cricketliveline.FCM;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Runs when the registration token is created or rotated; it only logs whether one was
     * returned.
     */
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat without exposing the token
        Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
    }
}
