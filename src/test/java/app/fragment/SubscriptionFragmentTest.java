/*
 * Opens the subscription screen in ChildActivity with the purchase flags cleared and
 * IS_PROMO_ACTIVE on. One test checks that without a store no prices appear and the plan taps
 * leave the app unpaid. The other checks that an entered promo code is answered with a refusal
 * message. Both tests require the activity to stay open.
 */
package app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest {

    private ChildActivity activity;

    /**
     * Clearing IS_PURCHASED, IS_PURCHASED_SUB and IS_PROMO makes hasPurchase start false;
     * IS_PROMO_ACTIVE is written before setup so it is already in place when the screen is
     * created.
     */
    @Before
    public void openTheProScreen() {
        for (String key : new String[]{"IS_PURCHASED", "IS_PURCHASED_SUB", "IS_PROMO"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
        DefaultApplication.getAppSettings().putBoolean("IS_PROMO_ACTIVE", true);
        activity = Robolectric.buildActivity(ChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", SubscriptionFragment.class.getName())).setup().get();
        // Idling runs the work posted during setup before any test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutAStoreTheScreenShowsNoPricesAndStaysUnpaid() {
        assertEquals("Aylık", ((TextView) activity.findViewById(R.id.subMonthlyTitle)).getText().toString());
        // Picking the monthly card, pressing subscribe and then continue must neither record a
        // purchase nor close the screen when no product details arrived.
        activity.findViewById(R.id.subMonthlyCard).performClick();
        activity.findViewById(R.id.subscriptionSubButton).performClick();
        activity.findViewById(R.id.subscriptionContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both price fields stay empty because no product details were received.
        assertEquals("", ((TextView) activity.findViewById(R.id.subMonthlyPrice)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.subAnnualPrice)).getText().toString());
        assertFalse(DefaultApplication.hasPurchase());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPromoCodeIsRefusedOnTheScreen() {
        activity.findViewById(R.id.subscriptionPromoCode).performClick();
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(entry).getView()).setText("RAMAZAN");
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog answer = entry;
        // The confirm click only starts checking the code; the loop idles for up to 10 seconds
        // until some other dialog becomes the latest one, which is taken as the answer.
        for (long end = System.currentTimeMillis() + 10000; answer == entry && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = ShadowDialog.getLatestDialog();
        }
        // The refusal text is read from the standard message view of the answer dialog.
        assertEquals("Promosyon kodu doğrulanamadı.", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        assertFalse(DefaultApplication.hasPurchase());
        assertFalse(activity.isFinishing());
    }
}
