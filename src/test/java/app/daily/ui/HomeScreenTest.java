/*
 * Starts MainActivity with its settings cleared and Turkish screens. The first test checks the
 * header built from a stored city and prayer list, the leading modules, the started service and
 * where each control leads. The second test edits the module choice on the selection screen and
 * hands its result back by hand. It then checks that the column follows that choice, both at once
 * and in a freshly started activity. start() idles the main looper after setup, so work the
 * activity posted has run before views are read.
 */
package app.daily.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.helpers.PlayAudio;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;
import com.drasavan.islamvakti.notificationLib.PrayTimesService;
import com.drasavan.islamvakti.testing.Screens;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.ads.PlaybackState;
import app.cities.CityListHostFragment;
import app.fragment.MenuFragment;
import app.fragment.WebContentFragment;
import app.modules.ModuleSelectionFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen in MainActivity: the stored city's next prayer, and the module column. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void clear() {
        // Clearing these keys lets each test start without a stored city, prayer list or module
        // choice, and with the prompt, version and purchase flags unset.
        for (String key : new String[]{"SELECTED_CITY", "PRAY_TIME_LIST", "MODULE_LIST", "LAST_MODULE_REFRESH",
                "MAIN_ALERT_BG_SHOWN", "MAIN_ALERT_NOTIFICATION_SHOWN", "VERSIONS", "IS_PURCHASED", "IS_PURCHASED_SUB", "IS_PROMO"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
        Screens.turkish();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The module keys of the column, top to bottom, without the ad slots. */
    private static List<String> column(Activity activity) {
        LinearLayout modules = activity.findViewById(R.id.LINEARLAYOUT_MAIN_MODULES);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < modules.getChildCount(); i++) {
            // The part of the tag before the first "#" is the module key; for example,
            // "PRAYER_TIMES#x" gives PRAYER_TIMES. A child whose tag is not a String fails the
            // cast.
            String key = ((String) modules.getChildAt(i).getTag()).split("#")[0];
            if (!key.startsWith("MAIN_AD_")) keys.add(key);
        }
        return keys;
    }

    @Test
    public void showsTheCityNextPrayerCountdownModulesAndOpensItsControls() {
        // The only stored day is tomorrow, so the next prayer is tomorrow's İmsak at 05:10, and
        // the countdown must show in HH:MM:SS form.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        PrayTime day = new PrayTime();
        day.setTarih(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(tomorrow.getTime()));
        day.setName("Fatih");
        day.setImsak("05:10");
        day.setGunes("06:40");
        day.setOgle("12:30");
        day.setIkindi("15:00");
        day.setAksam("17:30");
        day.setYatsi("19:00");
        DefaultApplication.getAppSettings().putString("PRAY_TIME_LIST", new Gson().toJson(Arrays.asList(day)));
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Fatih", 2, 539, 9535));

        // Playback is marked as running only while the activity starts, so the stop icon is
        // expected to be visible. The flag is reset at once so later code sees no playback.
        PlaybackState.getInstance().playing = true;
        MainActivity activity = start();
        PlaybackState.getInstance().playing = false;

        assertEquals("Fatih", ((TextView) activity.findViewById(R.id.cityNameTextView)).getText().toString());
        assertEquals("İmsak vaktine kalan süre", ((TextView) activity.findViewById(R.id.nextPrayerNameTextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.countdownTextView)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(Arrays.asList("ALERT_PROMPT", "MAIN_ALERT", "PRAYER_TIMES"), column(activity).subList(0, 3));
        // Starting the home screen must start PrayTimesService.
        assertEquals(PrayTimesService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        View stop = activity.findViewById(R.id.stopAudioImage);
        assertEquals(View.VISIBLE, stop.getVisibility());
        // The tap must stop the PlayAudio service and hide the icon.
        stop.performClick();
        assertEquals(PlayAudio.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.GONE, stop.getVisibility());
        // Clearing the queued intents leaves only those started by the control clicks below.
        shadowOf(activity).clearNextStartedActivities();
        // controls[i] must start an intent whose "Fragment" extra names screens[i].
        int[] controls = {R.id.settingsButton, R.id.cityNameTextView, R.id.kerahatView};
        Class<?>[] screens = {MenuFragment.class, CityListHostFragment.class, WebContentFragment.class};
        for (int i = 0; i < controls.length; i++) {
            activity.findViewById(controls[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("Fragment"));
        }
    }

    @Test
    public void chosenModulesRebuildTheColumnInTheirOrderAndStayAfterARestart() {
        MainActivity activity = start();
        activity.findViewById(R.id.EDIT_BUTTON).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ModuleSelectionFragment.class.getName(), request.intent.getStringExtra("Fragment"));

        ChildActivity selection = Screens.open(request.intent);
        LinearLayout rows = selection.findViewById(R.id.moduleRows);
        // Only SOCIAL_MEDIA and PRAYER_TIMES stay checked, and every other row is unchecked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            String key = (String) rows.getChildAt(i).getTag();
            ((CheckBox) rows.getChildAt(i).findViewById(R.id.moduleCheck)).setChecked(key.equals("SOCIAL_MEDIA") || key.equals("PRAYER_TIMES"));
        }
        View socialMedia = rows.findViewWithTag("SOCIAL_MEDIA");
        while (rows.indexOfChild(socialMedia) > 0) socialMedia.findViewById(R.id.moduleUp).performClick();
        selection.findViewById(R.id.saveButton).performClick();
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());

        // Hands the selection's result intent to the home screen together with the original
        // request, as a real result delivery would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        // ALERT_PROMPT and MAIN_ALERT still lead, since their flags were cleared. The two chosen
        // modules follow in the order they were saved.
        List<String> expected = Arrays.asList("ALERT_PROMPT", "MAIN_ALERT", "SOCIAL_MEDIA", "PRAYER_TIMES");
        assertEquals(expected, column(activity));
        // A newly started home screen must show the same column, so the choice outlives the
        // activity that made it.
        assertEquals(expected, column(start()));
    }
}
