/*
 * Before every test, the listed settings are cleared and the Turkish daily SQLite file is rebuilt
 * from its SQL dump. Each test then opens one module fragment and compares its views with rows
 * read straight from that file, or with dates taken from AppUtils' special-date list. The
 * date-bound tests first work out from the current date whether the card belongs on screen. They
 * then assert that its visibility and its span count agree with that. Other tests cover the update
 * banner, social links, the two prompts, the ad slots and image sharing. The open, module, text
 * and shown helpers wrap activity setup and view lookup, and rows returns the first column of a
 * query.
 */
package app.daily.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.SpecialDate;
import com.drasavan.islamvakti.modals.country.Bayram;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.fragment.ListBaseFragment;
import app.presenter.BayramPresenter;
import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static app.cities.CitySelectionTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen modules, each opened alone through ChildActivity, over the daily database that
 * the stand-in server serves (built here from its SQL into the cache directory).
 */
@RunWith(RobolectricTestRunner.class)
public class DailyModulesTest {

    /**
     * These are the settings the modules read or write. All are removed before each test, so
     * cached daily picks, purchase flags, version lists and a stored city from one test cannot
     * steer another.
     */
    private static final String[] KEYS = {"LAST_DAILYNAME_REFRESH", "LAST_DAILYBOYNAME", "LAST_DAILYBOYDESC",
            "LAST_DAILYGIRLNAME", "LAST_DAILYGIRLDESC", "LAST_DAILYNAME_BOY_INDEX", "LAST_DAILYNAME_GIRL_INDEX",
            "LAST_DINI_BILGI_REFRESH", "LAST_HIKMETNAME", "LAST_HIKMETNAME_REFRESH", "LAST_ESMA_REFRESH", "VERSIONS",
            "IS_PURCHASED", "IS_PURCHASED_SUB", "IS_PROMO", "MAIN_ALERT_BG_SHOWN", "MAIN_ALERT_NOTIFICATION_SHOWN",
            "SHOW_BAYRAM_BOX", "BAYRAM_TIMES", "SELECTED_CITY"};

    /**
     * The Turkish database built for the current test. The missing-tables test replaces it with an
     * empty file under the same name.
     */
    private File daily;

    @Before
    public void installDailyDatabase() throws Exception {
        for (String key : KEYS) {
            DefaultApplication.getAppSettings().remove(key);
        }
        // Only the Turkish file is built here; the special-date language test builds the German
        // and English files itself.
        daily = build("tr");
    }

