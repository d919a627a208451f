// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

import java.util.Map;

public class InMobiExtras {
    private final Map<String, String> parameterMap;
    private final String keywords;

    InMobiExtras(Map<String, String> parameterMap, String keywords) {
        this.parameterMap = parameterMap;
        this.keywords = keywords;
    }

    public Map<String, String> getParameterMap() {
        return parameterMap;
    }

    public String getKeywords() {
        return keywords;
    }
}
