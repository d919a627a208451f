/*
 * Loads an InMobi native ad through Google Mobile Ads mediation. loadNativeAd reads the account id
 * and placement id from the server parameters and checks them; a rejected pair goes to the
 * mediation load callback and the method returns. A valid pair starts the InMobi initializer,
 * whose listener logs and forwards an error, or on success calls the base class
 * createAndLoadNativeAd with the context and placement id. internalLoadAd overrides a base class
 * hook and sets extras and keywords on the wrapped native ad before loading it.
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
import com.google.ads.mediation.inmobi.InMobiNativeWrapper;
import com.google.ads.mediation.inmobi.renderers.InMobiNativeAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

public class InMobiNativeAdapter extends InMobiNativeAd {


    public InMobiNativeAdapter(MediationNativeAdConfiguration configuration,
                               MediationAdLoadCallback callback,
                               InMobiInitializer initializer, InMobiAdFactory adFactory) {
        super(configuration, callback, initializer, adFactory);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before nativeAd.load() runs.
     */
    @Override
    public void internalLoadAd(InMobiNativeWrapper nativeAd) {
        // Built afresh on each call from this request's context and mediation extras, so values
        // never leak between native loads.
        InMobiExtras params = InMobiExtrasBuilder.build(this.mediationNativeAdConfiguration.getContext(),
                this.mediationNativeAdConfiguration.getMediationExtras(), "c_admob");
        nativeAd.setExtras(params.getParameterMap());
        nativeAd.setKeywords(params.getKeywords());
        nativeAd.load();
    }


    public void loadNativeAd() {
        final Context context = this.mediationNativeAdConfiguration.getContext();

        Bundle serverParameters = this.mediationNativeAdConfiguration.getServerParameters();

        // getString returns null if "accountid" is absent; the null is passed on for validation
        // instead of being checked here.
        String accountId = serverParameters.getString("accountid");
        final long placementId = InMobiAdapterUtils.getPlacementId(serverParameters);

        // validateInMobiAdLoadParams returns an AdError for a rejected pair and null for an
        // accepted one; only null lets initialization start.
        AdError configError = InMobiAdapterUtils.validateInMobiAdLoadParams(accountId, placementId);
        if (configError != null) {
            this.mediationAdLoadCallback.onFailure(configError);
            return;
        }
        this.inMobiInitializer
                .init(
                        context,
                        accountId,
                        new InMobiInitializer.Listener() {
                            @Override
                            public void onInitializeError(AdError error) {
                                Log.w(InMobiMediationAdapter.TAG, error.toString());
                                // The callback is checked for null before use, so a missing
                                // callback turns the init error into a log line only.
                                if (InMobiNativeAdapter.this.mediationAdLoadCallback != null) {
                                    InMobiNativeAdapter.this.mediationAdLoadCallback.onFailure(error);
                                }
                            }

                            @Override
                            public void onInitializeSuccess() {
                                InMobiNativeAdapter.this.createAndLoadNativeAd(context, placementId);
                            }
                        });


    }


}
