package app.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.NotificationPublisher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.AppUtils;

/**
 * Schedules reminder notifications. Each one is stored as a row of Notification.db and an alarm is
 * set for its time; NotificationPublisher then reads the row and posts it with its sound.
 */
public class AlertNotificationHelper {

    public static class Builder {
        private final Context context;
        private String title = "";
        private String content = "";
        private int color = Color.BLACK;
        private int ledColor = Color.WHITE;
        private Calendar time = Calendar.getInstance();
        private String key = "";
        private int smallIcon;
        private String soundName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Accent colour of the notification, given as red, green, blue and alpha (each 0..255).
         */
        public Builder setColor(int red, int green, int blue, int alpha) {
            this.color = toColor(red, green, blue, alpha);
            return this;
        }

        /**
         * LED colour of the notification, given as red, green, blue and alpha (each 0..255).
         */
        public Builder setLedColor(int red, int green, int blue, int alpha) {
            this.ledColor = toColor(red, green, blue, alpha);
            return this;
        }

        public Builder setTime(Calendar time) {
            this.time = time;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Name of a raw resource to play; "sound" or an unknown name plays the system sound.
         */
        public Builder setSoundName(String soundName) {
            this.soundName = soundName;
            return this;
        }

        /**
         * Stores the row and sets the alarm that posts it at the given time.
         */
        public void build() {
            SQLiteDatabase db = new NotificationDbHelper(context).getWritableDatabase();
            long id;
            try {
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("content", content);
                values.put("time", time.getTimeInMillis());
                values.put("color", color);
                values.put("led_color", ledColor);
                values.put("custom_id", key);
                values.put("small_icon", String.valueOf(smallIcon));
                values.put("sound", soundName);
                id = db.insert("notification", null, values);
            } finally {
                db.close();
            }
            if (id == -1) {
                Log.e("AlertNotificationHelper", "Failed to store notification " + key);
                return;
            }

            // The last channel is the one kept when the other reminder channels are removed.
            DefaultApplication.getAppSettings().putString("LAST_CHANNEL_ID", createChannel(context, title, soundName, ledColor));

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = publisherIntent(context, (int) id, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // Exact alarms need permission from Android S; without it the alarm is inexact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), alarmIntent);
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), alarmIntent);
                }
            } catch (Exception exception) {
                Log.e("AlertNotificationHelper", "Failed to schedule notification: " + exception.getMessage());
            }
        }

        private static int toColor(int red, int green, int blue, int alpha) {
            return Color.argb(clamp(alpha), clamp(red), clamp(green), clamp(blue));
        }

        private static int clamp(int value) {
            return Math.max(0, Math.min(255, value));
        }
    }

    /**
     * Sound names are raw resource names; "sound" or an unknown name plays the system sound.
     */
    public static Uri soundUri(Context context, String sound) {
        int rawId = rawId(context, sound);
        return rawId != 0
                ? Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * A channel's sound cannot change once created, so each sound has its own channel. Returns its
     * id; creating an existing channel again changes nothing.
     */
    public static String createChannel(Context context, String title, String sound, int ledColor) {
        String key = rawId(context, sound) != 0 ? sound : "sound";
        String channelId = "ALERT_" + key;
        NotificationChannel channel = new NotificationChannel(channelId,
                title + " - " + AppUtils.getSoundLabel(key), NotificationManager.IMPORTANCE_HIGH);
        channel.setSound(soundUri(context, sound), new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());
        channel.enableLights(true);
        channel.setLightColor(ledColor);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        return channelId;
    }

    private static int rawId(Context context, String sound) {
        return sound == null ? 0 : context.getResources().getIdentifier(sound, "raw", context.getPackageName());
    }

    /**
     * Cancels the alarms of all stored notifications and deletes their rows. Notifications already
     * posted stay in the shade.
     */
    public static void cancelAll(Context context) {
        SQLiteDatabase db = new NotificationDbHelper(context).getWritableDatabase();
        List<Integer> ids = new ArrayList<>();
        try {
            Cursor cursor = db.query("notification", new String[]{"_id"}, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
            db.delete("notification", null, null);
        } finally {
            db.close();
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int id : ids) {
            PendingIntent alarmIntent = publisherIntent(context, id, PendingIntent.FLAG_NO_CREATE);
            if (alarmIntent != null) {
                alarmManager.cancel(alarmIntent);
                alarmIntent.cancel();
            }
        }
    }

    /**
     * The row id is both the request code and the "_id" extra, so each row has its own alarm.
     */
    private static PendingIntent publisherIntent(Context context, int id, int flag) {
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra("_id", String.valueOf(id));
        return PendingIntent.getBroadcast(context, id, intent, flag | PendingIntent.FLAG_IMMUTABLE);
    }
}
