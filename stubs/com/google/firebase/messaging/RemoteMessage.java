/* Plain stand-in for Firebase Cloud Messaging's RemoteMessage: a push message read from a Bundle. */
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private static final String KEY_NOTIFICATION_BODY = "gcm.notification.body";

    private final Notification notification;

    /** The message has a notification only when the bundle carries a body under "gcm.notification.body". */
    public RemoteMessage(Bundle bundle) {
        String body = bundle.getString(KEY_NOTIFICATION_BODY);
        notification = body == null ? null : new Notification(body);
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
