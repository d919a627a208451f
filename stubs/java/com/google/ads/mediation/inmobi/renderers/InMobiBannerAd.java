// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi.renderers;

import android.content.Context;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiBannerWrapper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public abstract class InMobiBannerAd {
    protected final MediationBannerAdConfiguration mediationBannerAdConfiguration;
    protected final MediationAdLoadCallback mediationAdLoadCallback;
    protected final InMobiInitializer inMobiInitializer;
    protected final InMobiAdFactory inMobiAdFactory;

    public InMobiBannerAd(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback,
            InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        this.mediationBannerAdConfiguration = mediationBannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.inMobiInitializer = inMobiInitializer;
        this.inMobiAdFactory = inMobiAdFactory;
    }

    public abstract void internalLoadAd(InMobiBannerWrapper wrapper);

    /**
     * This stub ignores context, placementId and adSize, and its wrapper holds only the load
     * callback; the real adapter creates the InMobi banner from them through the ad factory before
     * calling internalLoadAd.
     */
    protected void createAndLoadBannerAd(Context context, long placementId, AdSize adSize) {
        internalLoadAd(new InMobiBannerWrapper(mediationAdLoadCallback));
    }
}
