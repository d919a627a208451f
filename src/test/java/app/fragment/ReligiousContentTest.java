/*
 * Opens each content screen through the Screens helpers after placing its data file with download,
 * then checks row counts, row texts, detail pages and the screens that follow. Detail pages render
 * in a WebView, so body reads the HTML last passed to loadDataWithBaseURL. Each test sets Turkish
 * first so the expected titles and texts match. The Sitte test moves through the book, topic and
 * favourites screens, and a favourite marked in one screen must show up in another.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.LandscapeChildActivity;
import com.drasavan.islamvakti.databases.SitteDBManager;
import com.drasavan.islamvakti.testing.Players;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.audio.AudioItem;
import app.audio.PlayerStorage;
import app.stories.ReligiousStoriesFragment;
import sitte.SitteBooksFragment;

import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forty hadith, Esmaul Husna, religious stories and Kütüb-i Sitte over their downloaded files. */
@RunWith(RobolectricTestRunner.class)
public class ReligiousContentTest {

    @Before
    public void setUp() {
        turkish();
    }

    /**
     * getLastLoadDataWithBaseURL records the arguments of the most recent call, so a detail screen
     * that never loaded HTML fails here.
     */
    private static String body(ChildActivity web) {
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void fortyHadithListsTheDownloadedHadiths() throws Exception {
        // The expected counts follow the downloaded file's contents: three hadiths, with the
        // second titled "Hadis 2".
        download("kirkhadis_tr", "kirkhadis_tr.json");
        ChildActivity screen = open(FortyHadithFragment.class, null);

        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals("Hadis 2", ((TextView) row(screen, 1).findViewById(R.id.headerText)).getText().toString());
        assertTrue(((TextView) row(screen, 1).findViewById(R.id.hadithContent)).getText().toString().startsWith("Müslüman, elinden"));
    }

    @Test
    public void esmaulHusnaOpensANameAndTheSlideshow() throws Exception {
        download("esmaulhusna_tr", "esmaulhusna_tr.json");
        ChildActivity screen = open(EsmaulHusnaListFragment.class, null);
        assertEquals(4, list(screen).getAdapter().getItemCount());

        // Tapping the second row starts a child activity, and next builds that started intent so
        // its title and body can be checked.
        row(screen, 1).performClick();
        ChildActivity detail = next(screen);
        assertEquals("Er-Rahmân", detail.getSupportActionBar().getTitle());
        assertTrue(body(detail).startsWith("Er-Rahmân, rahmeti"));

        // The slideshow item is sent straight to the shown fragment rather than through a menu
        // click; the LandscapeChildActivity intent it starts is then built with open.
        shown(screen).onOptionsItemSelected(new RoboMenuItem(R.id.photSlideshow));
        Intent slideshow = shadowOf(screen).getNextStartedActivity();
        assertEquals(LandscapeChildActivity.class.getName(), slideshow.getComponent().getClassName());
        ChildActivity show = open(slideshow);
        // One press of next moves the counter to 2 and shows the Arabic text of the second name.
        show.findViewById(R.id.nextButton).performClick();
        assertEquals("2", ((TextView) show.findViewById(R.id.itemCounter)).getText().toString());
        assertEquals("الرَّحْمٰن", ((TextView) show.findViewById(R.id.eArapca)).getText().toString());
    }

    @Test
    public void theShahadaShowsItsReadingAndPlaysItFromTheServer() {
        // After Players.service, tapping "Dinle" queues the audio, and the first item kept by
        // PlayerStorage carries the full file URL under server.url as its title.
        Players.service();
        ChildActivity screen = open(ShahadaPageInfo.class, null);
        assertTrue(((TextView) screen.findViewById(R.id.pronounce)).getText().toString().startsWith("Eşhedü en lâ ilâhe illallâh"));
        assertTrue(((TextView) screen.findViewById(R.id.meaning)).getText().toString().startsWith("Şahitlik ederim ki"));

        tap(screen.getWindow().getDecorView(), "Dinle");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(System.getProperty("server.url") + "/islamvakti/audio/sehadat.mp3",
                ((AudioItem) new PlayerStorage(RuntimeEnvironment.getApplication()).getAudioList().get(0)).getTitle());
    }

    @Test
    public void aStoryOpensItsText() throws Exception {
        download("dinihikayeler_tr", "dinihikayeler_tr.db.sql");
        ChildActivity screen = open(ReligiousStoriesFragment.class, null);
        assertEquals(3, list(screen).getAdapter().getItemCount());

        // The third of the three stories is opened, and its title becomes the action bar title.
        row(screen, 2).performClick();
        ChildActivity story = next(screen);
        assertEquals("Dürüst Çoban", story.getSupportActionBar().getTitle());
        // The story body keeps its line breaks as <br> markup, so the expected fragment includes
        // it.
        assertTrue(body(story).contains("söyledi.<br>Çoban: \"Peki Allah nerede?\""));
    }

    @Test
    public void sitteFiltersByBookAndTopicAndKeepsAFavourite() throws Exception {
        download("sitte_tr", "sitte_tr.sqlite.sql");
        ChildActivity books = open(SitteBooksFragment.class, null);
        assertEquals(10, list(books).getAdapter().getItemCount());

        // tap finds a row by its text; the Tirmizî list holds three hadiths, and the favourite
        // button on the third one is pressed.
        tap(list(books), "Tirmizî");
        ChildActivity tirmizi = next(books);
        assertEquals("Tirmizî", tirmizi.getSupportActionBar().getTitle());
        assertEquals(3, list(tirmizi).getAdapter().getItemCount());
        row(tirmizi, 2).findViewById(R.id.sitte_favorite).performClick();

        // Konular and Favoriler are both tapped on the same books screen; the topics list holds
        // three entries, and "İman" narrows the results to two.
        tap(list(books), "Konular");
        ChildActivity topics = next(books);
        assertEquals(3, list(topics).getAdapter().getItemCount());
        tap(list(topics), "İman");
        ChildActivity iman = next(topics);
        assertEquals(2, list(iman).getAdapter().getItemCount());

        tap(list(books), "Favoriler");
        ChildActivity favourites = next(books);
        // The hadith marked in the Tirmizî list is the only favourite, shown with its book and
        // chapter source, and opening it loads its text.
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        assertEquals("Tirmizî, Birr 55", ((TextView) row(favourites, 0).findViewById(R.id.sitte_source)).getText().toString());
        row(favourites, 0).performClick();
        assertTrue(body(next(favourites)).contains("Allah’tan kork"));
    }

    @Test
    public void sitteGateFailsWithoutItsDatabase() {
        // Nothing is downloaded in this test, so checkDatabase reports that the Sitte database is
        // absent.
        assertFalse(new SitteDBManager(RuntimeEnvironment.getApplication()).checkDatabase());
    }
}
