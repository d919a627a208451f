/*
 * Robolectric checks of the Quran screens: the simple surah list and reader, the advanced surah
 * and juz lists, display settings, translation switching, word and tafsir pages, reciter playback
 * and the topic index. setUp clears stored reading state and resets static caches, so each test
 * reads fresh fixture files from its own cache directory. The tests open screens with the shared
 * Screens helpers, tap list rows and then inspect laid-out RecyclerView rows. Asynchronous loads
 * are awaited by polling with until(), which idles the main looper. Dialog choices go through
 * choose(), which lays out the dialog list before it clicks.
 */
package quran.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.databases.FihristItem;
import com.drasavan.islamvakti.databases.QuranManager;
import com.drasavan.islamvakti.fragment.audio.MediaPlayerService;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.QuranLangModel;
import com.drasavan.islamvakti.testing.Players;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.ads.LanguageManager;
import app.audio.PlayerStorage;
import app.core.DirectoryFileStore;
import app.data.ApiProvider;
import app.data.FileStore;
import fihrist.QuranIndexFragment;
import listen.QuranListenFragment;

import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The simple and the advanced Quran (surah and juz lists, reader, settings, words, tafsir), the topic index and listening. */
@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    @Before
    public void setUp() throws Exception {
        turkish();
        // Removing the last-read and display keys means a list starts without its "Son okunan" row
        // and the reader starts with its default display choice.
        for (String key : new String[]{"LAST_KURAN", "LAST_KURAN_EZBER_1", "LAST_CUZ_1", "IsArapca", "IsMeal", "IsOkunus"})
            DefaultApplication.getAppSettings().remove(key);
        // The app keeps its first cache dir in statics; each test has its own.
        DefaultApplication.cacheDirPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        set(DefaultApplication.class, "cache", new DirectoryFileStore(DefaultApplication.cacheDirPath));
        set(FileStore.class, "instance", null);
        set(ApiProvider.class, "instance", null);
        // The second name is the file that lands in the cache; the translation test later checks
        // that tr.diyanetisleriyeni.xml is gone from there.
        download("quran/tr.diyanetisleriyeni.xml", "tr.diyanetisleriyeni.xml");
        download("kuranbasit_tr", "kuranbasit_tr.sqlite.sql");
    }

    /**
     * Passing null as the target works only because every field set here is static.
     */
    private static void set(Class<?> owner, String field, Object value) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Polls for up to 15 seconds, idling the main looper every 10 ms so results posted from
     * background loads can run. On timeout it returns quietly and leaves the failure to the next
     * assertion. The last idle runs callbacks posted just as the condition became true.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The tag looks inside the child fragments of the fragment that shown() returns, not in the
     * activity's own manager.
     */
    private static Fragment page(ChildActivity screen, String tag) {
        return shown(screen).getChildFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView verses(ChildActivity screen) {
        return laidOut(screen.findViewById(R.id.rvAyetler));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The dialog's list has no child views until it is measured and laid out; the 720×2400 size
     * makes room for every item before performItemClick. Position and id are both the item index.
     */
    private static void choose(int item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 720, 2400);
        items.performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSimpleQuranSurahShowsItsVersesAndInfoAndIsMarkedLastRead() {
        Players.service();
        ChildActivity screen = open(SurahListPage.class, null);
        // Four surahs come from the fixture; after one is read, a fifth row, the last-read entry,
        // appears at index 0.
        assertEquals(4, list(screen).getAdapter().getItemCount());
        tap(list(screen), "112. İhlâs Suresi");
        ShadowLooper.idleMainLooper();
        RecyclerView surah = laidOut(page(screen, "KuranDetailFragment").getView().findViewById(R.id.list_view));
        assertEquals(4, surah.getAdapter().getItemCount());
        View second = surah.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Allah, Samed'dir.", text(second, R.id.text_meaning));
        assertEquals("Allâhüssamed", text(second, R.id.text_reading));
        // A RoboMenuItem calls the fragment's menu handler directly, without inflating a menu.
        page(screen, "KuranDetailFragment").onOptionsItemSelected(new RoboMenuItem(R.id.information_button));
        ShadowLooper.idleMainLooper();
        assertTrue(com.drasavan.islamvakti.testing.Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Mekke'de inmiştir, 4 âyettir. Allah'ın birliğini anlatır.").isShown());

        ChildActivity again = open(SurahListPage.class, null);
        assertEquals(5, list(again).getAdapter().getItemCount());
        assertEquals("Son okunan: İhlâs Suresi", text(row(again, 0), R.id.name));
    }

    @Test
    public void aReciterListsItsTracksAndATapPlaysTheChosenOne() throws Exception {
        MediaPlayerService service = Players.service();
        ChildActivity screen = open(QuranListenFragment.class, null);
        // The reciter list loads asynchronously, so the test waits for its two rows before it
        // taps.
        until(() -> list(screen).getAdapter().getItemCount() == 2);
        tap(list(screen), "Mişari Raşid");
        ChildActivity tracks = next(screen);
        until(() -> list(tracks).getAdapter().getItemCount() == 4);
        tap(list(tracks), "İhlâs");
        ChildActivity player = next(tracks);
        Players.started(service);
        assertEquals("Mişari Raşid - İhlâs", ((TextView) player.findViewById(R.id.audioTitle)).getText().toString());
        player.findViewById(R.id.playButton).performClick();
        assertTrue(service.isPlaying());
        PlayerStorage playing = new PlayerStorage(RuntimeEnvironment.getApplication());
        // The stored audio index must point at the tapped track, whose address ends in the reciter
        // folder and surah number 112.
        assertTrue(((app.audio.AudioItem) playing.getAudioList().get(playing.getAudioIndex())).getTitle().endsWith("/mishary/112.mp3"));
    }

    @Test
    public void aSurahAndAJuzOpenTheirVersesAndTheSurahIsMarkedLastRead() {
        ChildActivity screen = open(QuranListPage.class, null);
        assertEquals(5, list(screen).getAdapter().getItemCount());
        // Row labels start with a space and end with the verse count in parentheses; Fâtiha's 7
        // matches the seven rows asserted next.
        tap(list(screen), " 1. Fâtiha (7)");
        ShadowLooper.idleMainLooper();
        assertEquals(7, verses(screen).getAdapter().getItemCount());
        View second = verses(screen).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Hamd, âlemlerin Rabbi Allah'a mahsustur.", text(second, R.id.text_meaning));
        assertEquals("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ", text(second, R.id.text_word));

        ChildActivity again = open(QuranListPage.class, null);
        assertEquals("Son okunan: Fâtiha", text(row(again, 0), R.id.text_chapter_name));
        again.findViewById(R.id.juzRadio).performClick();
        // The juz radio swaps the list to the 30 juz.
        assertEquals(30, list(again).getAdapter().getItemCount());
        tap(list(again), "Cüz 1");
        ShadowLooper.idleMainLooper();
        RecyclerView juz = verses(again);
        // The fixture's first juz holds Fâtiha's 7 verses and the first 5 of Bakara, 7 + 5 = 12,
        // so its last row, position 11, is 2:5.
        assertEquals(12, juz.getAdapter().getItemCount());
        assertEquals("2:5", text(juz.findViewHolderForAdapterPosition(11).itemView, R.id.text_number));
    }

    @Test
    public void theChosenDisplayHidesTheMeaningInTheReader() {
        ChildActivity screen = open(QuranListPage.class, null);
        page(screen, "InitialFragment").onOptionsItemSelected(new RoboMenuItem(R.id.settings_button));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.showTypeRow).performClick();
        // Option 1 turns IsMeal off and leaves Arabic and reading on, as the "Arapça, Okunuşu"
        // summary shows.
        choose(1);
        assertFalse(DefaultApplication.getAppSettings().getBoolean("IsMeal", true));
        assertEquals("Arapça, Okunuşu", ((TextView) screen.findViewById(R.id.showTypeText)).getText().toString());

        ChildActivity reader = open(QuranListPage.class, null);
        tap(list(reader), " 112. İhlâs (4)");
        ShadowLooper.idleMainLooper();
        View first = verses(reader).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.text_meaning).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.text_word).getVisibility());
        assertEquals("Kul hüvallâhü ehad", text(first, R.id.text_reading));
    }

    @Test
    public void aNewTranslationIsStoredDownloadedAndRead() throws Exception {
        ChildActivity screen = open(SettingsFragment.class, null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        screen.findViewById(R.id.languageRow).performClick();
        QuranLangModel german = LanguageManager.INSTANCE.getQuranTranslations().stream()
                .filter(t -> t.getFilename().equals("de.bubenheim.xml")).findFirst().get();
        // The German entry's index in the translation list is used as its dialog position, which
        // holds only while the dialog lists the translations in that order.
        choose(LanguageManager.INSTANCE.getQuranTranslations().indexOf(german));

        assertEquals("de.bubenheim.xml", LanguageManager.INSTANCE.getSavedQuranTranslation().getFilename());
        assertEquals(german.toString(), ((TextView) screen.findViewById(R.id.languageText)).getText().toString());
        // Removal of the old file is checked at once, but the new file arrives in the background,
        // so it is awaited.
        assertFalse(new File(cache, "tr.diyanetisleriyeni.xml").exists());
        until(() -> new File(cache, "de.bubenheim.xml").exists());
        assertEquals("Im Namen Allahs, des Allerbarmers, des Barmherzigen.",
                new QuranManager(RuntimeEnvironment.getApplication()).parseQuranXml().get(0).getAyas().get(0).getMeaning());
    }

    @Test
    public void aVerseOpensItsWordsAndItsTafsirAfterTheirDownload() throws Exception {
        ChildActivity screen = open(QuranListPage.class, null);
        tap(list(screen), " 1. Fâtiha (7)");
        ShadowLooper.idleMainLooper();

        verses(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.panel_menu).performClick();
        // Position 1 in the verse menu opens the words and position 0 the tafsir; the positive
        // button confirms the download they need.
        choose(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The pushed page is tagged with the surah name, so both Fâtiha pages share the "Fâtiha"
        // tag and the instanceof check tells them apart.
        until(() -> page(screen, "Fâtiha") instanceof WordsFragment);
        RecyclerView words = laidOut(page(screen, "Fâtiha").getView().findViewById(R.id.list_view));
        assertEquals(4, words.getAdapter().getItemCount());
        assertEquals("hamd", text(words.findViewHolderForAdapterPosition(0).itemView, R.id.text_meaning));

        ((app.navigation.NavigationFragment) shown(screen)).navigateBack();
        ShadowLooper.idleMainLooper();
        verses(screen).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.panel_menu).performClick();
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> page(screen, "Fâtiha") instanceof TafsirFragment);
        assertTrue(((TextView) screen.findViewById(R.id.tafsir_text)).getText().toString().startsWith("Rahmân ve Rahîm sıfatları"));

        // a later surah's tafsir follows the verses of the surahs before it
        ((app.navigation.NavigationFragment) shown(screen)).navigateBack();
        ((app.navigation.NavigationFragment) shown(screen)).navigateBack();
        ShadowLooper.idleMainLooper();
        tap(list(screen), " 2. Bakara (286)");
        ShadowLooper.idleMainLooper();
        verses(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.panel_menu).performClick();
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> page(screen, "Bakara") instanceof TafsirFragment);
        assertTrue(((TextView) page(screen, "Bakara").getView().findViewById(R.id.tafsir_text)).getText().toString().startsWith("Bakara'nın ilk"));
    }
    @Test
    public void theTopicIndexOpensTheVersesOfATopic() {
        ChildActivity screen = open(QuranIndexFragment.class, null);
        assertEquals(4, list(screen).getAdapter().getItemCount());
        tap(list(screen), "Hidayet ve doğru yol (4)");
        // next() gives the activity started by the tap, and its verse list holds the four verses
        // of the topic.
        RecyclerView topic = verses(next(screen));
        assertEquals(4, topic.getAdapter().getItemCount());
        assertEquals("2:2", text(topic.findViewHolderForAdapterPosition(2).itemView, R.id.text_number));

        // Entries are "sura:aya"; other forms and verses not in the translation are skipped.
        FihristItem mixed = new FihristItem("x", Arrays.asList("114:6", "3:1", "bad", "1:1"));
        // "114:6" and "1:1" give indices 6 and 1, "3:1" is not in the translation and "bad" has no
        // sura:aya form, so [6, 1] also shows that the input order is kept, not sorted by surah.
        assertEquals(Arrays.asList(6, 1), new QuranManager(RuntimeEnvironment.getApplication()).filterAyasByFihrist(mixed)
                .stream().map(a -> a.getIndex()).collect(java.util.stream.Collectors.toList()));
    }
}
