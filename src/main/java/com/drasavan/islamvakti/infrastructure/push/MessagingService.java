/*
 * Receives Firebase Cloud Messaging pushes and routes each one by app state. A message is handled
 * only when it has both a data payload and a notification part. Its body text then goes one of two
 * ways. While the app is in the background, it is shown as a system notification on a
 * high-importance channel. Otherwise it is sent as a local "pushNotification" broadcast for the
 * running UI. The channel is created before every background notification, and a static counter
 * gives each notification and its tap intent their own id.
 */
package com.drasavan.islamvakti.infrastructure.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;

public class MessagingService extends FirebaseMessagingService  {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages with only a data payload, or only a notification part, are dropped here without
        // any action.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {
            String message =remoteMessage.getNotification().getBody();
            if(AppUtils.isAppInBackground(getApplicationContext()))
            {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel must exist before showNotification posts to "YKY_CHANNEL_001".
                // Calling this on every message is allowed, because creating a channel whose id
                // already exists does not reset the user's settings for it.
                createChannel(notificationManager);
                showNotification(message);
            }else{
                // The foreground branch sends only the body, under the "message" extra. A receiver
                // must be registered for this action with LocalBroadcastManager to get it.
                Intent i = new Intent("pushNotification");
                i.putExtra("message",message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);
            }
        }
    }
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    /**
     * Shared by all instances and used both as the notification id and as the PendingIntent
     * request code. Earlier notifications are therefore not replaced, and each keeps its own
     * intent. The counter starts at 0 in each process.
     */
    private static int notificationId;
    private void createChannel(NotificationManager mNotificationManager)
    {
        // The id of the notification channel.
        String id = "YKY_CHANNEL_001";
        // The user-visible name of the channel.
        CharSequence name = "YKY_CHANNEL_001";
        // The channel id and its visible name are the same string, and it must match the id passed
        // to the builder in showNotification.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Configure the channel.
        NotificationChannel mChannel = new NotificationChannel(id, name,importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        mChannel.setShowBadge(false);
        // Alternating wait and vibrate durations in milliseconds, beginning with a 100 ms wait.
        mChannel.setVibrationPattern(new long []{100, 200, 300, 400, 500, 400, 300, 200, 400});
        mNotificationManager.createNotificationChannel(mChannel);
    }
    private void showNotification(String message)  {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // FLAG_ONE_SHOT lets the intent fire once, and the per-notification request code keeps
        // intents from different notifications apart.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, notificationIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
        NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"YKY_CHANNEL_001")
                .setSmallIcon(R.drawable.audio_active)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(contentIntent)
                .setTicker(message);
        // The counter is increased only after posting, so the first notification uses id 0.
        mNotificationManager.notify(notificationId, mBuilder.build());
        notificationId++;
    }

}
