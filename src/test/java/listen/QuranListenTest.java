package listen;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.helpers.PlayAudio;
import com.drasavan.islamvakti.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.PlaybackState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quran listening over the stand-in server (-Dserver.url): reciters, their tracks, a track played. */
@RunWith(RobolectricTestRunner.class)
public class QuranListenTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void aReciterListsItsTracksAndATrackPlays() throws Exception {
        Screens.turkish();
        ChildActivity activity = Screens.open(QuranListenFragment.class, null);
        ListView list = activity.findViewById(R.id.listen_list);
        await(() -> list.getAdapter() != null);
        assertEquals("Mişari Raşid", list.getAdapter().getItem(0));

        list.performItemClick(null, 0, 0);
        await(() -> "Fâtiha".equals(list.getAdapter().getItem(0)) && list.getAdapter().getCount() == 4);
        assertEquals("Nâs", list.getAdapter().getItem(3));

        list.performItemClick(null, 3, 0);
        await(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(PlayAudio.class.getName(), started.getComponent().getClassName());
        assertEquals("114", PlaybackState.getInstance().entries.get("sureId"));
        assertTrue(new File(activity.getFilesDir(), "114.mp3").length() > 0);
    }
}
