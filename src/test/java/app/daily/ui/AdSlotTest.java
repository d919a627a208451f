/*
 * Checks the banner slot in two states. While no purchase is recorded, it holds an AdView and
 * stays visible. When IS_PURCHASED is true at the moment the screen is built, it is hidden and
 * emptied.
 */
package app.daily.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /**
     * Builds a fresh ChildActivity showing AdaptiveBannerFragment on each call, so the purchase
     * flag is read anew every time.
     */
    private static ViewGroup bannerSlot() {
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", AdaptiveBannerFragment.class.getName())).setup().get();
        return activity.findViewById(R.id.ad_container);
    }

    @Test
    public void aBannerSlotHoldsAnAdUntilAPurchaseHidesIt() {
        // Removing the flag first makes the first build see the not-purchased state, whatever
        // earlier tests left behind.
        DefaultApplication.getAppSettings().remove("IS_PURCHASED");
        ViewGroup slot = bannerSlot();
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertTrue(slot.getChildCount() > 0 && slot.getChildAt(0) instanceof AdView);

        DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED", true);
        slot = bannerSlot();
        // The flag is removed before the assertions, so the setting is already cleared for later
        // tests even if an assertion fails.
        DefaultApplication.getAppSettings().remove("IS_PURCHASED");
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
