/*
 * Drives the zakat screens inside ChildActivity under Robolectric and reads back the rendered
 * figures. The first test waits for the asset rows loaded with the server's rates, types
 * quantities into three of them and presses calculate. The second opens the result screen directly
 * with a parcelled model, so it needs no rates at all.
 */
package app.jalmetro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorCalcModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZakatTest {

    private static FragmentActivity open(Class<?> screen, Bundle data) {
        // ChildActivity is started with the screen's class name under the Fragment extra and the
        // optional bundle under Data; setup() takes it through create, start and resume, so its
        // views exist on return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", screen.getName()).putExtra("Data", data);
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void enter(RecyclerView rows, int position, String count) throws InterruptedException {
        // A row's holder exists only once that row is bound, so the list is scrolled there and the
        // main looper idled first; otherwise findViewHolderForAdapterPosition returns null and the
        // next line throws.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.count_input)).setText(count);
    }

    // Rows from the server's rates: USD, EUR, GBP, gram gold 4385.60, quarter gold, silver, cash, debts.
    @Test
    public void zakatOfEnteredAssetsValuedWithTheServersRates() throws Exception {
        FragmentActivity activity = open(ZakatScreen.class, null);
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // The rows arrive asynchronously, so this polls up to 200 times 25 ms, about five seconds,
        // idling the main looper each time so posted results reach the adapter.
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(8, rows.getAdapter().getItemCount());

        // Following the listed row order, positions 3, 6 and 7 are gram gold, cash and debts.
        enter(rows, 3, "100");
        enter(rows, 6, "10000");
        enter(rows, 7, "5000");
        activity.findViewById(R.id.calc_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Worked: 100 grams at 4385.60 is 438,560, plus 10,000 cash less 5,000 debts gives
        // 443,560; the nisab shown equals 80.18 times the gram rate, and 11,089 is 443,560 divided
        // by 40.
        assertEquals("443,560.00TL", text(activity, R.id.velbenor_toplam_varlik_title));
        assertEquals("351,637.41TL", text(activity, R.id.velbenor_nisap_miktar_number));
        assertEquals("11,089.00TL", text(activity, R.id.velbenor_miktari_title));
    }

    @Test
    public void nothingIsDueWhenAssetsLessDebtsDoNotExceedTheNisab() {
        Bundle data = new Bundle();
        data.putParcelable("SELECTED_VELBENOR_MODEL", new VelbenorCalcModel(120000, 20000, 100000));
        // The shown total, 100,000, is 120,000 less 20,000; with nothing due, the amount field
        // holds a message instead of a figure.
        FragmentActivity activity = open(ZakatResultFragment.class, data);

        assertEquals("100,000.00TL", text(activity, R.id.velbenor_toplam_varlik_title));
        assertEquals("Zekât vermeniz gerekmiyor.", text(activity, R.id.velbenor_miktari_title));
    }
}
