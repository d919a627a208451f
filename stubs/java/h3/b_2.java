// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// h3.b_2 stands for InMobiInterstitialAd: fields b = ad configuration, c = load callback, d = initializer;
// a(context, placementId) = createAndLoad..., b(wrapper) = internalLoadAd.
package h3;

import android.content.Context;

import com.google.ads.mediation.inmobi.k_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public abstract class b_2 {
    protected final MediationInterstitialAdConfiguration b;
    protected final MediationAdLoadCallback c;
    protected final j_2 d;
    protected final com.google.ads.mediation.inmobi.b_2 e;

    public b_2(MediationInterstitialAdConfiguration b, MediationAdLoadCallback c, j_2 d, com.google.ads.mediation.inmobi.b_2 e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    protected abstract void b(k_2 wrapper);

    protected void a(Context context, long placementId) {
        b(new k_2(c));
    }
}
