/*
 * Loads an InMobi rewarded ad through Google Mobile Ads mediation. loadRewardedAd reads and
 * validates the account id and placement id from the server parameters, reporting a rejected pair
 * to the mediation load callback and stopping there. Otherwise the InMobi initializer runs, and
 * its listener either logs and forwards the init error or calls the base class
 * createAndLoadRewardAd with context, placement id and the load callback. internalLoadAd overrides
 * a base class hook; the rewarded ad travels as an InMobiInterstitialWrapper and gets extras and
 * keywords before it loads.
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
import com.google.ads.mediation.inmobi.renderers.InMobiRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public class InMobiRewardedAdapter extends InMobiRewardedAd {

    public InMobiRewardedAdapter(MediationRewardedAdConfiguration configuration,
                                 MediationAdLoadCallback loadCallback,
                                 InMobiInitializer initializer, InMobiAdFactory adFactory) {
        super(configuration, loadCallback, initializer, adFactory);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before rewardedAd.load() runs.
     */
    @Override
    protected void internalLoadAd(InMobiInterstitialWrapper rewardedAd) {
        // Extras are rebuilt from this request's configuration each time, so one rewarded load
        // never reuses another's values.
        InMobiExtras params = InMobiExtrasBuilder.build(this.mediationRewardedAdConfiguration.getContext(),
                this.mediationRewardedAdConfiguration.getMediationExtras(), "c_admob");
        rewardedAd.setExtras(params.getParameterMap());
        rewardedAd.setKeywords(params.getKeywords());
        rewardedAd.load();
    }


    public void loadRewardedAd() {
        final Context context = this.mediationRewardedAdConfiguration.getContext();

        Bundle serverParameters = this.mediationRewardedAdConfiguration.getServerParameters();

        String accountId = serverParameters.getString("accountid");
        final long placementId = InMobiAdapterUtils.getPlacementId(serverParameters);

        // A non-null result means the account and placement pair was rejected, and no
        // initialization follows.
        AdError configError = InMobiAdapterUtils.validateInMobiAdLoadParams(accountId, placementId);
        if (configError != null) {
            this.mediationAdLoadCallback.onFailure(configError);
            return;
        }
        this.inMobiInitializer.init(
                context,
                accountId,
                new InMobiInitializer.Listener() {
                    @Override
                    public void onInitializeError(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        // A null callback means the init error is only logged.
                        if (InMobiRewardedAdapter.this.mediationAdLoadCallback != null) {
                            InMobiRewardedAdapter.this.mediationAdLoadCallback.onFailure(error);
                        }
                    }

                    @Override
                    public void onInitializeSuccess() {
                        // Unlike the other ad types, the success path also passes the load
                        // callback itself to the base class method.
                        InMobiRewardedAdapter.this.createAndLoadRewardAd(context, placementId, InMobiRewardedAdapter.this.mediationAdLoadCallback);
                    }
                });
    }


}
