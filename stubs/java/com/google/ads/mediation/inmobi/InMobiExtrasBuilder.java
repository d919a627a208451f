// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class InMobiExtrasBuilder {
    /** The extras' text values plus "tp" = protocol; keywords from the "keywords" extra. */
    public static InMobiExtras build(Context context, Bundle mediationExtras, String protocol) {
        Map<String, String> map = new HashMap<>();
        String keywords = null;
        if (mediationExtras != null) {
            for (String key : mediationExtras.keySet()) {
                Object value = mediationExtras.get(key);
                if (value instanceof String) map.put(key, (String) value);
            }
            keywords = mediationExtras.getString("keywords");
        }
        map.put("tp", protocol);
        return new InMobiExtras(map, keywords);
    }
}
