/*
 * Robolectric tests of choosing, switching, deleting and locating cities through the app's
 * screens, plus the failure paths of two presenters. Each test starts with the city, prayer-time
 * and widget settings removed. It opens a fragment in a ChildActivity and clicks rows that row
 * finds by their title text once the asynchronous load has drawn them. The checks read back what
 * the screens saved: the selected city, the city list and the stored prayer times.
 */
package app.cities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.fragment.city.LocationFragment;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.SwipeView;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.PrayerTimesPresenter;
import app.core.PrayerTimesView;
import app.listeners.ContentLoadListener;
import app.presenter.CityPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City selection through the screens, against the stand-in server (-Dserver.url). */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionTest {

    @Before
    public void clear() {
        // Removing these keys means each test starts with no saved cities, selection, prayer times
        // or widget ids, whatever an earlier test stored.
        for (String key : new String[]{"MY_CITIES_LIST", "SELECTED_CITY", "PRAY_TIME_LIST", "WIDGET_IDS", "WIDGET_IDS_MINI"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
    }

    /**
     * Opens the fragment class by name inside a ChildActivity, runs it through setup, and returns
     * the activity.
     */
    static Activity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", fragment.getName());
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 250 times. Each time it advances the paused main looper 20 ms and sleeps 20 ms
     * of real time for background threads, so the wait lasts at most about 5 seconds of each. It
     * stops early once done is true and fails with "timed out" otherwise.
     */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The row showing text in the list on screen, once it is there. */
    static View row(Activity activity, String text) {
        // A one-element array lets the lambda keep the match it finds while the condition is
        // polled.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    private static View find(View view, String text) {
        // Only RecyclerViews on screen are searched, matching rows on their title view's text.
        // Other view groups are searched depth first, and the first hit wins.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                if (text.contentEquals(title.getText())) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static MyCity selected() {
        return (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
    }

    @SuppressWarnings("unchecked")
    static List<PrayTime> stored() {
        return DefaultApplication.getPrayTimes();
    }

    @Test
    public void addsACityThroughCountryCityAndDistrict() {
        // Each click goes one level deeper (country, city, district), and the screen finishes
        // after the district is chosen.
        Activity activity = open(CityListHostFragment.class);

        row(activity, "Türkiye").performClick();
        row(activity, "Ankara").performClick();
        row(activity, "Keçiören").performClick();
        waitFor(activity::isFinishing);

        // The selection keeps the ids from the server's data, and the new city's prayer times are
        // stored under its name.
        assertEquals(9211, selected().getIlceId());
        assertEquals(506, selected().getSehirId());
        assertEquals(Arrays.asList("Keçiören"), names(DefaultApplication.getCities()));
        assertEquals(30, stored().size());
        assertEquals("Keçiören", stored().get(0).getName());
    }

    @Test
    public void switchesToAnotherCityAndDeletesOne() {
        DefaultApplication.saveCities(Arrays.asList(new MyCity("Berlin", 13, 10901, 0), new MyCity("Fatih", 2, 539, 9535)));
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Berlin", 13, 10901, 0));
        // Each delete action is reached as the first child of its SwipeView's first child and
        // clicked directly, without a swipe gesture.
        Activity activity = open(CityListHostFragment.class);

        // Swipe menu "Delete" of the selected city: the other one becomes selected.
        SwipeView berlin = (SwipeView) row(activity, "Berlin");
        ((ViewGroup) berlin.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("Fatih"), names(DefaultApplication.getCities()));
        assertEquals("Fatih", selected().getName());

        // The last city can't be deleted.
        SwipeView fatih = (SwipeView) row(activity, "Fatih");
        ((ViewGroup) fatih.getChildAt(0)).getChildAt(0).performClick();
        // Instead of deleting, a dialog is showing, and the list still holds one city.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, DefaultApplication.getCities().size());

        // The list is saved again with Berlin second, and a fresh screen is opened so it reads
        // these cities.
        DefaultApplication.saveCities(Arrays.asList(new MyCity("Fatih", 2, 539, 9535), new MyCity("Berlin", 13, 10901, 0)));
        activity = open(CityListHostFragment.class);
        ((SwipeView) row(activity, "Berlin")).getContentView().performClick();
        // Clicking the row's content view rather than its menu selects Berlin, and the screen then
        // finishes.
        waitFor(activity::isFinishing);
        assertEquals("Berlin", selected().getName());
        assertEquals("Berlin", stored().get(0).getName());
    }

    @Test
    public void locatesTheNearestPlaceFromTheDeviceLocation() {
        // The location permission is granted before the screen opens; a GPS fix is then simulated
        // on the shadow LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = open(LocationFragment.class);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.99);
        here.setLongitude(29.03);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
        // The screen finishes once it has picked the nearest place and saved it.
        waitFor(activity::isFinishing);

        assertEquals("Kadıköy", selected().getName());
        assertEquals(9541, selected().getIlceId());
        assertEquals(Arrays.asList("Kadıköy"), names(DefaultApplication.getCities()));
        assertEquals("Kadıköy", stored().get(0).getName());
    }

    /** A failed status and an unreachable server both reach the view. */
    @Test
    public void presentersReportFailures() {
        // One-element arrays carry values out of the anonymous listeners that waitFor polls.
        String[] failed = new String[1];
        CityPresenter cities = new CityPresenter();
        cities.attach(new ContentLoadListener() {
            public void onContentStarted() { }
            public void onContentLoaded(List items) { }
            public void onContentFailed(String message) { failed[0] = message; }
            public void onContentFinished() { }
            public void onContentUpdated(List items) { }
        });
        // 999 gets a failed status from the server, and its message reaches onContentFailed as
        // given.
        cities.loadCities(999);
        waitFor(() -> failed[0] != null);
        assertEquals("Ülke bulunamadı.", failed[0]);

        boolean[] retry = new boolean[1];
        PrayerTimesPresenter times = new PrayerTimesPresenter();
        times.attach(new PrayerTimesView() {
            public void showError(String errorMessage) { }
            public void showRetry() { retry[0] = true; }
            public void showProgress() { }
            public void hideProgress() { }
            public void showPrayerTimes(List list) { }
        });
        // This call is the unreachable-server case; the test only waits for showRetry and ignores
        // the other view callbacks.
        times.loadPrayerTimes("vakit", 0, 0, 424242, "");
        waitFor(() -> retry[0]);
    }

    /**
     * Collects the names in list order, casting each element to MyCity.
     */
    private static List<String> names(List cities) {
        List<String> out = new java.util.ArrayList<>();
        for (Object city : cities) {
            out.add(((MyCity) city).getName());
        }
        return out;
    }
}
