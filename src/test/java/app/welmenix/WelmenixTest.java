/*
 * Drives the dhikr screens through the real activities under Robolectric and checks each outcome
 * twice: once on screen and once by reading the database back with a new WelmenixDBManager. The
 * helpers share one path: a category row is tapped in the host, current() finds the fragment now
 * on top, and rowOf() reaches a list row inside it. Edits go through a separate ChildActivity
 * started for result, and its outcome is handed to the host by hand with receiveResult.
 */
package app.welmenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.databases.Welmenix;
import com.drasavan.islamvakti.databases.WelmenixDBManager;
import com.drasavan.islamvakti.infrastructure.customviews.SwipeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.navigation.NavigationFragment;

import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dhikr counter over the bundled welmenix.sqlite: categories, list, counter, create/edit/delete. */
@RunWith(RobolectricTestRunner.class)
public class WelmenixTest {

    /**
     * Runs before every test; the assertions further down compare against Turkish texts such as
     * "Düzenle", "Sil" and the dialog message.
     */
    @Before
    public void setUp() {
        turkish();
    }

    /** The screen the host's navigation shows now. */
    private static Fragment current(ChildActivity host) {
        // Pending fragment transactions run only when the main looper idles, so without this step
        // a click that was just made would not have replaced the screen yet.
        ShadowLooper.idleMainLooper();
        List<Fragment> children = shown(host).getChildFragmentManager().getFragments();
        // The loop goes from the last child to the first because a newly shown screen is added
        // after the one it covers. The method returns null if there are no children or if every
        // child is hidden.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (!children.get(i).isHidden()) return children.get(i);
        }
        return null;
    }

    private static View rowOf(ChildActivity host, int position) {
        // The row must be bound after layout; for a position that is off screen the view holder is
        // null and this line throws.
        return laidOut(list(current(host).getView())).findViewHolderForAdapterPosition(position).itemView;
    }

    private static ChildActivity openCategory(int position) {
        // The host opens on the category list, and the row at the given position opens that
        // category.
        ChildActivity host = open(WelmenixHostActivity.class, null);
        rowOf(host, position).performClick();
        return host;
    }

    private static String textOf(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void countsToTheTargetAndStoresTheCount() {
        ChildActivity host = openCategory(0);
        // Category 0 of the bundled database holds three entries.
        assertEquals(3, list(current(host).getView()).getAdapter().getItemCount());
        ((SwipeView) rowOf(host, 0)).getContentView().performClick();
        // Tapping the content view of a SwipeView row, rather than the row itself, replaces the
        // list with the counter.
        Fragment counter = current(host);
        assertTrue(counter instanceof WelmenixFragment);
        counter.getView().findViewById(R.id.welmenix_active_vibrate_button).performClick();

        View circle = counter.getView().findViewById(R.id.circle_progress_bar);
        for (int i = 0; i < 38; i++) circle.performClick();

        assertEquals("1", textOf(counter, R.id.welmenix_active_total_text));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // A new manager reads straight from storage, so the stored count is checked independently
        // of what the fragment shows.
        Welmenix stored = new WelmenixDBManager(RuntimeEnvironment.getApplication()).getWelmenixById(1);
        assertEquals(1, stored.getTotal());
        assertEquals(28, stored.getLast());

        ((NavigationFragment) shown(host)).navigateBack();
        ((SwipeView) rowOf(host, 0)).getContentView().performClick();
        // After going back and reopening the entry, the total is shown as 1 again, so the screen
        // reads the stored value.
        assertEquals("1", textOf(current(host), R.id.welmenix_active_total_text));
    }

    /**
     * The same name goes into the name and the pronounce fields, and the sub-count is always 33.
     * The edit activity is returned so that callers can check its result code or whether it is
     * finishing.
     */
    private static ChildActivity fillAndSave(Intent intent, String name, String count) {
        ChildActivity edit = open(intent);
        ((EditText) edit.findViewById(R.id.nameInput)).setText(name);
        ((EditText) edit.findViewById(R.id.pronounceInput)).setText(name);
        ((EditText) edit.findViewById(R.id.countInput)).setText(count);
        ((EditText) edit.findViewById(R.id.subCountInput)).setText("33");
        edit.findViewById(R.id.addButton).performClick();
        return edit;
    }

    @Test
    public void aCreatedDhikrAppearsAnEditedOneIsSavedAndADeletedOneIsGone() {
        // The row at position 2 is the category that is later read from the database as category
        // 3.
        ChildActivity host = openCategory(2);
        Fragment mine = current(host);
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.createNewWelmenix));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Activity.RESULT_OK, shadowOf(fillAndSave(started.intent, "Tevhid", "100")).getResultCode());
        // The host only sees the edit screen's result through this call; after it, the new entry
        // is expected at row 1, below the existing one.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Tevhid", ((TextView) rowOf(host, 1).findViewById(R.id.title)).getText().toString());

        tap(rowOf(host, 0), "Düzenle");
        started = shadowOf(host).getNextStartedActivityForResult();
        ChildActivity edit = fillAndSave(started.intent, "Salavat-ı Şerife", "33");
        assertTrue(edit.isFinishing());
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("Salavat-ı Şerife", ((TextView) rowOf(host, 0).findViewById(R.id.title)).getText().toString());

        // Deleting Tevhid leaves only the edited entry, so the remaining row must carry the count
        // 33 from the edit at row 0.
        tap(rowOf(host, 1), "Sil");
        assertEquals(1, list(mine.getView()).getAdapter().getItemCount());
        List<Welmenix> stored = new WelmenixDBManager(RuntimeEnvironment.getApplication()).getZikirsByCategory(3);
        assertEquals(1, stored.size());
        assertEquals(33, stored.get(0).getCount());
    }

    @Test
    public void aCountWithADecimalPointOrTooManyDigitsIsRefused() {
        // The edit fragment is opened directly, without a "Data" bundle, which is the create path.
        ChildActivity edit = fillAndSave(new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", WelmenixEditFragment.class.getName()), "Tevhid", "33.5");

        // A refused count keeps the edit screen open and shows a dialog instead of finishing it.
        assertFalse(edit.isFinishing());
        assertEquals("Sayılar nokta veya virgül içeremez.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, new WelmenixDBManager(RuntimeEnvironment.getApplication()).getZikirsByCategory(3).size());

        // Eleven nines is a value larger than Integer.MAX_VALUE (2,147,483,647). It must also be
        // refused, and category 3 keeps its one entry.
        edit = fillAndSave(new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", WelmenixEditFragment.class.getName()), "Tevhid", "99999999999");
        assertFalse(edit.isFinishing());
        assertEquals(1, new WelmenixDBManager(RuntimeEnvironment.getApplication()).getZikirsByCategory(3).size());
    }
}