    /**
     * Deletes any earlier file for that language in the cache directory, then recreates it by
     * executing the dump one statement at a time. Each call therefore starts from the dump's
     * content alone.
     */
    private static File build(String lang) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "daily_" + lang + ".sqlite");
        file.delete();
        String sql = new String(Files.readAllBytes(Paths.get("stubs/server/data/files/daily_" + lang + "/daily_" + lang + ".sqlite.sql")), StandardCharsets.UTF_8);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This split depends on every statement of the dump ending with a semicolon at the end of
        // a line.
        for (String statement : sql.split(";\n")) {
            db.execSQL(statement);
        }
        db.close();
        return file;
    }

    /**
     * Opens the file read-only for a single query and returns column 0 of every result row as a
     * string, in cursor order. An empty list means no row matched, so a caller's get(0) cannot
     * succeed then.
     */
    private static List<String> rows(File file, String sql, String... args) {
        List<String> list = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    /**
     * The fragment class name goes under the "Fragment" extra and an empty bundle under "Data".
     * setup() drives the activity through creation to resume, so the fragment's views exist on
     * return.
     */
    private static ChildActivity open(Class<?> module) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", module.getName()).putExtra("Data", new Bundle());
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    /**
     * The cast assumes every module opened through this helper extends ListBaseFragment. The tests
     * read its getSpanCount as the shown-or-hidden signal, where 0 goes with a hidden card.
     */
    private static ListBaseFragment module(ChildActivity activity) {
        return (ListBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.child_container);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Formatting and then parsing drops the time of day, giving midnight of today in the default
     * time zone.
     */
    private static Date today() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        return format.parse(format.format(new Date()));
    }

    @Test
    public void versePrayerAndHadithCardsShowTheRowOfTheDay() {
        // The verse, prayer and hadith rows are looked up by day of the year; for example, 1
        // February gives id 32.
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        Object[][] cards = {{DailyVerseFragment.class, "ayet", R.id.content_verse_text},
                {DailyPrayerFragment.class, "dua", R.id.content_prayer_text},
                {DailyHadithFragment.class, "hadis", R.id.content_hadith_text}};
        for (Object[] card : cards) {
            ChildActivity activity = open((Class<?>) card[0]);
            // The query joins content and source with a blank line between them, which is the
            // exact text the card must show.
            String row = rows(daily, "SELECT content || '\n\n' || source FROM " + card[1] + " WHERE id = ?", day).get(0);
            assertEquals(row, text(activity, (Integer) card[2]));
        }
    }

    @Test
    public void refreshDrawsAnotherQuestionAndAnotherWisdom() {
        // Each pair holds a text view id and then its refresh button id; index i lines up with
        // modules and tables.
        int[][] cards = {{R.id.question_text, R.id.question_refresh_button}, {R.id.hikmet_text, R.id.hikmet_refresh_button}};
        Class<?>[] modules = {DailyQuestionFragment.class, HikmetnameFragment.class};
        String[] tables = {"SELECT soru FROM sorucevap", "SELECT content FROM hikmetname"};
        for (int i = 0; i < 2; i++) {
            ChildActivity activity = open(modules[i]);
            String first = text(activity, cards[i][0]);
            assertTrue(first, rows(daily, tables[i]).contains(first));
            String next = first;
            // A draw can repeat the current item, so the button is tapped until the text changes,
            // at most 50 times. If every tap repeats, assertNotEquals fails.
            for (int tap = 0; tap < 50 && next.equals(first); tap++) {
                activity.findViewById(cards[i][1]).performClick();
                next = text(activity, cards[i][0]);
            }
            assertNotEquals(first, next);
            assertTrue(next, rows(daily, tables[i]).contains(next));
        }
    }

    @Test
    public void namesCardShowsABoyAndAGirlNameAndKeepsThemForTheDay() {
        ChildActivity activity = open(DailyNamesFragment.class);
        String boy = text(activity, R.id.boy_name_text);
        String girl = text(activity, R.id.girl_name_text);
        // The queries treat type 0 as boy names and type 1 as girl names. Each shown name must
        // exist in its own group.
        assertTrue(boy, rows(daily, "SELECT name FROM names WHERE type = 0").contains(boy));
        assertTrue(girl, rows(daily, "SELECT name FROM names WHERE type = 1").contains(girl));
        assertEquals(rows(daily, "SELECT description FROM names WHERE name = ?", girl).get(0), text(activity, R.id.girl_name_desc));

        // The settings are not cleared between the two opens. The second open must therefore reuse
        // the pair chosen by the first instead of drawing again.
        ChildActivity again = open(DailyNamesFragment.class);
        assertEquals(boy, text(again, R.id.boy_name_text));
        assertEquals(girl, text(again, R.id.girl_name_text));
    }

    @Test
    public void esmaCardShowsOneNameWithItsArabic() {
        ChildActivity activity = open(EsmaulHusnaFragment.class);
        String name = text(activity, R.id.name_text);
        // The Arabic text must be the arabic column of the row whose name the card shows.
        assertEquals(rows(daily, "SELECT arabic FROM esmaulhusna WHERE name = ?", name).get(0), text(activity, R.id.arabic_text));
    }

    @Test
    public void aDailyDatabaseWithoutTheTablesHidesTheCards() {
        // Replaces the built file with an empty database under the same name, so the modules find
        // no tables at all.
        daily.delete();
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(daily, null).close();
        assertFalse(shown(open(DailyVerseFragment.class), R.id.daily_wrapper_linear));
        assertFalse(shown(open(DailyQuestionFragment.class), R.id.question_container));
    }

    @Test
    public void everySpecialDateHasItsTextInEachLanguage() throws Exception {
        // Uses the special dates of the current Hijri year. Every one must have exactly one
        // specialdate row in each of the three language dumps, and the failure message names the
        // language and key.
        List<SpecialDate> dates = AppUtils.getSpecialDatesForYear(AppUtils.getHijriYear());
        assertFalse(dates.isEmpty());
        for (String lang : new String[]{"tr", "de", "en"}) {
            File file = build(lang);
            for (SpecialDate date : dates) {
                assertEquals(lang + " " + date.key, 1, rows(file, "SELECT content FROM specialdate WHERE `key` = ?", date.key).size());
            }
        }
    }

    @Test
    public void specialDateCardsPickTheDatesOfToday() throws Exception {
        Date now = new Date();
        SpecialDate next = null;
        // Walks the list in order and keeps the first date lying strictly after the present
        // moment. A date equal to today's midnight is already past by then, so it is not taken.
        // The test relies on the current Hijri year's list still holding a later date.
        for (SpecialDate date : AppUtils.getSpecialDatesForYear(AppUtils.getHijriYearForToday())) {
            if (next == null && new SimpleDateFormat("dd.MM.yyyy").parse(date.getDateOrginal()).after(now)) {
                next = date;
            }
        }
        ChildActivity info = open(DateInfoFragment.class);
        assertEquals(next.getDateDesc(), text(info, R.id.closest_date_desc));
        // Only the start of the remaining text is fixed: the Turkish date followed by " (".
        assertTrue(text(info, R.id.remaining).startsWith(next.getDateTurkish() + " ("));

        ChildActivity todays = open(SpecialDateFragment2.class);
        SpecialDate special = AppUtils.findSpecialDateByDate(today());
        // A null from findSpecialDateByDate means today is no special date, and then both the
        // wrapper visibility and a positive span count must be false.
        assertEquals(special != null, shown(todays, R.id.lastspecial_wrapper2_linear));
        assertEquals(special != null, module(todays).getSpanCount() > 0);
        if (special != null) {
            assertEquals(rows(daily, "SELECT content FROM specialdate WHERE `key` = ?", special.key).get(0), text(todays, R.id.specialdate_name));
        }

        // Ramadan countdown: from the three months' start to the first day of Ramadan.
        String[][] windows = {{"01.01.2025", "01.03.2025", "1 Mart 2025"}, {"21.12.2025", "19.02.2026", "19 Şubat 2026"},
                {"10.12.2026", "08.02.2027", "8 Şubat 2027"}};
        // Window entries are the start date, the end date and the expected Turkish text. For
        // example, on 10.02.2026 the second window applies, and the countdown must start with "19
        // Şubat 2026 (".
        String countdown = null;
        for (String[] window : windows) {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
            // The start is compared with today's midnight so the whole first day counts. The end
            // is compared with the present moment, so the card is expected to end at the first
            // instant of Ramadan.
            if (!today().before(format.parse(window[0])) && now.before(format.parse(window[1]))) {
                countdown = window[2];
            }
        }
        ChildActivity ramadan = open(SpecialDateFragment.class);
        assertEquals(countdown != null, shown(ramadan, R.id.container));
        if (countdown != null) {
            assertTrue(text(ramadan, R.id.date_turkish).startsWith(countdown + " ("));
        }
    }

    @Test
    public void ramadanCardShowsThePrayerOfTheDayOnlyDuringRamadan() throws Exception {
        SpecialDate start = AppUtils.findSpecialDateByKey("ramazan");
        SpecialDate end = AppUtils.findSpecialDateByKey("ramazan1");
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Date now = new Date();
        // Ramadan runs from midnight of the ramazan date, inclusive, to midnight of the ramazan1
        // date, exclusive.
        boolean inRamadan = !now.before(format.parse(start.getDateOrginal())) && now.before(format.parse(end.getDateOrginal()));

        ChildActivity activity = open(RamadanPrayFragment.class);
        assertEquals(inRamadan, shown(activity, R.id.contentContainer));
        assertEquals(inRamadan, module(activity).getSpanCount() > 0);
        if (inRamadan) {
            // The day number is the whole days elapsed since the start's midnight, plus one. For
            // example, 36 hours after the start gives 1 + 1 = 2.
            long day = 1 + (now.getTime() - format.parse(start.getDateOrginal()).getTime()) / 86400000L;
            assertTrue(text(activity, R.id.title).contains(String.valueOf(day)));
            assertTrue(text(activity, R.id.content).startsWith("Allah'ım!"));
        }
    }

    @Test
    public void fridayCardShowsTheTextOfTheWeekOnFridaysOnly() {
        Calendar now = Calendar.getInstance();
        // Friday is judged in the default time zone, the same calendar the week number below comes
        // from.
        boolean friday = now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        ChildActivity activity = open(FridayCardFragment.class);
        assertEquals(friday, module(activity).getSpanCount() > 0);
        if (friday) {
            // The Friday text is looked up by the week of the year as the default-locale Calendar
            // counts it.
            assertEquals(rows(daily, "SELECT content FROM cuma WHERE id = ?", String.valueOf(now.get(Calendar.WEEK_OF_YEAR))).get(0),
                    text(activity, R.id.cumaText));
        } else {
            assertFalse(shown(activity, R.id.cumaContainer));
        }
    }

    @Test
    public void bayramCardShowsTheFeastPrayerTimeOfTheCityAroundTheFeasts() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        Date now = new Date();
        Calendar eve = Calendar.getInstance();
        eve.setTime(format.parse(AppUtils.findSpecialDateByKey("kurban1").getDateOrginal()));
        // The Kurban window opens at midnight of the day before kurban1 and closes at kurban2. The
        // Ramadan window runs from ramazan to ramazan2, and either window counts as feast.
        eve.add(Calendar.DATE, -1);
        boolean ramazan = !now.before(format.parse(AppUtils.findSpecialDateByKey("ramazan").getDateOrginal()))
                && now.before(format.parse(AppUtils.findSpecialDateByKey("ramazan2").getDateOrginal()));
        boolean feast = ramazan || (!now.before(eve.getTime())
                && now.before(format.parse(AppUtils.findSpecialDateByKey("kurban2").getDateOrginal())));
        // The box is enabled and a city stored before opening, leaving the date window as the
        // condition the assertions vary with.
        DefaultApplication.getAppSettings().putBoolean("SHOW_BAYRAM_BOX", true);
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Çankaya", 1, 506, 9206));

        ChildActivity activity = open(BayramFragment.class);
        BayramFragment card = (BayramFragment) module(activity);
        assertEquals(feast, card.getSpanCount() > 0);
        if (!feast) {
            // Outside the feasts nothing is asked; the card's presenter still answers for the city.
            assertEquals(null, DefaultApplication.getBayramTimes());
            BayramPresenter presenter = new BayramPresenter();
            presenter.attach(card);
            // 9206 is the same value as the last argument of the stored MyCity, so the presenter
            // is asked for that city's times.
            presenter.loadBayram(9206);
        }
        // On both paths the times are polled for, since they are not necessarily stored by the
        // time the activity is set up.
        waitFor(() -> DefaultApplication.getBayramTimes() != null);
        Bayram times = DefaultApplication.getBayramTimes();
        // The message shows the raw value if it is not two digits, a colon and two digits.
        assertTrue(times.getRamazanNamaz(), times.getRamazanNamaz().matches("\\d\\d:\\d\\d"));
        assertEquals(feast, shown(activity, R.id.bayramTimeContainer));
        if (feast) {
            // During the Ramadan window the card must show the Ramadan feast prayer time;
            // otherwise it must show the Kurban one.
            assertEquals(ramazan ? times.getRamazanNamaz() : times.getKurbanNamaz(), text(activity, R.id.prayerTime));
        }
    }

    @Test
    public void updateBannerShowsOnlyForAnUnsupportedVersionAndOpensTheStore() {
        DefaultApplication.getAppSettings().putString("VERSIONS", "[{\"platform\":\"Android\",\"version\":\"1.6.3\",\"url\":\"https://play.example/app\"}]");
        // With the Android entry at 1.6.3, a new fragment that was never attached already reports
        // span count 0. With 1.7.0 below, the opened banner reports more than 0.
        assertEquals(0, new UpdateBannerFragment().getSpanCount());

        DefaultApplication.getAppSettings().putString("VERSIONS", "[{\"platform\":\"Android\",\"version\":\"1.7.0\",\"url\":\"https://play.example/app\"}]");
        ChildActivity activity = open(UpdateBannerFragment.class);
        assertTrue(module(activity).getSpanCount() > 0);
        // The store address is made resolvable before the click, and the click must start a view
        // intent carrying that address.
        canOpen("https://play.example/app");
        activity.findViewById(R.id.update_wrapper_linear).performClick();
        assertEquals(Uri.parse("https://play.example/app"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * Gives Robolectric's package manager a handler for a view intent of exactly this address. The
     * package and class names are made up, and other addresses stay unresolved.
     */
    private static void canOpen(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void socialLinksOpenTheirPagesAndYoutubeAsksForTheChannel() {
        ChildActivity activity = open(SocialMediaFragment.class);
        canOpen("https://www.instagram.com/exampleapp/");
        canOpen("https://www.youtube.com/@examplechannel");
        activity.findViewById(R.id.socialMediaInstagram).performClick();
        assertEquals("https://www.instagram.com/exampleapp/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.socialMediaYoutube).performClick();
        // The YouTube tap shows a list dialog with two entries, and choosing position 1 must open
        // the channel address.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("https://www.youtube.com/@examplechannel", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptsRecordTheAnswer() {
        ChildActivity alert = open(MainAlertFragment.class);
        // OK on the main alert must record MAIN_ALERT_BG_SHOWN and start the battery optimization
        // request.
        alert.findViewById(R.id.mainAlertOk).performClick();
        assertTrue(DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_BG_SHOWN", false));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(alert).getNextStartedActivity().getAction());

        ChildActivity prompt = open(AlertPromptFragment.class);
        // "Later" must leave MAIN_ALERT_NOTIFICATION_SHOWN unset; only the OK tap that follows
        // sets it.
        prompt.findViewById(R.id.btn_later).performClick();
        assertFalse(DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_NOTIFICATION_SHOWN", false));
        prompt.findViewById(R.id.btn_ok).performClick();
        assertTrue(DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_NOTIFICATION_SHOWN", false));
    }

    @Test
    public void adSlotsHoldABannerUntilAPurchase() {
        // Both banner fragments use ad_container, and the medium rectangle uses
        // ad_container_medium.
        Object[][] slots = {{AdaptiveBannerFragment.class, R.id.ad_container}, {SecondaryAdaptiveBannerFragment.class, R.id.ad_container},
                {MediumRectangleAdFragment.class, R.id.ad_container_medium}};
        for (Object[] slot : slots) {
            ViewGroup container = open((Class<?>) slot[0]).findViewById((Integer) slot[1]);
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        // The flag is not removed here; installDailyDatabase clears IS_PURCHASED before the next
        // test.
        DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED", true);
        for (Object[] slot : slots) {
            ViewGroup container = open((Class<?>) slot[0]).findViewById((Integer) slot[1]);
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void shareSendsTheCardAsAnImage() {
        ChildActivity activity = open(DailyVerseFragment.class);
        activity.findViewById(R.id.share_verse_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent wraps the actual ACTION_SEND under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image travels as a content address of this FileProvider authority, and its file in
        // the cache directory must be non-empty.
        assertEquals("com.example.prayertimes.fileprovider", image.getAuthority());
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/shared_image.png").length() > 0);
    }
}
