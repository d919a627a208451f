/*
 * Robolectric checks of prayer-time handling. It checks the times screen against a stored day with
 * per-prayer offsets and summer time, and the kerahat, israk, duha and next-prayer values of a
 * PrayTime. It also checks that PrayTimesService stores a month of times for the selected city.
 * Each test writes what it needs into app settings after clear() removes the keys it touches. The
 * fake days come from day(), which dates them relative to the current day.
 */
package times;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;
import com.drasavan.islamvakti.notificationLib.PrayTimesService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.cities.CitySelectionTest;
import model.PrayerTime;
import model.Region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {

    @Before
    public void clear() {
        // Without this, a city, time list or offset stored by an earlier test would change the
        // screen and the kerahat values.
        for (String key : new String[]{"SELECTED_CITY", "PRAY_TIME_LIST", "ADD_TIME", "SUMMER_TIME", "KERAHAT_VAKTI"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
    }

    /**
     * The date is formatted in Locale.US so the digits are ASCII in dd.MM.yyyy. times must hold
     * six entries in the order imsak, güneş, öğle, ikindi, akşam, yatsı; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    private static PrayTime day(int fromToday, String... times) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, fromToday);
        PrayTime day = new PrayTime();
        day.setTarih(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(cal.getTime()));
        day.setName("Fatih");
        day.setImsak(times[0]);
        day.setGunes(times[1]);
        day.setOgle(times[2]);
        day.setIkindi(times[3]);
        day.setAksam(times[4]);
        day.setYatsi(times[5]);
        return day;
    }

    @Test
    public void timesScreenShowsTheStoredDayWithOffsets() {
        // The stored day is tomorrow's, and the screen is expected to show that date (see the date
        // assertion below).
        PrayTime tomorrow = day(1, "05:10", "06:40", "12:30", "15:00", "17:30", "19:00");
        DefaultApplication.getAppSettings().putString("PRAY_TIME_LIST", new Gson().toJson(Arrays.asList(tomorrow)));
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Fatih", 2, 539, 9535));
        // Offsets are minutes per prayer in the same order as the rows: +3 for İmsak and −2 for
        // Akşam. SUMMER_TIME adds one hour to every time.
        DefaultApplication.saveAddTimes(Arrays.asList(new PrayerTime("İmsak", 3), new PrayerTime("Güneş", 0),
                new PrayerTime("Öğle", 0), new PrayerTime("İkindi", 0), new PrayerTime("Akşam", -2), new PrayerTime("Yatsı", 0)));
        DefaultApplication.getAppSettings().putObject("SUMMER_TIME", new Region("+1", 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", PrayerTimesFragment.class.getName());
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();

        assertEquals("Fatih", activity.getSupportActionBar().getSubtitle());
        assertEquals(tomorrow.getTarih(), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.times_container);
        String[] shown = new String[rows.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.time)).getText();
        }
        // Each value is the stored time plus one hour plus its offset: 05:10 becomes 06:13, 17:30
        // becomes 18:28, and 12:30 becomes 13:30.
        assertEquals(Arrays.asList("İmsak 06:13", "Güneş 07:40", "Öğle 13:30", "İkindi 16:00", "Akşam 18:28", "Yatsı 20:00"),
                Arrays.asList(shown));
    }

    @Test
    public void kerahatAndNextPrayerFollowTheStoredDay() {
        // A kerahat value of 30 minutes sets israk to 30 minutes after the 00:00 sunrise of the
        // day below.
        DefaultApplication.getAppSettings().putInt("KERAHAT_VAKTI", 30);
        PrayTime today = day(0, "00:00", "00:00", "23:59", "23:59", "23:59", "23:59");
        assertEquals("00:30", today.israk());
        assertEquals("00:50", today.duha());
        // With imsak and güneş at 00:00 already passed and the rest at 23:59, the next prayer is
        // index 2, counted from imsak as 0. This holds unless the test runs in the minute at
        // midnight.
        assertEquals(2, today.getNearstPrayTime().getPrayTime());

        PrayTime passed = day(0, "00:00", "00:00", "00:00", "00:00", "00:00", "00:00");
        // When every time of the day has passed, the result has index 0 and no date.
        assertEquals(0, passed.getNearstPrayTime().getPrayTime());
        assertNull(passed.getNearstPrayTime().getPrayDate());
    }

    @Test
    public void serviceRefreshStoresTheSelectedCitysTimes() {
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Berlin", 13, 10901, 0));
        // The service is only created, not started, and then acts as its own Context for the
        // refresh.
        PrayTimesService service = Robolectric.buildService(PrayTimesService.class).create().get();

        service.refreshPrayTimes(service);
        // The refresh finishes in the background, so the test polls until a list is stored.
        CitySelectionTest.waitFor(() -> DefaultApplication.getPrayTimes() != null);

        List<PrayTime> stored = DefaultApplication.getPrayTimes();
        // Thirty days are stored, and the last day still carries the selected city's name.
        assertEquals(30, stored.size());
        assertEquals("Berlin", stored.get(29).getName());
        // Stopping the scheduler keeps its scheduled work from running on after the test.
        service.stopScheduler();
    }
}
