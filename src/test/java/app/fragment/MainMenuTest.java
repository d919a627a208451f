/*
 * Taps every row of MenuFragment, records what each tap starts and compares the results with a
 * table keyed by translated titles. Before each test, clear() wipes the stored menu, city,
 * prayer-time and purchase keys, switches to Turkish and calls ContentDownloaderTest.openScreen().
 * The opened() helper steps the main looper and accepts any download question until a started
 * intent appears or prayer times get saved. The other tests check that a second category reuses a
 * file that is already downloaded, and that the grid/list choice is kept in MENU_IS_GRID across
 * screens.
 */
package app.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.ContentDownloaderTest;
import app.ads.LanguageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu over the stand-in server (-Dserver.url): each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void clear() throws Exception {
        // Without this reset, earlier state would leak in: a saved grid flag would change the
        // starting layout, and saved prayer times would make opened report "times saved" at once.
        for (String key : new String[]{"MENU_IS_GRID", "SELECTED_CITY", "PRAY_TIME_LIST", "IS_PURCHASED", "IS_PURCHASED_SUB", "IS_PROMO"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
        // Row titles are matched against LanguageManager translations, so the language has to be
        // set before any title is looked up.
        Screens.turkish();
        ContentDownloaderTest.openScreen();
    }

    /** Runs the main thread (toasts, downloads, callbacks) until the tapped entry started something. */
    private static String opened(ChildActivity menu) {
        // Polls for at most 20 seconds, each round advancing the looper by 100 ms and then
        // sleeping 20 ms of real time, so work finishing on other threads has a chance to post
        // back.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A visible AppCompat alert holding the translated download question is confirmed, so
            // the entry can go on to open its screen instead of waiting until the deadline.
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()
                    && Screens.text(dialog.getWindow().getDecorView(), LanguageManager.INSTANCE.translate("doYouWantDownloadFile")) != null) {
                ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // getNextStartedActivity consumes the intent, so each tap's result is read once. The
            // report prefers the "Fragment" extra (screens hosted in ChildActivity), then the
            // component class name (standalone activities), then the data string, as for the
            // market link.
            Intent next = shadowOf(menu).getNextStartedActivity();
            if (next != null) {
                return next.hasExtra("Fragment") ? next.getStringExtra("Fragment")
                        : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
            }
            // The refresh entry starts no activity; it is recognised when PRAY_TIME_LIST turns
            // non-empty, which is why clear() removes that key.
            if (DefaultApplication.getAppSettings().getString("PRAY_TIME_LIST", "").length() > 0) return "times saved";
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Returning "nothing" after the deadline lets the map comparison point at the entry that
        // opened nothing.
        return "nothing";
    }

    @Test
    public void everyEntryOpensItsScreen() {
        // Fine location is granted and a city is stored before any tap; the expected table,
        // including "times saved" for refreshtimes, assumes both are present.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Fatih", 2, 539, 9535));
        // Many entries open the same CategoryHostFragment, so one constant serves all of them.
        String category = "app.fragments.CategoryHostFragment";
        Map<String, String> expected = new LinkedHashMap<>();
        String[][] entries = {{"times", "times.PrayerTimesFragment"}, {"salat", category}, {"prayAndVersesOld", category},
                {"prayAndVerses", "memorize.DuaListHostFragment"}, {"wudu", category}, {"yasin", category},
                {"yasin_ezber", "yasin.YasinMemorizeFragment"}, {"esmaulHusna", "app.fragment.EsmaulHusnaListFragment"},
                {"religiousInformations", category}, {"quran_old", "quran.ui.SurahListPage"}, {"quran", "quran.ui.QuranListPage"},
                {"quransound", "listen.QuranListenFragment"}, {"fihrist", "fihrist.QuranIndexFragment"},
                {"torsario", "torsario.TorsarioPageFragment"}, {"mosqueFinder", "com.drasavan.islamvakti.activities.maps.MapsActivity"},
                {"qiblaFinder", "qibla.QiblaFinderFragment"}, {"religiousDates", "app.fragment.ReligiousDatesFragment"},
                {"dhikr", "app.welmenix.WelmenixHostActivity"}, {"latePrays", "fragments.KazaFragment"}, {"dailyPrays", category},
                {"religiousStories", "app.stories.ReligiousStoriesFragment"}, {"kutubisitte", "sitte.SitteBooksFragment"},
                {"fourtyHadith", "app.fragment.FortyHadithFragment"}, {"zakatCalculator", "app.jalmetro.ZakatScreen"},
                {"ramadan", category}, {"muhammed", category}, {"ezan", category}, {"hutbe", "app.ui.MainFragment"},
                {"shahada", "app.fragment.ShahadaPageInfo"}, {"radio", "radio.RadioFragment"}, {"tv", "tv.TvFragment"},
                {"dateConverter", "app.fragment.DateConverterFragment"}, {"reminder", "app.notification.ui.NotificationPage"},
                {"womanspecial", "app.norberex.NorbeRexFragment"}, {"messages", category},
                {"backgrounds", "com.drasavan.islamvakti.fragment.background.BackGroundFragment"},
                {"selectCity", "app.cities.CityListHostFragment"}, {"settings", "app.settings.SettingsFragment"},
                {"otherApps", "market://developer?id=SampleStudio"}, {"contactUs", "app.contact.ContactUsFragment"},
                {"refreshtimes", "times saved"}};
        // Translating the keys makes the expected titles match the row text. LinkedHashMap keeps
        // insertion order, and toString follows that order, so the rows must also appear in this
        // order.
        for (String[] entry : entries) expected.put(LanguageManager.INSTANCE.translate(entry[0]), entry[1]);
        // The Pro row's title is fixed text, not a translated key.
        expected.put("İslam Vakti Pro", "app.fragment.SubscriptionFragment");

        ChildActivity menu = Screens.open(MenuFragment.class, null);
        RecyclerView list = Screens.list(menu);
        Map<String, String> actual = new LinkedHashMap<>();
        // Each row is scrolled to and laid out, because only bound rows have view holders; it is
        // then clicked and its result collected before the loop moves to the next row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.laidOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            String title = ((TextView) row.itemView.findViewById(R.id.menuName)).getText().toString();
            row.itemView.performClick();
            actual.put(title, opened(menu));
        }
        // Putting each entry on its own line makes a failing diff show exactly which entries
        // differ; both the order and the contents must match.
        assertEquals(expected.toString().replace(", ", ",\n"), actual.toString().replace(", ", ",\n"));
    }

    /** Taps the menu row whose title is the key's text. */
    private static void tapEntry(ChildActivity menu, String key) {
        RecyclerView list = Screens.list(menu);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.laidOut(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (((TextView) row.itemView.findViewById(R.id.menuName)).getText().toString().equals(LanguageManager.INSTANCE.translate(key))) {
                row.itemView.performClick();
                return;
            }
        }
        // Running out of rows fails with the missing key rather than with a null row later on.
        throw new AssertionError("no entry " + key);
    }

    /**
     * Counts every dialog shown so far whose view contains the translated download question, so a
     * repeated question for a file that is already downloaded would raise the count.
     */
    private static int questionsShown() {
        int questions = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (Screens.text(dialog.getWindow().getDecorView(), LanguageManager.INSTANCE.translate("doYouWantDownloadFile")) != null) questions++;
        }
        return questions;
    }

    @Test
    public void aDownloadedScreenOpensWithoutAskingAgain() throws Exception {
        // The app's start (its notification prompt already answered) runs the weekly check of the
        // file index, which saves the version marker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(MainActivity.class).setup();
        File marker = new File(DefaultApplication.getCacheDirPath(), "files_android_tr_version");
        // Waits at most 500 rounds, each one idling the main looper and then sleeping 20 ms, for
        // the version marker to appear in the cache directory.
        for (int i = 0; i < 500 && !marker.isFile(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(marker.isFile());

        ChildActivity menu = Screens.open(MenuFragment.class, null);
        // The first category tap asks once about downloading, and opened confirms it, so exactly
        // one question has been shown.
        tapEntry(menu, "salat");
        assertEquals("app.fragments.CategoryHostFragment", opened(menu));
        assertEquals(1, questionsShown());

        // wudu also opens CategoryHostFragment; the count staying at 1 shows that the file fetched
        // for salat is used again without a second question.
        tapEntry(menu, "wudu");
        assertEquals("app.fragments.CategoryHostFragment", opened(menu));
        assertEquals(1, questionsShown());
    }

    @Test
    public void gridOrListIsStoredAndKept() {
        ChildActivity menu = Screens.open(MenuFragment.class, null);
        // With MENU_IS_GRID cleared, the menu starts as a list.
        assertFalse(((RecyclerView) menu.findViewById(R.id.fragment_list_rv)).getLayoutManager() instanceof GridLayoutManager);
        // The toggle item both writes MENU_IS_GRID and swaps the layout manager on the open screen
        // right away.
        shadowOf(menu).clickMenuItem(R.id.item_toggle_view);
        assertTrue(DefaultApplication.getAppSettings().getBoolean("MENU_IS_GRID", false));
        assertTrue(((RecyclerView) menu.findViewById(R.id.fragment_list_rv)).getLayoutManager() instanceof GridLayoutManager);

        // A newly opened menu reads the stored flag, so it starts in grid mode.
        ChildActivity again = Screens.open(MenuFragment.class, null);
        RecyclerView list = Screens.list(again);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        shadowOf(again).clickMenuItem(R.id.item_toggle_view);
        assertFalse(DefaultApplication.getAppSettings().getBoolean("MENU_IS_GRID", true));
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to prove the
        // list is a plain linear one again.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));
    }
}
