/*
 * Turns a due reminder alarm into a posted notification. The stored row supplies every display
 * detail, and the row's own id serves as both the notification id and the request code of both
 * PendingIntents. After posting, the receiver records the row's key and hands further scheduling
 * back to NotificationHelper. A missing id extra or a missing row ends the call before anything is
 * shown.
 */
package com.drasavan.islamvakti.notificationLib;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.NotificationHelper;
import app.notification.AlertNotificationHelper;
import app.notification.NotificationDbHelper;

/**
 * Fired by the alarm that AlertNotificationHelper sets: reads the notification row named by the
 * "_id" extra and posts it, with its sound from res/raw, then schedules the next reminder.
 */
public class NotificationPublisher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The id arrives as text and must hold a decimal integer. It is later parsed for the
        // notification id, and a non-numeric value makes Integer.parseInt throw.
        String id = intent.getStringExtra("_id");
        if (id == null)
            return;

        String title;
        String content;
        String key;
        String sound;
        String smallIcon;
        int color;
        int ledColor;
        long time;
        SQLiteDatabase database = new NotificationDbHelper(context).getReadableDatabase();
        try {
            // The column indexes 0 to 7 used below follow the order of this projection, so a
            // column inserted here must shift every getter after it.
            Cursor cursor = database.query("notification",
                    new String[]{"title", "content", "custom_id", "sound", "small_icon", "color", "led_color", "time"},
                    "_id = ?", new String[]{id}, null, null, null);
            try {
                // A row deleted by cancelAll means the reminder was cancelled.
                if (!cursor.moveToFirst())
                    return;
                title = cursor.getString(0);
                content = cursor.getString(1);
                key = cursor.getString(2);
                sound = cursor.getString(3);
                smallIcon = cursor.getString(4);
                color = cursor.getInt(5);
                ledColor = cursor.getInt(6);
                time = cursor.getLong(7);
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }

        // The channel is made before the builder, which needs its id. The row's title, sound and
        // LED colour are passed to it.
        String channelId = AlertNotificationHelper.createChannel(context, title, sound, ledColor);
        Uri soundUri = AlertNotificationHelper.soundUri(context, sound);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationId = Integer.parseInt(id);
        Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id is used as the request code. For example, id "12" gives request code
        // 12 to both the open intent and the delete intent, so FLAG_UPDATE_CURRENT refreshes only
        // this reminder's own PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent deleteIntent = new Intent(context, DeletePendingIntent.class);
        // DeletePendingIntent gets the same row id when the user dismisses the notification.
        deleteIntent.putExtra("_id", id);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The small icon is stored as the text of a drawable resource id and parsed back.
        // setLights blinks the row's LED colour one second on and one second off, and setWhen
        // shows the row's stored time rather than the time of posting.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(Integer.parseInt(smallIcon))
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setColor(color)
                .setLights(ledColor, 1000, 1000)
                .setSound(soundUri)
                .setWhen(time)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deletePendingIntent);
        notificationManager.notify(notificationId, builder.build());

        // The key is saved only after notify, so it names the last reminder actually shown.
        DefaultApplication.getAppSettings().putString("LAST_NOTIFICATION_KEY", key);
        // Only the earliest reminder is scheduled at a time, so the next one is scheduled now.
        NotificationHelper.scheduleAllNotifications();
    }
}
