/*
 * Tests the push services: a message with a notification body posts one notification, a data-only
 * message posts none, and a token refresh logs the token. Each message is built from a Bundle and
 * passed straight to onMessageReceived on a service created by Robolectric.
 */
package com.evvivex.cricketliveline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvivex.cricketliveline.FCM.MyFirebaseInstanceIDService;
import com.evvivex.cricketliveline.FCM.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Read through its shadow to list every notification posted during a test.
     */
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aNotificationMessageIsShownAndOpensTheApp() {
        Bundle message = new Bundle();
        // The gcm.notification.body key makes RemoteMessage treat the bundle as a notification
        // message with that body.
        message.putString("gcm.notification.body", "Toss: India bat first");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The body becomes the notification text, the title is the app name, and the content
        // intent launches MainActivity.
        assertEquals("Toss: India bat first", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Cricket Live Line : CLL", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aDataMessageShowsNothing() {
        Bundle message = new Bundle();
        // Only a data key and no notification part, so nothing should be posted.
        message.putString("score", "150/3");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aTokenRefreshIsLogged() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The expected message shows the token is null here; it is logged under the
        // MyFirebaseIIDService tag.
        assertEquals("Refreshed token: null", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }
}
