// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.AdError;

public class InMobiConstants {
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.inmobi";

    public static AdError createAdapterError(int code, String message) {
        return new AdError(code, message, ERROR_DOMAIN);
    }
}
