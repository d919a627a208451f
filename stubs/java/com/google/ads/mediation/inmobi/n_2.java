// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// n_2 stands for InMobiNativeWrapper: n = setExtras, o = setKeywords, j = load. Every load ends without an ad.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import java.util.Map;

public class n_2 {
    private final MediationAdLoadCallback loadCallback;
    private Map<String, String> extras;
    private String keywords;

    public n_2(MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void n(Map<String, String> extras) {
        this.extras = extras;
    }

    public void o(String keywords) {
        this.keywords = keywords;
    }

    public void j() {
        if (loadCallback != null) loadCallback.onFailure(g_2.a(3, "No ad to show."));
    }
}
