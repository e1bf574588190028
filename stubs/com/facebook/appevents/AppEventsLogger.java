/* Plain stand-in for Facebook's AppEventsLogger: no app events are sent anywhere, so activateApp does nothing. */
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
