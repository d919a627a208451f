// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.Map;

public class InMobiInterstitialWrapper {
    private final MediationAdLoadCallback loadCallback;
    private Map<String, String> extras;
    private String keywords;

    public InMobiInterstitialWrapper(MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void load() {
        if (loadCallback != null) loadCallback.onFailure(InMobiConstants.createAdapterError(3, "No ad to show."));
    }
}
