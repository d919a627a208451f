// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// h3.c_2 stands for InMobiNativeAd: fields a = ad configuration, b = load callback, e = initializer;
// a(context, placementId) = createAndLoadNativeAd, b(wrapper) = internalLoadAd.
package h3;

import android.content.Context;

import com.google.ads.mediation.inmobi.n_2;
import com.google.ads.mediation.inmobi.b_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

public abstract class c_2 {
    protected final MediationNativeAdConfiguration a;
    protected final MediationAdLoadCallback b;
    protected final b_2 d;
    protected final j_2 e;

    public c_2(MediationNativeAdConfiguration a, MediationAdLoadCallback b, j_2 e, b_2 d) {
        this.a = a;
        this.b = b;
        this.e = e;
        this.d = d;
    }

    public abstract void b(n_2 nativeWrapper);

    protected void a(Context context, long placementId) {
        b(new n_2(b));
    }
}
