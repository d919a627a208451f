/*
 * Shared fixture for the reminder tests: it clears stored settings, stores a city, two days of
 * prayer times placed relative to the real clock and a reminder list, and reads back alarms. Tests
 * call reset, then storeDays and storeSettings, trigger scheduling, call awaitScheduling to join
 * the scheduling thread, and inspect reminderAlarms or alarms.
 */
package app.notification;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ads.NotificationHelper;

import static org.robolectric.Shadows.shadowOf;

/** Test fixture: a city, two stored days whose prayers lie just ahead of the real clock, alarm reads. */
final class Reminders {
    /**
     * Settings keys that reset removes so one test's stored values do not reach the next.
     */
    static final String[] KEYS = {"SELECTED_CITY", "PRAY_TIME_LIST", "NOTIFICATION_LIST", "CLOSE_ALL_NOTIFICATIONS",
            "IS_ALERT_CLOSED", "IS_ALERT_DATE", "LAST_CHANNEL_ID", "LAST_NOTIFICATION_KEY", "NOTIFICATION_KEY_LIST",
            "ADD_TIME", "SUMMER_TIME", "STICKY_WIDGET", "STICKY_WIDGET_THEME", "DND_ACTIVE", "DND_MINUTE"};

    static void reset() {
        for (String key : KEYS) DefaultApplication.getAppSettings().remove(key);
        // Static fields can outlive a single test, so this one is set back to null along with the
        // keys.
        NotificationHelper.alerts = null;
        AlertNotificationHelper.cancelAll(context());
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores Ankara and two days; the six prayers lie at first, first+step, ... (whole minutes).
     * When they would cross midnight (or allPastToday) they move to tomorrow from 00:30 and today's
     * are all past.
     */
    static Date[] storeDays(int firstMinutes, int stepMinutes) {
        return storeDays(firstMinutes, stepMinutes, false);
    }

    static Date[] storeDays(int firstMinutes, int stepMinutes, boolean allPastToday) {
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Ankara", 2, 500, 9206));
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are cleared so each Date matches the HH:mm string stored for
        // it.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, firstMinutes);
        Calendar last = (Calendar) c.clone();
        last.add(Calendar.MINUTE, 5 * stepMinutes);
        Calendar today = Calendar.getInstance();
        // Comparing day of year catches a sixth prayer past midnight, including the step from 31
        // December to 1 January.
        boolean tomorrow = allPastToday || last.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR);
        if (tomorrow) {
            // Example: storeDays(60, 20) at 22:30 would end at 01:10, so the prayers become 00:30,
            // 00:50, and so on up to 02:10 tomorrow.
            c = (Calendar) today.clone();
            c.add(Calendar.DATE, 1);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        Date[] times = new Date[6];
        String[] hm = new String[6];
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        for (int i = 0; i < 6; i++) {
            times[i] = c.getTime();
            hm[i] = f.format(times[i]);
            c.add(Calendar.MINUTE, stepMinutes);
        }
        Calendar day2 = (Calendar) today.clone();
        day2.add(Calendar.DATE, 1);
        List<Object> days = new ArrayList<>();
        // The first entry is today's date; when the prayers moved it holds 00:00 throughout, so
        // every prayer today is past, while the second entry, tomorrow, always carries the
        // computed times.
        days.add(day(today.getTime(), tomorrow ? new String[]{"00:00", "00:00", "00:00", "00:00", "00:00", "00:00"} : hm));
        days.add(day(day2.getTime(), hm));
        DefaultApplication.getAppSettings().putString("PRAY_TIME_LIST", new Gson().toJson(days));
        return times;
    }

    private static Object day(Date date, String[] t) {
        // Parsing into a plain Object lets toJson write the same field names back; t[0] to t[5]
        // fill Imsak through Yatsi in order.
        return new Gson().fromJson("{\"Tarih\":\"" + new SimpleDateFormat("dd.MM.yyyy").format(date) + "\",\"Imsak\":\"" + t[0]
                + "\",\"Gunes\":\"" + t[1] + "\",\"Ogle\":\"" + t[2] + "\",\"Ikindi\":\"" + t[3] + "\",\"Aksam\":\"" + t[4]
                + "\",\"Yatsi\":\"" + t[5] + "\"}", Object.class);
    }

    static void storeSettings(String json) {
        DefaultApplication.getAppSettings().putString("NOTIFICATION_LIST", json);
    }

    /** Waits for the scheduling thread that scheduleAllNotifications starts. */
    static void awaitScheduling() throws InterruptedException {
        // Only threads alive at this moment are joined, each for at most 5 s, so a scheduling
        // thread not yet started is missed.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ScheduleNotficationThread")) t.join(5000);
        }
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /** The reminder alarms now pending (NotificationPublisher targets). */
    static List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Alarms for other receivers, such as the DND ones or NotificationCloseAlert, and
            // intents without a component are left out.
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith(".NotificationPublisher")) out.add(a);
        }
        return out;
    }

    static Intent intentOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }
}
