/*
 * Opens the kaza counting screen through ChildActivity with stored counts and the badge flag
 * removed first. It checks that plus and minus change counts that are stored and shown again, and
 * that the badge switch outlives the screen. It also checks that added rows can be deleted with
 * their Sil buttons while the stored list follows.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.Kaza;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.drasavan.islamvakti.testing.Screens.laidOut;
import static com.drasavan.islamvakti.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KazaFragmentTest {

    @Before
    public void clearStoredCounts() {
        DefaultApplication.getAppSettings().remove("MY_KAZA_LIST");
        DefaultApplication.getAppSettings().remove("SHOW_BAGDE");
    }

    /**
     * Controller of the screen opened most recently; open() replaces it, and the tests use it to
     * reach that activity or destroy it.
     */
    private ActivityController<ChildActivity> screen;

    private RecyclerView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", KazaFragment.class.getName()).putExtra("Data", new Bundle());
        screen = Robolectric.buildActivity(ChildActivity.class, intent).setup();
        return screen.get().findViewById(R.id.kaza_recycler);
    }

    @Test
    public void plusAndMinusChangeTheCountWhichIsStoredAndShownAgainAndTheBadgeSwitchIsKept() {
        RecyclerView rows = open();
        // With the stored list cleared, row 1 starts at 0: three increments and one decrement
        // leave 2, and a decrement on row 0 keeps that row at 0 rather than going negative.
        RecyclerView.ViewHolder noon = rows.findViewHolderForAdapterPosition(1);
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.decrement).performClick();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.decrement).performClick();

        assertEquals(2, ((Kaza) DefaultApplication.getKazaList().get(1)).getCount());
        assertEquals(0, ((Kaza) DefaultApplication.getKazaList().get(0)).getCount());
        // A second screen reads the stored count back into the row's field.
        EditText shown = open().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.count);
        assertEquals("2", shown.getText().toString());

        ((SwitchCompat) screen.get().findViewById(R.id.switch_compat)).setChecked(true);
        // The check comes after destroy, so the switch state must already be stored by the time
        // the activity is gone.
        screen.destroy();
        assertTrue(DefaultApplication.isBadgeShown());
    }

    private void add(String name) {
        Shadows.shadowOf(screen.get()).clickMenuItem(R.id.add_kaza);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> fields = new ArrayList<>();
        // Collects the dialog's focusable views and fills every text field among them with the
        // name, without depending on a field id.
        dialog.getWindow().getDecorView().addFocusables(fields, View.FOCUS_DOWN);
        for (View field : fields) if (field instanceof EditText) ((EditText) field).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String name(RecyclerView rows, int position) {
        // New rows have no view holders until the list is measured and laid out again.
        return ((TextView) laidOut(rows).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.kaza_name)).getText().toString();
    }

    @Test
    public void addedRowsShowAndASwipeDeletesTheRowItWasTappedOn() {
        RecyclerView rows = open();
        add("Cuma");
        add("Bayram");
        add("Kandil");
        // Three added rows end at position 8, so the defaults fill 0 to 5 and Cuma, Bayram and
        // Kandil sit at 6, 7 and 8.
        assertEquals("Kandil", name(rows, 8));

        tap(rows.findViewHolderForAdapterPosition(6).itemView, "Sil");
        // the Bayram row has moved up without being bound again
        tap(laidOut(rows).findViewHolderForAdapterPosition(6).itemView, "Sil");
        // One second of looper time lets delayed row removal finish before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Kandil", name(rows, 6));
        // Six default rows plus Kandil remain, and the stored list has dropped the same two
        // entries.
        assertEquals(7, rows.getChildCount());
        assertEquals("Kandil", ((Kaza) DefaultApplication.getKazaList().get(6)).getName());
    }
}
