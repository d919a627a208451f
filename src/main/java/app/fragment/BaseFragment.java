/*
 * Gives every screen shared behaviour built around the layout id and optional title a subclass
 * supplies. It inflates that layout and reports the title to analytics on each resume. It also
 * passes the title to a ChildActivity header and, unless a purchase is recorded, fills an optional
 * ad container with an adaptive banner that lives from onViewCreated to onDestroyView. Further
 * helpers start child or landscape activities that carry the fragment class name and a data
 * bundle, hand in-place navigation to a parent NavigationFragment, and load a full-screen ad
 * behind a loading dialog.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.LandscapeChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.LanguageManager;
import app.navigation.NavigationFragment;
import app.util.AppUtils;

public abstract class BaseFragment extends Fragment {

    public String        pageTitle;
    private Bundle       extraArgs;
    private LinearLayout adContainer;
    /**
     * Non-null only between onViewCreated, when the layout has an ad container and no purchase
     * exists, and onDestroyView; loadBannerAd does nothing while it is null.
     */
    private AdView       bannerAd;
    /**
     * Set by the load callback on success and reset to null on failure; showInterstitialAd skips
     * while it is null.
     */
    InterstitialAd interstitialAd;

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive size
     * call takes. For example, 1080 pixels at density 2.75 gives 392.7, which the cast truncates
     * to 392.
     */
    private AdSize createBannerSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density     = outMetrics.density;
        int   adWidth     = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DefaultApplication.appContext, adWidth);
    }

    /**
     * Reports only when a subclass returns a non-null title and the fragment is attached; because
     * the base getTitle returns null, fragments that do not override it are never reported.
     */
    private void trackScreen() {
        final String title = getTitle();
        if (title != null && getActivity() != null) {
            DefaultApplication.firebaseAnalytics.setCurrentScreen(getActivity(), title, getClass().getSimpleName());
        }
    }

    public void openChildScreen(final Class<?> fragmentClass, final Bundle data) {
        openChildScreenForResult(fragmentClass, data, null);
    }

    /**
     * Starts ChildActivity with the class name under "Fragment" and the optional bundle under
     * "Data". When detached it falls back to the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity and cannot deliver a result, so requestCode is
     * ignored in that case.
     */
    public void openChildScreenForResult(final Class<?> fragmentClass, final Bundle data, final Integer requestCode) {
        final Activity activity = getActivity();
        final Context context   = activity != null ? activity : DefaultApplication.appContext;
        final Intent intent     = new Intent(context, ChildActivity.class);
        intent.putExtra("Fragment", fragmentClass.getName());
        if (data != null) {
            intent.putExtra("Data", data);
        }

        // Handle application context
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // Handle for result
        if (requestCode != null) {
            startActivityForResult(intent, requestCode);
            return;
        }

        startActivity(intent);
    }

    public void openLandscapeScreen(final Class<?> fragmentClass, final Bundle data) {
        openLandscapeScreenForResult(fragmentClass, data, null);
    }

    /**
     * Same routing and detached-context fallback as openChildScreenForResult, but it targets
     * LandscapeChildActivity.
     */
    public void openLandscapeScreenForResult(final Class<?> fragmentClass, final Bundle data, final Integer requestCode) {
        final Activity activity = getActivity();
        final Context context   = activity != null ? activity : DefaultApplication.appContext;
        final Intent intent     = new Intent(context, LandscapeChildActivity.class);
        intent.putExtra("Fragment", fragmentClass.getName());
        if (data != null) {
            intent.putExtra("Data", data);
        }

        // Handle application context
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        // Handle for result
        if (requestCode != null) {
            startActivityForResult(intent, requestCode);
            return;
        }

        startActivity(intent);
    }

    public Bundle getExtraArgs() {
        return extraArgs;
    }

    /**
     * Null by default, which turns off screen tracking and is what a ChildActivity header receives
     * in onViewCreated.
     */
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() instanceof ChildActivity) {
            ((ChildActivity) getActivity()).setHeaderTitle(getTitle());
        }

        // Layouts without an ad_container view simply get no banner.
        adContainer = view.findViewById(R.id.ad_container);
        if (adContainer != null && !DefaultApplication.hasPurchase()) {
            bannerAd = new AdView(DefaultApplication.appContext);
            bannerAd.setAdUnitId(getString(R.string.banner_ad_id));

            adContainer.addView(bannerAd);
            loadBannerAd();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroying and clearing the banner here keeps it from outliving its view; the next
        // onViewCreated builds a fresh one.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    public boolean handleBackPressed() {
        return false;
    }

    public void navigateBack() {
        // Throws IllegalStateException unless the direct parent is a NavigationFragment, which
        // performs the back step.
        if (getParentFragment() == null || !(getParentFragment() instanceof NavigationFragment)) {
            throw new IllegalStateException("Parent fragment must be navigator fragment");
        }

        final NavigationFragment parentFragment = ((NavigationFragment) getParentFragment());
        parentFragment.navigateBack();
    }

    public void navigateTo(final String title, final Class<?> fragmentClass, final boolean addToBackStack, final Bundle data) {
        if (getParentFragment() == null || !(getParentFragment() instanceof NavigationFragment)) {
            throw new IllegalStateException("Parent fragment must be navigator fragment");
        }

        final NavigationFragment parentFragment = ((NavigationFragment) getParentFragment());
        parentFragment.navigateTo(title, fragmentClass, addToBackStack, data);
    }

    /**
     * Returns at once for purchasers. Otherwise it shows a loading dialog, requests an
     * interstitial, and on success stores it and shows it straight away. Both outcomes dismiss the
     * dialog.
     */
    public void loadInterstitialAd() {
        if (DefaultApplication.hasPurchase()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        final androidx.appcompat.app.AlertDialog dialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        dialog.show();

        InterstitialAd.load(DefaultApplication.appContext, getString(R.string.interstitial_ad_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                BaseFragment.this.interstitialAd = interstitialAd;
                dialog.dismiss();
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error
                BaseFragment.this.interstitialAd = null;
                dialog.dismiss();
            }
        });
    }

    /**
     * Sizes the banner to the current screen width before each request.
     */
    public void loadBannerAd() {
        if (bannerAd != null) {
            final AdSize adSize = createBannerSize();
            bannerAd.setAdSize(adSize);

            final AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
    }

    public void setExtraArgs(final Bundle args) {
        extraArgs = args;
    }

    public void setHeader(final String titleText) {
        if (getActivity() instanceof ChildActivity) {
            ((ChildActivity) getActivity()).setHeaderTitle(titleText);
        }
    }

    public void setHeaderTitles(final String title, final String subTitle) {
        if (getActivity() instanceof ChildActivity) {
            ((ChildActivity) getActivity()).setHeaderTitles(title, subTitle);
        }
    }

    /**
     * Requires an attached activity and a loaded ad; either missing makes this a no-op.
     */
    public void showInterstitialAd() {
        if (getActivity() != null && interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
    }
}
