/*
 * Shows one anchored adaptive banner ad in the layout's ad_container, or hides the container when
 * DefaultApplication.hasPurchase() reports a purchase. onViewCreated gets a size from
 * createBannerSize, builds the AdView and adds it to the container. onResume resumes it and sends
 * an ad request, onPause pauses it, and onDestroyView destroys it and clears the field. Every
 * callback checks adView for null, so if no view was built they do nothing.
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

/**
 * Fragment for displaying an adaptive banner ad.
 */
public class AdaptiveBannerFragment extends ListBaseFragment implements TabPage {

    /**
     * Found in onViewCreated and hidden when a purchase exists or when building the ad throws.
     */
    private LinearLayout adContainer2;
    private AdView adView;
    
    /**
     * Sends a fresh ad request to the existing AdView. It is called from onResume, so a request
     * goes out on every resume, and any failure is swallowed.
     */
    private void loadAd() {
        if (DefaultApplication.hasPurchase() || adView == null) {
        return;
    }
    
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ignored) {
            // Ad loading failed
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
        // Destroying and nulling here ties the AdView to the view's lifetime, so a later
        // onViewCreated builds a new one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adContainer2 = view.findViewById(R.id.ad_container);

        // If purchase exists, disable ads entirely
        if (DefaultApplication.hasPurchase()) {
            if (adContainer2 != null) {
                adContainer2.setVisibility(View.GONE);
            }
            return;
        }

        if (isAdded() && adContainer2 != null) {
            try {
                // A null size means no AdView is created and the container stays empty but
                // visible. The size is null when the fragment is detached, has no activity, the
                // width is zero or an error occurs.
                AdSize adSize = createBannerSize();
                if (adSize != null) {
                    adView = new com.google.android.gms.ads.AdView(requireContext());
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(getString(R.string.ad_unit_adaptive_banner_secondary));
                    adContainer2.addView(adView);
                }
            } catch (Exception e) {
                if (adContainer2 != null) {
                    adContainer2.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Converts the screen width from pixels to density-independent units, then asks the ads
     * library for an anchored adaptive banner of that width in the current orientation. For
     * example, 1080 px at density 2.75 gives (int) 392.7 = 392. Returns null rather than throwing.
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
