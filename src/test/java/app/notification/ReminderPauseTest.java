/*
 * Checks the two ways reminders are paused: the close-all switch on the notification page and the
 * timed pause on NorbeRexFragment. Each test starts from one pending Dhuhr reminder, pauses,
 * confirms no NotificationPublisher alarm is left, then lifts the pause and expects the scheduling
 * thread to arm exactly one again.
 */
package app.notification;

import android.content.Intent;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.NotificationCloseAlert;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.ads.NotificationHelper;
import app.norberex.NorbeRexFragment;
import app.notification.ui.NotificationPage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderPauseTest {

    @Before
    public void scheduleOneReminder() throws InterruptedException {
        Reminders.reset();
        // Prayers start an hour ahead in 20 minute steps, so Dhuhr's reminders lie in the future
        // and the assertion below sees one pending alarm.
        Reminders.storeDays(60, 20);
        Reminders.storeSettings(ReminderSchedulingTest.SETTINGS);
        NotificationHelper.scheduleAllNotifications();
        Reminders.awaitScheduling();
        assertEquals(1, Reminders.reminderAlarms().size());
    }

    private static ChildActivity open(Class<?> screen) {
        Intent intent = new Intent(Reminders.context(), ChildActivity.class).putExtra("Fragment", screen.getName());
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void closeAllSwitchCancelsThePendingReminderAndRestoresIt() throws InterruptedException {
        Switch closeAll = open(NotificationPage.class).findViewById(R.id.sw_close_all_notifications);
        closeAll.setChecked(true);
        // This is read without awaiting any thread, so the switch must cancel the alarm during
        // setChecked itself.
        assertEquals(0, Reminders.reminderAlarms().size());
        // With a default of false, the check passes only if the key was actually stored as true.
        assertTrue(DefaultApplication.getAppSettings().getBoolean("CLOSE_ALL_NOTIFICATIONS", false));

        closeAll.setChecked(false);
        Reminders.awaitScheduling();
        assertEquals(1, Reminders.reminderAlarms().size());
    }

    @Test
    public void womanSpecialPauseHoldsRemindersUntilItsAlarmReopensThem() throws InterruptedException {
        ChildActivity activity = open(NorbeRexFragment.class);
        activity.findViewById(R.id.increaseView).performClick();   // 2 days
        Button toggle = activity.findViewById(R.id.toggleButton);
        toggle.performClick();
        assertEquals("Bildirimleri aç", toggle.getText().toString());
        Reminders.awaitScheduling();
        assertEquals(0, Reminders.reminderAlarms().size());

        // getNextScheduledAlarm gives the earliest pending alarm, which must be the pause's end,
        // targeted at NotificationCloseAlert.
        ShadowAlarmManager.ScheduledAlarm reopen = Reminders.alarms().getNextScheduledAlarm();
        assertEquals(NotificationCloseAlert.class.getName(), Reminders.intentOf(reopen).getComponent().getClassName());
        Calendar in2Days = Calendar.getInstance();
        in2Days.add(Calendar.DATE, 2);
        // One minute of tolerance covers the time between the click and building this Calendar.
        assertEquals(in2Days.getTimeInMillis(), reopen.getTriggerAtMs(), 60_000);
        String until = new java.text.SimpleDateFormat("dd.MM.yyyy").format(in2Days.getTime());
        assertEquals("Bildirimler " + until + " tarihine kadar kapalı.", ((TextView) activity.findViewById(R.id.statusText)).getText().toString());

        // The receiver is fired by hand with the alarm's own saved intent instead of advancing the
        // clock two days.
        new NotificationCloseAlert().onReceive(Reminders.context(), Reminders.intentOf(reopen));
        Reminders.awaitScheduling();
        // The default of true makes this pass only when the flag was explicitly stored as false.
        assertFalse(DefaultApplication.getAppSettings().getBoolean("IS_ALERT_CLOSED", true));
        assertEquals(1, Reminders.reminderAlarms().size());
    }
}
