/*
 * Loads an InMobi interstitial through Google Mobile Ads mediation. loadInterstitialAd reads the
 * account id and placement id from the server parameters, has them validated, and reports a
 * rejected pair to the mediation load callback without going further. Otherwise it starts the
 * InMobi initializer, whose listener either logs and forwards the init error or calls the base
 * class createAndLoadInterstitialAd with the context and placement id. internalLoadAd overrides a
 * base class hook and puts extras and keywords on the wrapped interstitial before loading it.
 */
package app.ads.inmobi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.InMobiAdapterUtils;
import com.google.ads.mediation.inmobi.InMobiExtras;
import com.google.ads.mediation.inmobi.InMobiExtrasBuilder;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiInterstitialWrapper;
import com.google.ads.mediation.inmobi.renderers.InMobiInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class InMobiInterstitialAdapter extends InMobiInterstitialAd {

    public InMobiInterstitialAdapter(
            MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback loadCallback,
            InMobiInitializer initializer, InMobiAdFactory adFactory) {
        super(configuration, loadCallback, initializer, adFactory);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before interstitialAd.load()
     * runs.
     */
    @Override
    protected void internalLoadAd(InMobiInterstitialWrapper interstitialAd) {
        // The extras come from this request's configuration on every call, so each load sees only
        // its own mediation extras.
        InMobiExtras params = InMobiExtrasBuilder.build(this.mediationInterstitialAdConfiguration.getContext(),
                this.mediationInterstitialAdConfiguration.getMediationExtras(), "c_admob");
        interstitialAd.setExtras(params.getParameterMap());
        interstitialAd.setKeywords(params.getKeywords());
        interstitialAd.load();
    }

    public void loadInterstitialAd() {
        final Context context = this.mediationInterstitialAdConfiguration.getContext();
        Bundle serverParameters = this.mediationInterstitialAdConfiguration.getServerParameters();

        // getString gives null when the bundle lacks "accountid"; validateInMobiAdLoadParams below
        // decides whether that pair can load.
        String accountId = serverParameters.getString("accountid");
        final long placementId = InMobiAdapterUtils.getPlacementId(serverParameters);

        AdError configError = InMobiAdapterUtils.validateInMobiAdLoadParams(accountId, placementId);
        if (configError != null) {
            this.mediationAdLoadCallback.onFailure(configError);
            return;
        }
        // Unlike the banner, no size is needed, so only context and placementId are captured for
        // the success path.
        this.inMobiInitializer.init(
                context,
                accountId,
                new InMobiInitializer.Listener() {
                    @Override
                    public void onInitializeError(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        // With no callback set, the init error is only logged and then dropped.
                        if (InMobiInterstitialAdapter.this.mediationAdLoadCallback != null) {
                            InMobiInterstitialAdapter.this.mediationAdLoadCallback.onFailure(error);
                        }
                    }

                    @Override
                    public void onInitializeSuccess() {
                        InMobiInterstitialAdapter.this.createAndLoadInterstitialAd(context, placementId);
                    }
                });
    }

}
