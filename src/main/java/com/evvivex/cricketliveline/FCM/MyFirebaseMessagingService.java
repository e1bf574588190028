/*
 * Turns each incoming push message that carries a notification payload into a system notification
 * whose tap opens the main screen. onMessageReceived drops data-only messages and passes the body
 * text to sendNotification, which builds the tap intent, default sound and notification, then
 * posts it.
 */
package com.evvivex.cricketliveline.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvivex.cricketliveline.MainActivity;
import com.evvivex.cricketliveline.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Create and show a custom notification containing the received FCM message.
     */
    private void sendNotification(String message) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing main screen forward and closes activities stacked above it,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Cricket Live Line : CLL")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every message is posted under ID 0, so a new one replaces the notification still showing
        // instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null) {
            return;
        }
        sendNotification(remoteMessage.getNotification().getBody());
    }
}
