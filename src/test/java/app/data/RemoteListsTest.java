/*
 * Opens screens that fetch their lists from the server named by the server.url property. Each test
 * waits until the list has items, then lays it out at a fixed size so the rows exist as child
 * views. It checks the row titles and the effect of a tap: starting the audio player, opening a
 * web page, or storing a wallpaper. The last test points the clients at a closed port by clearing
 * their singleton instances through reflection. It checks that loading ends with empty lists and
 * then restores the address.
 */
package app.data;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment;
import com.drasavan.islamvakti.fragment.background.BackGroundFragment;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.AudioItem;
import app.fragment.WebContentFragment;
import radio.RadioFragment;
import tv.TvFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteListsTest {

    /**
     * Read once when the class loads, so the failure test can restore this value afterwards.
     */
    private static final String SERVER = System.getProperty("server.url");

    @Before
    public void clear() {
        DefaultApplication.getAppSettings().remove("BACKGROUND");
    }

    private static FragmentActivity open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", screen.getName());
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, for roughly five seconds, and idles the main
        // looper each pass so posted callbacks run. On timeout it returns quietly, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows' texts once the feed has filled the list. */
    private static List<String> rows(RecyclerView list, int id) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only through layout, and only for rows that fit in 720
        // by 1280, so the returned texts cover those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static Bundle openedPage(FragmentActivity activity) {
        // Consumes the next started intent, requires that it opens WebContentFragment, and returns
        // its "Data" bundle.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebContentFragment.class.getName(), next.getStringExtra("Fragment"));
        return next.getBundleExtra("Data");
    }

    @Test
    public void radioListsTheStationsAndATapPlaysTheStation() throws Exception {
        FragmentActivity activity = open(RadioFragment.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(List.of("Kuran Radyo", "Ilahi Radyo", "Sohbet Radyo"), rows(list, R.id.itemTitle));

        // After layout, child 1 is the second row, Ilahi Radyo.
        list.getChildAt(1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerFragment.class.getName(), next.getStringExtra("Fragment"));
        // The station arrives as the first entry of the list under Values_Tag. As asserted, its
        // title holds the stream address and its album the station name.
        AudioItem station = next.getBundleExtra("Data").<AudioItem>getParcelableArrayList("Values_Tag").get(0);
        assertEquals(SERVER + "/media/radio/ilahi-radyo.mp3", station.getTitle());
        assertEquals("Ilahi Radyo", station.getAlbum());
    }

    @Test
    public void tvListsTheVideosAndATapOpensTheVideosPage() throws Exception {
        FragmentActivity activity = open(TvFragment.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(List.of("Abdest Nasıl Alınır", "Namaz Nasıl Kılınır"), rows(list, R.id.itemTitle));

        list.getChildAt(1).performClick();
        assertEquals(SERVER + "/pages/video-namaz.html", openedPage(activity).getString("URL_TAG"));
    }

    @Test
    public void aChosenWallpaperIsStoredAsTheHomeBackground() throws Exception {
        FragmentActivity activity = open(BackGroundFragment.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(List.of("Cami Gece", "Hilal", "Lale"), rows(list, R.id.wallpaperName));

        list.getChildAt(1).performClick();
        // The tap must store the chosen image's address under BACKGROUND, the key that the @Before
        // method clears.
        assertEquals(SERVER + "/img/wallpaper/hilal.png", DefaultApplication.getAppSettings().getString("BACKGROUND", ""));
    }

    @Test
    public void aSermonOfTheListOpensItsPage() throws Exception {
        FragmentActivity activity = open(app.ui.MainFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(List.of("Kardeşlik ve Birlik", "Emanete Riayet"), rows(list, R.id.itemTitle));

        list.getChildAt(0).performClick();
        Bundle page = openedPage(activity);
        assertEquals("Cuma Hutbeleri", page.getString("HEADER_TAG"));
        assertEquals(SERVER + "/pages/hutbe-kardeslik.html", page.getString("URL_TAG"));
    }

    /**
     * Both classes keep a static field named instance, and clearing it lets the next use create a
     * fresh one. The test relies on that fresh instance reading the current server.url.
     */
    private static void resetClients() throws Exception {
        for (Class<?> type : new Class<?>[]{RemoteClient.class, ApiProvider.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    // Nothing listens on port 1: the feeds fail, the loading ends and the lists stay empty.
    @Test
    public void aFailedFeedEndsTheLoadingWithAnEmptyList() throws Exception {
        // Port 1 on the local host is used as an address where the requests cannot succeed.
        System.setProperty("server.url", "http://127.0.0.1:1");
        resetClients();
        try {
            FragmentActivity activity = open(RadioFragment.class);
            View loading = activity.findViewById(R.id.progressBar);
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

            activity = open(app.ui.MainFragment.class);
            // The latest dialog is taken right after opening, and it is expected to be the sermon
            // list's progress dialog.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            assertFalse(progress.isShowing());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        } finally {
            System.setProperty("server.url", SERVER);
            resetClients();
        }
    }
}
