package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KazaFragmentTest {

    @Before
    public void clearStoredCounts() {
        DefaultApplication.getAppSettings().remove("MY_KAZA_LIST");
        DefaultApplication.getAppSettings().remove("SHOW_BAGDE");
    }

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
        RecyclerView.ViewHolder noon = rows.findViewHolderForAdapterPosition(1);
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.increment).performClick();
        noon.itemView.findViewById(R.id.decrement).performClick();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.decrement).performClick();

        assertEquals(2, ((Kaza) DefaultApplication.getKazaList().get(1)).getCount());
        assertEquals(0, ((Kaza) DefaultApplication.getKazaList().get(0)).getCount());
        EditText shown = open().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.count);
        assertEquals("2", shown.getText().toString());

        ((SwitchCompat) screen.get().findViewById(R.id.switch_compat)).setChecked(true);
        screen.destroy();
        assertTrue(DefaultApplication.isBadgeShown());
    }
}
