/*
 * Robolectric check of the Torsario reader and its page list. The reader is opened at position 0
 * with the shared player service, and a page is read back from the HTML last loaded into its
 * WebView. The test pages forward, then picks a page through the list activity, whose result is
 * handed back by hand. A cancelled pick must keep the current page. The test class subscribes to
 * EventBus for the length of each test to collect the index of every PlaybackEvent.
 */
package torsario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.fragment.audio.MediaPlayerService;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import audio.PlaybackEvent;

import static com.drasavan.islamvakti.testing.Players.*;
import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Torsario reader with its embedded player, and its page list. */
@RunWith(RobolectricTestRunner.class)
public class TorsarioTest {
    /**
     * Indices of the PlaybackEvents received while this test instance is registered, in arrival
     * order.
     */
    private final List<Integer> playbackEvents = new ArrayList<>();

    @Subscribe
    public void onPlayback(PlaybackEvent event) {
        playbackEvents.add(event.index);
    }

    @Before
    public void setUp() {
        turkish();
        // Stored as a string; resetting it to "0" keeps a position saved by an earlier run from
        // deciding the first page.
        DefaultApplication.getAppSettings().putString("LAST_TORSARIO_POSITION", "0");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus keeps a strong reference to each registered subscriber, so without this an old
        // test instance would go on receiving events.
        EventBus.getDefault().unregister(this);
    }

    private static String page(ChildActivity screen) {
        // Reads back the HTML from the last loadDataWithBaseURL call, which is how a page reaches
        // the WebView.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theReaderPagesWithItsPlayerAndTakesThePageChosenInTheList() throws Exception {
        download("torsario_tr", "torsario_tr.json");
        MediaPlayerService service = service();
        Bundle data = new Bundle();
        data.putString("SELECTED_POSITION", "0");
        ChildActivity reader = open(TorsarioPageFragment.class, data);
        started(service);
        // Starting the reader at position 0 gives exactly one playback event, with index 0.
        assertEquals(Arrays.asList(0), playbackEvents);
        assertTrue(page(reader).contains("Ey Allah, ey Rahmân"));

        reader.findViewById(R.id.im_fragTorsarioPage_next).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page(reader).contains("Ey efendilerin efendisi"));
        assertEquals("Bab 2", reader.getSupportActionBar().getTitle());
        // Paging forward saves the new zero-based position as "1", while the title counts from one
        // ("Bab 2").
        assertEquals("1", DefaultApplication.getAppSettings().getString("LAST_TORSARIO_POSITION", ""));
        assertTrue(service.isPlaying());

        shown(reader).onOptionsItemSelected(new RoboMenuItem(R.id.item_filter));
        // The list is opened with the same intent the reader started for a result, so its extras
        // match.
        Intent request = shadowOf(reader).getNextStartedActivityForResult().intent;
        ChildActivity list = open(request);
        assertEquals(101, list(list).getAdapter().getItemCount());
        row(list, 2).performClick();
        // Row 2 sets the list's result intent, which is handed back to the reader by hand and
        // shows the third page, "Bab 3".
        shadowOf(reader).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(page(reader).contains("Ey bağışlayanların en hayırlısı"));
        assertEquals("Bab 3", reader.getSupportActionBar().getTitle());

        // Backing out of the list keeps the page.
        shown(reader).onOptionsItemSelected(new RoboMenuItem(R.id.item_filter));
        // A cancelled result with null data must leave the current page in place.
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Bab 3", reader.getSupportActionBar().getTitle());
    }
}
