// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// j_2 stands for InMobiInitializer: b(context, accountId, listener) = init; its listener a_2 has
// a = onInitializeError, b = onInitializeSuccess. The stand-in SDK starts at once.
package com.google.ads.mediation.inmobi;

import android.content.Context;

import com.google.android.gms.ads.AdError;

public class j_2 {
    public void b(Context context, String accountId, a_2 listener) {
        listener.b();
    }

    public interface a_2 {
        void a(AdError error);

        void b();
    }
}
