/*
 * Exercises the settings screens: the menu's navigation, deleting downloaded files, switching
 * language with a restart, and the minute, summer time, Hijri day and kerahat corrections. Each
 * test starts with the relevant keys cleared and a single stored day, tomorrow, with fixed prayer
 * times for Fatih, so every expected time follows from those strings. Correction lists are driven
 * through pick, which taps a row, finishes the activity's lifecycle and joins the scheduling
 * thread; the prayer-times screens and the alarm manager are read afterwards.
 */
package app.settings;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.databases.WelmenixDBManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ads.ContentDownloaderTest;
import app.ads.LanguageManager;
import app.ads.NotificationHelper;
import app.cities.CityListHostFragment;
import app.notification.ui.NotificationPage;
import app.util.AppUtils;
import calendar.CalendarDate;

import static app.cities.CitySelectionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed 360 by 800 dp screen gives the lists room to bind the rows the tests tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingsTest {

    private static final String[] KEYS = {"SELECTED_CITY", "PRAY_TIME_LIST", "ADD_TIME", "SUMMER_TIME", "HICRI_TIME",
            "HICRI_TIME_REMOTE_CONFIG", "KERAHAT_VAKTI", "PRAYTIME_DETAILED", "NOTIFICATION_LIST", "CLOSE_ALL_NOTIFICATIONS",
            "NOTIFICATION_KEY_LIST", "LAST_DAILYNAME_REFRESH", "IS_ALL_DOWNLOAD"};

    /**
     * Moved one day ahead in setup; JUnit makes a new instance per test, so the shift never
     * accumulates.
     */
    private final Calendar tomorrow = Calendar.getInstance();

    @Before
    public void storeTomorrowsTimes() {
        for (String key : KEYS) DefaultApplication.getAppSettings().remove(key);
        NotificationHelper.alerts = null;
        tomorrow.add(Calendar.DATE, 1);
        String day = "{\"Tarih\":\"" + new SimpleDateFormat("dd.MM.yyyy").format(tomorrow.getTime()) + "\",\"Imsak\":\"05:10\","
                + "\"Gunes\":\"06:40\",\"Ogle\":\"12:30\",\"Ikindi\":\"15:00\",\"Aksam\":\"17:30\",\"Yatsi\":\"19:00\"}";
        DefaultApplication.getAppSettings().putString("PRAY_TIME_LIST", "[" + day + "]");
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Fatih", 2, 539, 9535));
    }

    @After
    public void backToTurkish() {
        // The first language in the list is restored and translations reloaded, so later tests
        // read the texts they compare against.
        LanguageManager.INSTANCE.saveLanguage(LanguageManager.INSTANCE.getLanguages().get(0));
        LanguageManager.INSTANCE.clearTranslations();
        LanguageManager.INSTANCE.ensureTranslationsLoaded(RuntimeEnvironment.getApplication());
    }

    private static ActivityController<ChildActivity> open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", screen.getName());
        // The controller is returned rather than the activity so callers can drive pause, stop and
        // destroy themselves.
        return Robolectric.buildActivity(ChildActivity.class, intent).setup();
    }

    private static View row(ChildActivity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a row of a correction list; the screen stores it and closes, which reschedules reminders. */
    private static void pick(Class<?> screen, int position) throws InterruptedException {
        ActivityController<ChildActivity> controller = open(screen);
        row(controller.get(), R.id.fragment_city_list_recyclerView, position).performClick();
        // Picking a row must store the value and finish the screen.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Reminders is package-private in app.notification and not visible here, so its join is
        // repeated inline: each live ScheduleNotficationThread is awaited up to 5 s.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ScheduleNotficationThread")) t.join(5000);
        }
    }

    @Test
    public void settingsItemsOpenTheirScreens() {
        ChildActivity activity = open(SettingsFragment.class).get();
        Class<?>[] screens = {LanguageSettingsFragment.class, CityListHostFragment.class, NotificationPage.class,
                ManualAdjustmentsFragment.class, SummertimeCorrectionFragment.class, HijriDayCorrectionFragment.class,
                KerahatCorrectionFragment.class};
        assertEquals("Dil ayarları", text(row(activity, R.id.fragment_settings_recyclerView, 0), R.id.menuTitle));
        // Rows 0 to 6 each start ChildActivity with the matching screen's class name;
        // getNextStartedActivity consumes started intents in order, so each click is checked
        // against its own intent.
        for (int i = 0; i < screens.length; i++) {
            row(activity, R.id.fragment_settings_recyclerView, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("Fragment"));
        }
    }

    @Test
    public void deleteAllFilesKeepsTheFileIndexAndTheDhikrDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the database through WelmenixDBManager creates welmenix.sqlite, which must
        // survive the deletion.
        new WelmenixDBManager(context).getZikirsByCategory(1);
        assertTrue(new File(context.getCacheDir(), "content_tr.sqlite").createNewFile());
        assertTrue(new File(context.getCacheDir(), "files_android_tr").createNewFile());
        DefaultApplication.getAppSettings().putBoolean("IS_ALL_DOWNLOAD", true);
        ChildActivity activity = open(SettingsFragment.class).get();

        // Row 7 is the delete-all entry; its confirmation dialog is accepted with the positive
        // button.
        row(activity, R.id.fragment_settings_recyclerView, 7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(context.getCacheDir(), "content_tr.sqlite").exists());
        assertTrue(new File(context.getCacheDir(), "files_android_tr").exists());
        assertTrue(context.getDatabasePath("welmenix.sqlite").exists());
        // With a default of true, the flag must have been stored as false.
        assertFalse(DefaultApplication.getAppSettings().getBoolean("IS_ALL_DOWNLOAD", true));
    }

    /**
     * Removal warnings are suppressed because SecurityManager, used below, is deprecated for
     * removal.
     */
    @Test
    @SuppressWarnings("removal")
    public void languageChangeSwitchesTextsDownloadsTheDailyFileAndRestarts() throws Exception {
        ContentDownloaderTest.openScreen();
        ChildActivity activity = open(LanguageSettingsFragment.class).get();
        assertEquals("Uygulama dili", text(activity.getWindow().getDecorView(), R.id.languageLabel));

        // The picker is a list dialog; item 2 selects English, as the following checks show.
        activity.findViewById(R.id.languageRowHolder).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((AlertDialog) picker).getListView().performItemClick(null, 2, 2);

        assertEquals("App language", LanguageManager.INSTANCE.translate("appLanguage"));
        assertEquals("English", text(activity.getWindow().getDecorView(), R.id.languageValue));
        assertEquals("-1", DefaultApplication.getAppSettings().getString("LAST_DAILYNAME_REFRESH", ""));
        // Waits until a second dialog, not the picker, is showing; by then daily_en.sqlite must be
        // in the cache.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != picker
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(activity.getCacheDir(), "daily_en.sqlite").exists());

        // The restart ends the process after starting the app anew: only the exit is refused here.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, including the later call that removes this
            // manager.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit calls checkExit first, so throwing here keeps the test JVM running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Removed in finally so a failure above still leaves later tests without it.
            System.setSecurityManager(null);
        }
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK means the new MainActivity replaces the existing task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void minuteAndSummerTimeCorrectionsMoveTheShownTimesAndTheReminder() throws Exception {
        // Only Dhuhr's on-time reminder is enabled, so its alarm can be picked out of all
        // scheduled alarms.
        DefaultApplication.getAppSettings().putString("NOTIFICATION_LIST",
                "[{\"id\":1},{\"id\":2},{\"id\":3,\"onTimeEnabled\":true,\"onTimeSound\":\"ezan3\"},{\"id\":4},{\"id\":5},{\"id\":6}]");
        ActivityController<ChildActivity> adjustments = open(ManualAdjustmentsFragment.class);
        View dhuhr = row(adjustments.get(), R.id.fragment_manual_adjustments_recyclerView, 2);
        // Three taps on plus set Dhuhr's correction to 3 minutes.
        for (int i = 0; i < 3; i++) dhuhr.findViewById(R.id.plusTextView).performClick();
        assertEquals("3", text(dhuhr, R.id.writeTextView));
        adjustments.pause().stop().destroy();
        // Row 2 of the summer time list adds one hour, as the shown times below bear out.
        pick(SummertimeCorrectionFragment.class, 2);

        // Written in full because app.daily.ui.PrayerTimesFragment is used later in this class.
        LinearLayout rows = open(times.PrayerTimesFragment.class).get().findViewById(R.id.times_container);
        assertEquals("06:10", text(rows.getChildAt(0), R.id.time));
        // Worked: Imsak 05:10 plus one hour gives 06:10, and Ogle 12:30 plus 3 minutes plus one
        // hour gives 13:33; the minute correction touches only Dhuhr.
        assertEquals("13:33", text(rows.getChildAt(2), R.id.time));
        List<Long> alarms = new ArrayList<>();
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarms.add(alarm.getTriggerAtMs());
        }
        Calendar dhuhrAt = (Calendar) tomorrow.clone();
        dhuhrAt.set(Calendar.HOUR_OF_DAY, 13);
        dhuhrAt.set(Calendar.MINUTE, 33);
        // Fifteen seconds match the on-time reminder's offset after the prayer.
        dhuhrAt.set(Calendar.SECOND, 15);
        dhuhrAt.set(Calendar.MILLISECOND, 0);
        // The message lists every trigger time, so a failure shows where the reminder actually
        // landed.
        assertTrue(alarms + "", alarms.contains(dhuhrAt.getTimeInMillis()));
    }

    @Test
    public void hijriDayAndKerahatCorrectionsChangeTheTimesCard() throws Exception {
        pick(HijriDayCorrectionFragment.class, 3);
        ChildActivity kerahat = open(KerahatCorrectionFragment.class).get();
        kerahat.findViewById(R.id.fragment_kerahat_correction_textView_increase).performClick();
        // A cleared field steps from the stored minutes.
        ((TextView) kerahat.findViewById(R.id.fragment_kerahat_correction_editText_minutes)).setText("");
        // Five decrease taps from the value stored after the increase leave 40 minutes in
        // KERAHAT_VAKTI.
        for (int i = 0; i < 5; i++) kerahat.findViewById(R.id.fragment_kerahat_correction_textView_decrease).performClick();
        assertEquals(40, DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 0));

        DefaultApplication.getAppSettings().putBoolean("PRAYTIME_DETAILED", true);
        View card = open(app.daily.ui.PrayerTimesFragment.class).get().getWindow().getDecorView();
        // Worked: sunrise 06:40 plus the 40 kerahat minutes gives the 07:20 end.
        assertEquals("06:40 - 07:20", text(card, R.id.kerahat_gunes));
        assertEquals("Gece 1/2", text(card, R.id.label_gece_12));
        CalendarDate hijri = new CalendarDate();
        Calendar shifted = (Calendar) tomorrow.clone();
        shifted.add(Calendar.DATE, 1);
        // The expected Hijri date is for the day after tomorrow, one day past the stored day,
        // matching the correction picked at the start.
        hijri.setTime(shifted.getTime());
        assertEquals(AppUtils.formatHijriDate(hijri), text(card, R.id.hicri_date));
    }
}
