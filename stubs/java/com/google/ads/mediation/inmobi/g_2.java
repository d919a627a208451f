// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// g_2 stands for InMobiConstants: a(code, message) = createAdapterError.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.AdError;

public class g_2 {
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.inmobi";

    public static AdError a(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
