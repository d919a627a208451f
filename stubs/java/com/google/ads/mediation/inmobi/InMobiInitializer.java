// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// The stand-in SDK starts at once.
package com.google.ads.mediation.inmobi;

import android.content.Context;

import com.google.android.gms.ads.AdError;

public class InMobiInitializer {
    public void init(Context context, String accountId, Listener listener) {
        listener.onInitializeSuccess();
    }

    public interface Listener {
        void onInitializeError(AdError error);

        void onInitializeSuccess();
    }
}
