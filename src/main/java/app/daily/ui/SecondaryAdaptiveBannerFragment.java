/*
 * Shows an anchored adaptive banner in the layout's ad_container using the third adaptive ad unit,
 * or hides the container when DefaultApplication.hasPurchase() reports a purchase. onViewCreated
 * sizes the banner from the screen width through createBannerSize, builds the AdView and adds it.
 * onResume resumes it and requests an ad, onPause pauses it, and onDestroyView destroys it and
 * clears the field. All callbacks skip a null adView.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SecondaryAdaptiveBannerFragment extends ListBaseFragment implements TabPage {

    /**
     * Found in onViewCreated and hidden when a purchase exists or when building the ad throws.
     */
    private LinearLayout adContainer3;
    private AdView adView;

    /**
     * Sends a fresh ad request. It is called from onResume, so one goes out on every resume, and
     * failures are ignored.
     */
    private void loadAd() {
        if (DefaultApplication.hasPurchase() || adView == null) {
            return;
        }
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout._fragment_adaptive_banner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume is paired with the pause in onPause so the AdView continues after the fragment
        // comes back.
        if (adView != null) {
            adView.resume();
        }
        if (!DefaultApplication.hasPurchase() && adView != null) {
            loadAd();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (adView != null) {
            // Clearing the field after destroy makes the other callbacks skip the AdView until a
            // new view builds one.
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adContainer3 = view.findViewById(R.id.ad_container);

        if (DefaultApplication.hasPurchase()) {
            if (adContainer3 != null) {
                adContainer3.setVisibility(View.GONE);
            }
            return;
        }

        if (isAdded() && adContainer3 != null) {
            try {
                // A null size leaves the container empty but visible, with no AdView created.
                AdSize adSize = createBannerSize();
                if (adSize != null) {
                    adView = new com.google.android.gms.ads.AdView(requireContext());
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(getString(R.string.ad_unit_adaptive_banner_third));
                    adContainer3.addView(adView);
                }
            } catch (Exception e) {
                if (adContainer3 != null) {
                    adContainer3.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Divides the pixel width by the density to get width in density-independent units, for
     * example 720 px / 2.0 = 360. It then asks for an anchored adaptive banner of that width in
     * the current orientation. It returns null when detached, without an activity, for a
     * non-positive width or on any exception.
     */
    private AdSize createBannerSize() {
        if (!isAdded() || getActivity() == null) {
            return null;
        }
        try {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            int adWidth = (int) (widthPixels / density);
            if (adWidth <= 0) {
                return null;
            }
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }
}
