// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi.renderers;

import android.content.Context;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiInterstitialWrapper;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public abstract class InMobiInterstitialAd {
    protected final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    protected final MediationAdLoadCallback mediationAdLoadCallback;
    protected final InMobiInitializer inMobiInitializer;
    protected final InMobiAdFactory inMobiAdFactory;

    public InMobiInterstitialAd(MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback,
            InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        this.mediationInterstitialAdConfiguration = mediationInterstitialAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.inMobiInitializer = inMobiInitializer;
        this.inMobiAdFactory = inMobiAdFactory;
    }

    protected abstract void internalLoadAd(InMobiInterstitialWrapper wrapper);

    /**
     * This stub ignores context and placementId, and its wrapper holds only the load callback; the
     * real adapter uses them with the ad factory to create the InMobi interstitial it then loads.
     */
    protected void createAndLoadInterstitialAd(Context context, long placementId) {
        internalLoadAd(new InMobiInterstitialWrapper(mediationAdLoadCallback));
    }
}
