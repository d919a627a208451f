/*
 * Feeds one push message to the messaging service while the app's process is reported as either
 * foreground or cached. In the foreground the body must go out as a local broadcast with no
 * notification. In the background it must become a notification on a channel, and tapping it opens
 * the main activity.
 */
package com.drasavan.islamvakti.infrastructure.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drasavan.islamvakti.activities.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /**
     * Builds the message from the raw bundle keys RemoteMessage reads, so its notification body is
     * the given text and type is a plain data entry.
     */
    private static RemoteMessage message(String body) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.body", body);
        b.putString("type", "friday");
        return new RemoteMessage(b);
    }

    /**
     * Replaces the ActivityManager's process list with a single entry for the app's own package at
     * the given importance. Any running-process lookup the service makes then sees that entry.
     */
    private static void appImportance(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void inTheForegroundTheMessageIsBroadcastInsideTheApp() {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("pushNotification"));

        Robolectric.setupService(MessagingService.class).onMessageReceived(message("Hayırlı Cumalar"));
        // LocalBroadcastManager delivers through a main-looper handler, so the receiver runs only
        // once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Hayırlı Cumalar", received.get(0).getStringExtra("message"));
        // Zero posted notifications shows the foreground path skips the notification.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void inTheBackgroundTheMessageIsPostedAsANotificationThatOpensTheApp() {
        // Cached importance stands for an app in the background.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Context app = RuntimeEnvironment.getApplication();

        Robolectric.setupService(MessagingService.class).onMessageReceived(message("Hayırlı Cumalar"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("YKY_CHANNEL_001", n.getChannelId());
        assertEquals("Hayırlı Cumalar", n.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent of the notification's PendingIntent names the activity a tap would
        // start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }
}
