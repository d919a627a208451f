/*
 * Covers the sticky prayer-times notification and the do-not-disturb receivers, with prayers
 * stored an hour ahead. The sticky test starts StickyService and inflates the posted RemoteViews
 * to read them; the DND tests fire the on and off receivers, or click the page's switch, let the
 * main looper run its delayed work and read the pending DND alarms.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.NotificationPublisherDND;
import com.drasavan.islamvakti.notificationLib.NotificationPublisherDNDDisable;
import com.drasavan.islamvakti.notificationLib.StickyService;

import app.notification.ui.NotificationPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickyAndDndTest {
    private Date[] prayers;
    private NotificationManager nm;

    @Before
    public void storeTwoDays() {
        Reminders.reset();
        prayers = Reminders.storeDays(60, 20);
        nm = (NotificationManager) Reminders.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void stickyServicePostsTodaysTimesAndOpensTheAppOnTap() throws InterruptedException {
        DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", true);
        // Only create is run; the notification shows up later, hence the poll below.
        ServiceController<StickyService> service = Robolectric.buildService(StickyService.class).create();

        Notification sticky = null;
        // Polls up to 100 times 20 ms for notification id 30000 to appear with a content view.
        for (int i = 0; i < 100 && (sticky == null || sticky.contentView == null); i++) {
            Thread.sleep(20);
            sticky = shadowOf(nm).getNotification(30000);
        }
        // RemoteViews.apply inflates the notification layout into real views so their texts can be
        // read.
        View view = sticky.contentView.apply(Reminders.context(), new FrameLayout(Reminders.context()));
        assertEquals("Ankara", text(view, R.id.location_name));
        assertEquals("Öğle", text(view, R.id.textViewOgle));
        // prayers[2] is Dhuhr, shown in the same HH:mm form the fixture stored.
        assertEquals(new SimpleDateFormat("HH:mm").format(prayers[2]), text(view, R.id.textViewOgleDk));
        // The next-prayer field is checked only by pattern, since its value depends on when the
        // test runs.
        assertTrue(text(view, R.id.next_notification_time).matches("İmsak: 0[01]:\\d\\d"));
        Intent tap = shadowOf(sticky.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", false);
        service.destroy();
    }

    @Test
    public void dndReceiversSwitchTheFilterAndScheduleTheNextWindow() {
        // Setting the interruption filter through NotificationManager requires policy access, so
        // it is granted first.
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        DefaultApplication.getAppSettings().putBoolean("DND_ACTIVE", true);

        new NotificationPublisherDND().onReceive(Reminders.context(), new Intent());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, nm.getCurrentInterruptionFilter());

        new NotificationPublisherDNDDisable().onReceive(Reminders.context(), new Intent());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.getCurrentInterruptionFilter());

        // One second later the next window is set: on at Fajr + 1 min, off DND_MINUTE (30) after Fajr.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        long fajr = prayers[0].getTime();
        Map<String, Long> alarms = dndAlarms();
        // The map holds one entry per receiver class, so two means both the on and the off alarm
        // are pending.
        assertEquals(2, alarms.size());
        assertEquals(fajr + 60_000, (long) alarms.get(NotificationPublisherDND.class.getName()));
        // Worked: Fajr is 60 minutes after the current whole minute, so on is set at 61 minutes
        // and off at 90.
        assertEquals(fajr + 30 * 60_000, (long) alarms.get(NotificationPublisherDNDDisable.class.getName()));
    }

    /** The pending DND alarms (on and off) by their receiver. */
    private static Map<String, Long> dndAlarms() {
        Map<String, Long> alarms = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : Reminders.alarms().getScheduledAlarms()) {
            String receiver = Reminders.intentOf(alarm).getComponent().getClassName();
            // contains matches both DND receivers; a second alarm for the same receiver would
            // overwrite the first entry.
            if (receiver.contains("NotificationPublisherDND")) alarms.put(receiver, alarm.getTriggerAtMs());
        }
        return alarms;
    }

    @Test
    public void dndSwitchedOnSetsItsAlarmsAndSwitchedOffLeavesNonePending() {
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        Intent intent = new Intent(Reminders.context(), ChildActivity.class).putExtra("Fragment", NotificationPage.class.getName());
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        View dnd = activity.findViewById(R.id.swDnd);

        // The first click turns DND on, and three idle seconds let its alarms be set.
        dnd.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, dndAlarms().size());

        // The second click turns it off and must cancel both.
        dnd.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, dndAlarms().size());
    }
}
