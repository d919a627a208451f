// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// k_2 stands for InMobiInterstitialWrapper: d = setExtras, e = setKeywords, b = load. Every load ends without an ad.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.Map;

public class k_2 {
    private final MediationAdLoadCallback loadCallback;
    private Map<String, String> extras;
    private String keywords;

    public k_2(MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void d(Map<String, String> extras) {
        this.extras = extras;
    }

    public void e(String keywords) {
        this.keywords = keywords;
    }

    public void b() {
        if (loadCallback != null) loadCallback.onFailure(g_2.a(3, "No ad to show."));
    }
}
