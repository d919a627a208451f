/*
 * Runs the memorize screens over content copied into the cache dir. Every sound lasts 1000 ms, and
 * media players fail on calls made in the wrong state. To see which sound is playing, the visible
 * fragment's private mediaPlayer field is read by reflection, after polling until that player
 * exists. The tests play a dua through its repeats and wait, step through a surah's verses in the
 * full player, and open Yasin's verse list.
 */
package memorize;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.databases.DataDBManager;
import com.drasavan.islamvakti.databases.DuaCategory;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import yasin.YasinMemorizeFragment;

import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Memorizing duas, surahs and Yasin with the repeat player over the downloaded lists and sounds. */
@RunWith(RobolectricTestRunner.class)
public class MemorizeTest {

    @Before
    public void setUp() {
        turkish();
        // Starting from one repeat and a wait setting of 1, the repeat-plus click below takes the
        // count to exactly 2.
        DefaultApplication.getAppSettings().putInt("EZBER_REPEAT_COUNT", 1);
        DefaultApplication.getAppSettings().putInt("EZBER_WAIT_TIME", 1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // a call in the wrong player state fails as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** The screen on top of the navigation host. */
    private static Fragment top(ChildActivity screen) {
        // The navigation host keeps its screens in its child fragment manager; the last one added
        // is taken as the one on top.
        List<Fragment> stack = shown(screen).getChildFragmentManager().getFragments();
        return stack.get(stack.size() - 1);
    }

    private static RecyclerView topList(ChildActivity screen) {
        return laidOut(list(top(screen).getView()));
    }

    private static MediaPlayer player(ChildActivity screen) throws Exception {
        // Inside the dua list host the player belongs to the screen on top; elsewhere it belongs
        // to the shown fragment itself. The field is null until that screen creates its player.
        Fragment shown = shown(screen) instanceof DuaListHostFragment ? top(screen) : shown(screen);
        Field field = shown.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(shown);
    }

    /** The unpacked sound now playing, or null. */
    private static DataSource playing(ChildActivity screen) throws Exception {
        ShadowMediaPlayer shadow = shadowOf(player(screen));
        // A prepared, paused or completed player counts as not playing.
        return shadow.getState() == ShadowMediaPlayer.State.STARTED ? shadow.getDataSource() : null;
    }

    private static DataSource sound(String name) {
        // The part before the first underscore names the folder: rabbena_1.mp3 becomes
        // rabbena/rabbena_1.mp3 under the cache dir.
        return DataSource.toDataSource(new File(DefaultApplication.getCacheDirPath(), name.replaceAll("_.*", "/") + name).getAbsolutePath());
    }

    private static void awaitDownload(ChildActivity screen) throws Exception {
        // Polls in real time, 50 ms per round for at most 200 rounds (about 10 s), draining the
        // main looper each time until the player exists.
        for (int i = 0; i < 200 && player(screen) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aDuaPlaysItsRepeatsWithTheWaitBetweenThenTheNextOne() throws Exception {
        download("dualar_tr", "dualar_tr.json");
        ChildActivity screen = open(DuaListHostFragment.class, null);
        tap(topList(screen), "Dualar");
        ShadowLooper.idleMainLooper();
        tap(topList(screen), "Rabbenâ Duaları");
        ShadowLooper.idleMainLooper();
        assertEquals(2, topList(screen).getAdapter().getItemCount());

        screen.findViewById(R.id.repeatPlus).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.repeatCount)).getText().toString());
        screen.findViewById(R.id.bLoop).performClick();
        // the folder's sounds come as a zip from the server, unpacked into the cache
        awaitDownload(screen);
        assertEquals(sound("rabbena_1.mp3"), playing(screen));

        // Each play lasts 1000 ms. At 1500 ms the first play is over and the wait is running, and
        // by 2100 ms the second play of the same dua has begun. After a further 1000 ms the next
        // dua is playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(playing(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(sound("rabbena_1.mp3"), playing(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(sound("rabbena_2.mp3"), playing(screen));
        // The repeat count changed on screen is stored back to the setting.
        assertEquals(2, DefaultApplication.getAppSettings().getInt("EZBER_REPEAT_COUNT", 1));
    }

    @Test
    public void fullScreenShowsOneVerseAtATimeAndPlaysOnToTheNext() throws Exception {
        download("sureler_tr", "sureler_tr.json");
        // The first surah list entry supplies the verses and the sound folder handed to the
        // player.
        DuaCategory ihlas = new DataDBManager(RuntimeEnvironment.getApplication()).getSurler().get(0);
        Bundle data = new Bundle();
        data.putParcelableArrayList("Values_Tag", new ArrayList<>(ihlas.getItems()));
        data.putString("FOLDER_TAG", ihlas.getFolder());
        data.putBoolean("IS_DUA", true);
        ChildActivity screen = open(DuaPlayerFragment.class, data);

        // Moving on once shows verse 2 before playback starts.
        screen.findViewById(R.id.iv_next).performClick();
        assertEquals("Allâhü's-samed.", ((TextView) screen.findViewById(R.id.tvLatin)).getText().toString());
        screen.findViewById(R.id.iv_play).performClick();
        awaitDownload(screen);
        assertEquals(sound("ihlas_2.mp3"), playing(screen));
        // When the 1000 ms sound ends, the player advances to verse 3 and starts its sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvNumber)).getText().toString());
        assertEquals(sound("ihlas_3.mp3"), playing(screen));
    }

    @Test
    public void yasinOpensItsVerses() throws Exception {
        download("yasin_tr", "yasin_tr.json");
        ChildActivity screen = open(YasinMemorizeFragment.class, null);
        // The list holds the three verses read from the downloaded Yasin file.
        assertEquals(3, list(screen).getAdapter().getItemCount());
        assertEquals("Yâsîn Suresi", screen.getSupportActionBar().getTitle());
        assertTrue(text(list(screen), "Hikmet dolu Kur'an'a andolsun ki,") != null);
    }
}
