/*
 * Loads an InMobi banner through Google Mobile Ads mediation. loadBannerAd maps the requested size
 * to the closest banner size InMobi supports, then reads and validates the account id and
 * placement id from the server parameters; when either check fails, it reports an AdError to the
 * mediation load callback and returns. Only after the InMobi initializer reports success does the
 * listener call the base class createAndLoadBannerAd with the captured context, placement id and
 * size. internalLoadAd overrides a base class hook and gives the wrapped banner its extras and
 * keywords before loading it.
 */
package app.ads.inmobi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapterUtils;
import com.google.ads.mediation.inmobi.InMobiBannerWrapper;
import com.google.ads.mediation.inmobi.InMobiConstants;
import com.google.ads.mediation.inmobi.InMobiExtras;
import com.google.ads.mediation.inmobi.InMobiExtrasBuilder;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.renderers.InMobiBannerAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class InMobiBannerAdapter extends InMobiBannerAd {


    public InMobiBannerAdapter(MediationBannerAdConfiguration configuration,
                               MediationAdLoadCallback loadCallback,
                               InMobiInitializer initializer, InMobiAdFactory adFactory) {
        super(configuration, loadCallback, initializer, adFactory);
    }

    /**
     * The values built from the mediation extras and the "c_admob" tag are set on the ad before
     * bannerAd.load() runs.
     */
    @Override
    public void internalLoadAd(InMobiBannerWrapper bannerAd) {
        // The extras are built again on every call from this request's own configuration, so
        // nothing carries over from an earlier load.
        InMobiExtras params = InMobiExtrasBuilder.build(this.mediationBannerAdConfiguration.getContext(),
                this.mediationBannerAdConfiguration.getMediationExtras(), "c_admob");
        bannerAd.setExtras(params.getParameterMap());
        bannerAd.setKeywords(params.getKeywords());
        bannerAd.load();
    }

    public void loadBannerAd() {
        final Context context = this.mediationBannerAdConfiguration.getContext();
        // findClosestBannerSize yields null when it cannot map the requested size; that case fails
        // here with adapter error code 102, a message naming the requested size, and an error log,
        // and no initialization is attempted.
        AdSize adSize = InMobiAdapterUtils.findClosestBannerSize(context, this.mediationBannerAdConfiguration.getAdSize());
        if (adSize == null) {
            AdError error = InMobiConstants.createAdapterError(
                    102,
                    String.format(
                            "The requested banner size: %s is not supported by InMobi SDK.",
                            this.mediationBannerAdConfiguration.getAdSize()));
            Log.e(InMobiMediationAdapter.TAG, error.toString());
            this.mediationAdLoadCallback.onFailure(error);
            return;
        }
        Bundle serverParameters = this.mediationBannerAdConfiguration.getServerParameters();

        // Bundle.getString returns null when there is no "accountid" entry; that case is left to
        // the validation below rather than checked here.
        String accountId = serverParameters.getString("accountid");
        final long placementId = InMobiAdapterUtils.getPlacementId(serverParameters);

        // A non-null AdError means the account and placement pair was rejected; it goes to the
        // callback before the initializer is touched.
        AdError configError = InMobiAdapterUtils.validateInMobiAdLoadParams(accountId, placementId);
        if (configError != null) {
            this.mediationAdLoadCallback.onFailure(configError);
            return;
        }
        // The outcome of initialization comes back only through this listener, which captures
        // context, placementId and adSize; they must stay final or effectively final for the
        // anonymous class to use them.
        this.inMobiInitializer.init(
                context,
                accountId,
                new InMobiInitializer.Listener() {
                    @Override
                    public void onInitializeError(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        InMobiBannerAdapter.this.mediationAdLoadCallback.onFailure(error);
                    }

                    @Override
                    public void onInitializeSuccess() {
                        InMobiBannerAdapter.this.createAndLoadBannerAd(context, placementId, adSize);
                    }
                });
    }
}
