// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi.renderers;

import android.content.Context;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiInterstitialWrapper;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public abstract class InMobiRewardedAd {
    protected final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    protected final MediationAdLoadCallback mediationAdLoadCallback;
    protected final InMobiInitializer inMobiInitializer;
    protected final InMobiAdFactory inMobiAdFactory;

    public InMobiRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback,
            InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        this.mediationRewardedAdConfiguration = mediationRewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.inMobiInitializer = inMobiInitializer;
        this.inMobiAdFactory = inMobiAdFactory;
    }

    protected abstract void internalLoadAd(InMobiInterstitialWrapper wrapper);

    /**
     * This stub ignores context and placementId and wraps only the loadCallback argument; the real
     * adapter first creates the InMobi ad from them through the ad factory.
     */
    protected void createAndLoadRewardAd(Context context, long placementId, MediationAdLoadCallback loadCallback) {
        internalLoadAd(new InMobiInterstitialWrapper(loadCallback));
    }
}
