/*
 * Checks when the next reminder alarm is set and what firing it posts, with the prayers placed
 * minutes ahead of the real clock. At most one NotificationPublisher alarm is expected at a time:
 * scheduleAllNotifications starts a named thread, awaitScheduling joins it, and reminderAlarms
 * lists what is pending. Firing is simulated by calling receivers directly; the tests also cover
 * the close-all and pause flags, a boot broadcast and the first launch of MainActivity.
 */
package app.notification;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.NotificationCloseAlert;
import com.drasavan.islamvakti.notificationLib.NotificationPublisher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

import app.ads.NotificationHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulingTest {
    // Only Dhuhr (id 3) has reminders: 10 minutes before with melodi2, on time with ezan3.
    static final String SETTINGS = "[{\"id\":1},{\"id\":2},{\"id\":3,\"beforeEnabled\":true,\"minutesBefore\":10,"
            + "\"beforeSound\":\"melodi2\",\"onTimeEnabled\":true,\"onTimeSound\":\"ezan3\"},{\"id\":4},{\"id\":5},{\"id\":6}]";

    /**
     * Six prayer times from storeDays; index 2 is Dhuhr, the stored Ogle time.
     */
    private Date[] prayers;

    @Before
    public void storeTwoDays() {
        Reminders.reset();
        // Prayers at 5, 25, 45, 65, 85 and 105 minutes after the current whole minute, unless that
        // crosses midnight and they move to tomorrow.
        prayers = Reminders.storeDays(5, 20);
        Reminders.storeSettings(SETTINGS);
    }

    private static ShadowAlarmManager.ScheduledAlarm scheduleAndGetOnlyAlarm() throws InterruptedException {
        NotificationHelper.scheduleAllNotifications();
        Reminders.awaitScheduling();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Reminders.reminderAlarms();
        // The size check makes the helper fail at once if more or fewer than one reminder is
        // pending.
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    @Test
    public void schedulesTheNextEnabledReminderAndFiringItPostsItThenSchedulesTheOneAfter() throws Exception {
        // The earliest enabled reminder is Dhuhr's "before" one: prayer - 10 min, at second 10.
        ShadowAlarmManager.ScheduledAlarm first = scheduleAndGetOnlyAlarm();
        // Example: at 12:00:40 the whole minute is 12:00, Dhuhr falls at 12:45:00 and the alarm at
        // 12:35:10.
        assertEquals(prayers[2].getTime() - 10 * 60_000 + 10_000, first.getTriggerAtMs());

        Context context = Reminders.context();
        new NotificationPublisher().onReceive(context, Reminders.intentOf(first));

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hatırlatıcı", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ankara için Öğle Vaktine 10 dakika kaldı", posted.extras.getString(Notification.EXTRA_TEXT));
        // The channel's sound URI ends with the melodi2 raw resource id, so the sound chosen for
        // the before reminder reached the channel.
        assertTrue(nm.getNotificationChannel(posted.getChannelId()).getSound().toString().endsWith("/" + R.raw.melodi2));

        // Posting schedules the next pending reminder again (the clock has not moved here).
        Reminders.awaitScheduling();
        assertEquals(1, Reminders.reminderAlarms().size());
    }

    @Test
    public void afterTodaysLastPrayerTomorrowsOnTimeReminderIsNext() throws Exception {
        // With allPastToday every prayer today reads 00:00 and tomorrow's start at 00:30, so Dhuhr
        // is tomorrow at 01:10 and its on-time alarm at 01:10:15.
        prayers = Reminders.storeDays(0, 20, true);
        // Replacing the text disables the before alert, leaving Dhuhr's on-time reminder, which
        // fires 15 seconds after the prayer.
        Reminders.storeSettings(SETTINGS.replace("\"beforeEnabled\":true", "\"beforeEnabled\":false"));
        assertEquals(prayers[2].getTime() + 15_000, scheduleAndGetOnlyAlarm().getTriggerAtMs());
    }

    @Test
    public void onTimeOnlyWhenBeforeIsOffAndNothingWhileClosedOrPaused() throws Exception {
        Reminders.storeSettings(SETTINGS.replace("\"beforeEnabled\":true", "\"beforeEnabled\":false"));
        assertEquals(prayers[2].getTime() + 15_000, scheduleAndGetOnlyAlarm().getTriggerAtMs());

        DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", true);
        NotificationHelper.scheduleAllNotifications();
        Reminders.awaitScheduling();
        assertEquals(1, Reminders.reminderAlarms().size());   // close-all keeps the pending one until the screen clears it

        DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", false);
        // Close-all is turned off so that only the pause flag accounts for the empty result below.
        DefaultApplication.getAppSettings().putBoolean("IS_ALERT_CLOSED", true);
        NotificationHelper.scheduleAllNotifications();
        Reminders.awaitScheduling();
        assertEquals(0, Reminders.reminderAlarms().size());

        // The pause's end reopens them.
        new NotificationCloseAlert().onReceive(Reminders.context(), new Intent());
        Reminders.awaitScheduling();
        assertEquals(1, Reminders.reminderAlarms().size());
    }

    @Test
    public void aRestartArmsTheNextReminderAgainUnlessAllAreClosed() throws Exception {
        DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", true);
        // First pass: close-all is on, so the boot broadcast must arm nothing; the flag is then
        // cleared and the second pass must arm one.
        for (int i = 0; i < 2; i++) {
            // sendBroadcast reaches the app's boot receivers, and idling the main looper delivers
            // it before the thread is awaited.
            Reminders.context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(getMainLooper()).idle();
            Reminders.awaitScheduling();
            assertEquals(i, Reminders.reminderAlarms().size());
            DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", false);
        }
        // After the restart the pending reminder is again Dhuhr's before alert.
        assertEquals(prayers[2].getTime() - 10 * 60_000 + 10_000, Reminders.reminderAlarms().get(0).getTriggerAtMs());
    }

    @Test
    public void theFirstStartWithNotificationsAlreadyAllowedArmsTheNextReminder() throws Exception {
        // Removing this key makes the launch count as the first one; with POST_NOTIFICATIONS
        // already granted, the test expects scheduling to follow from setup alone.
        DefaultApplication.getAppSettings().remove("MAIN_ALERT_NOTIFICATION_REQUESTED");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        Reminders.awaitScheduling();
        assertEquals(prayers[2].getTime() - 10 * 60_000 + 10_000, Reminders.reminderAlarms().get(0).getTriggerAtMs());
    }
}
