/*
 * Opens the contact screen alone inside ChildActivity, with a city stored in the app settings
 * first. It then taps each of the first four list rows and checks the intent that each tap starts.
 * Rows 0, 1 and 3 must start ACTION_VIEW intents on fixed addresses, and only row 1 is pinned to
 * the Instagram package. Row 2, labelled Email, must start an intent wrapping an ACTION_SEND mail
 * whose body carries the stored city's name.
 */
package app.contact;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void contactItemsStartTheirIntents() {
        // The city is stored before the activity is built, because the mail checked at row 2 must
        // contain its name.
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Fatih", 2, 539, 9535));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", ContactUsFragment.class.getName());
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.child_container).getView();
        assertEquals("Email", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.menuName)).getText().toString());
        // Index i is adapter position i. The null marks the mail row, which the else branch checks
        // through its wrapped intent instead of by address.
        String[] expected = {"https://www.facebook.com/exampleapp", "http://instagram.com/_u/exampleapp", null,
                "https://www.app.example/privacy/islamvakti_tr.html"};
        for (int i = 0; i < expected.length; i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity consumes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (expected[i] != null) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(expected[i], started.getDataString());
                assertEquals(i == 1 ? "com.instagram.android" : null, started.getPackage());
            } else {
                // The mail intent is not started directly; it sits inside the started intent under
                // EXTRA_INTENT.
                Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, mail.getAction());
                assertEquals("feedback@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
                assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Şehir ismi = Fatih"));
            }
        }
    }
}
