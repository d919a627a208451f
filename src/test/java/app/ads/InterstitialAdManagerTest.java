/*
 * Robolectric tests of InterstitialAdManager.showWithToast: the text view it adds to the activity
 * as a toast, and the single answer it gives the callback. Before each test the purchase flag and
 * the IVAds preferences are cleared. A config then puts an interstitial on the content placement,
 * and a ChildActivity is opened to show it over.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.fragment.WebContentFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private ChildActivity activity;
    /**
     * Each answer the callback receives, in order; the tests expect exactly one per show call.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void openAScreenWithAnAdPlacement() {
        DefaultApplication.getAppSettings().remove("IS_PURCHASED");
        // Clearing IVAds removes any stored last-show time, so no cooldown carries over from an
        // earlier test.
        RuntimeEnvironment.getApplication().getSharedPreferences("IVAds", Context.MODE_PRIVATE).edit().clear().commit();
        InterstitialAdManager.Companion.getInstance().setConfig(Collections.singletonMap("content", "interstitial"),
                new InterstitialAdManager.Config(120.0, 3, true, false, 1, true), Collections.emptyMap());
        Bundle data = new Bundle();
        data.putString("TEXT_TAG", "x");
        activity = Robolectric.buildActivity(ChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", WebContentFragment.class.getName()).putExtra("Data", data)).setup().get();
    }

    /**
     * Counts the direct children of the content view that are TextViews holding the toast text.
     */
    private int toasts() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView && "Kısa bir ara".contentEquals(((TextView) content.getChildAt(i)).getText())) n++;
        }
        return n;
    }

    private void show() {
        // The callback returns kotlin.Unit because it is a Kotlin function type called from Java.
        InterstitialAdManager.Companion.getInstance().showWithToast(activity, "content", "Kısa bir ara", 1.6, ToastPosition.CENTER, shown -> {
            answers.add(shown);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Test
    public void withoutPurchaseTheAdStepRunsAndAnswersNoFillAfterTheToast() {
        show();
        // Straight after the call the toast is showing and no answer has arrived yet.
        assertEquals(1, toasts());
        assertEquals(0, answers.size());

        // Advancing the main looper three seconds lets the toast time out and the ad step finish;
        // here it answers false.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(false), answers);
        assertEquals(0, toasts());
    }

    @Test
    public void aPurchaseOrTheCooldownSkipsTheAdAtOnce() {
        // The purchase flag is set only around the first call. The second call instead sees a last
        // show 60 seconds ago, which the test expects to fall inside the cooldown, so each call
        // hits one skip reason.
        DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED", true);
        show();
        DefaultApplication.getAppSettings().remove("IS_PURCHASED");
        RuntimeEnvironment.getApplication().getSharedPreferences("IVAds", Context.MODE_PRIVATE).edit()
                .putLong("iv_lastShow_content", System.currentTimeMillis() - Duration.ofSeconds(60).toMillis()).commit();
        show();

        // Both skips answer false at once, with no toast and no looper time advanced.
        assertEquals(List.of(false, false), answers);
        assertEquals(0, toasts());
    }
}
