// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi.renderers;

import android.content.Context;

import com.google.ads.mediation.inmobi.InMobiAdFactory;
import com.google.ads.mediation.inmobi.InMobiInitializer;
import com.google.ads.mediation.inmobi.InMobiNativeWrapper;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

public abstract class InMobiNativeAd {
    protected final MediationNativeAdConfiguration mediationNativeAdConfiguration;
    protected final MediationAdLoadCallback mediationAdLoadCallback;
    protected final InMobiInitializer inMobiInitializer;
    protected final InMobiAdFactory inMobiAdFactory;

    public InMobiNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback,
            InMobiInitializer inMobiInitializer, InMobiAdFactory inMobiAdFactory) {
        this.mediationNativeAdConfiguration = mediationNativeAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.inMobiInitializer = inMobiInitializer;
        this.inMobiAdFactory = inMobiAdFactory;
    }

    public abstract void internalLoadAd(InMobiNativeWrapper wrapper);

    /**
     * This stub ignores context and placementId, and its wrapper holds only the load callback; the
     * real adapter passes them to the ad factory to create the InMobi native ad before
     * internalLoadAd.
     */
    protected void createAndLoadNativeAd(Context context, long placementId) {
        internalLoadAd(new InMobiNativeWrapper(mediationAdLoadCallback));
    }
}
