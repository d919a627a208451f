// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// h_2 stands for InMobiExtras: b() = getParameterMap, a() = getKeywords.
package com.google.ads.mediation.inmobi;

import java.util.Map;

public class h_2 {
    private final Map<String, String> parameterMap;
    private final String keywords;

    h_2(Map<String, String> parameterMap, String keywords) {
        this.parameterMap = parameterMap;
        this.keywords = keywords;
    }

    public Map<String, String> b() {
        return parameterMap;
    }

    public String a() {
        return keywords;
    }
}
