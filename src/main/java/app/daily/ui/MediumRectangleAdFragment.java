/*
 * Shows one fixed-size medium rectangle ad in the layout's ad_container_medium, or hides the
 * container when DefaultApplication.hasPurchase() reports a purchase. onViewCreated creates the
 * AdView and adds it, and onResume sends a new ad request each time while the AdView exists.
 * onDestroyView destroys it and clears the field, so later callbacks skip it.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MediumRectangleAdFragment extends ListBaseFragment implements TabPage {

    /**
     * Found in onViewCreated and hidden when a purchase exists or when creating the ad throws.
     */
    private LinearLayout adContainer4;
    private AdView adView;

    /**
     * Returns quietly on purchase or when no AdView was built, and ignores request errors.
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
        return R.layout._fragment_medium_rectangle_ad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!DefaultApplication.hasPurchase() && adView != null) {
            loadAd();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adContainer4 = view.findViewById(R.id.ad_container_medium);

        if (DefaultApplication.hasPurchase()) {
            if (adContainer4 != null) {
                adContainer4.setVisibility(View.GONE);
            }
            return;
        }

        if (isAdded() && adContainer4 != null) {
            try {
                // The size is the constant MEDIUM_RECTANGLE, so no screen measurement is needed
                // and the ad is built whenever the container exists.
                adView = new com.google.android.gms.ads.AdView(requireContext());
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(getString(R.string.ad_unit_adaptive_banner_fourth));
                adContainer4.addView(adView);
            } catch (Exception e) {
                if (adContainer4 != null) {
                    adContainer4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying and nulling ties the AdView to this view, so a recreated view gets a new one.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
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
