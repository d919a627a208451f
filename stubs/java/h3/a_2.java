// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
// h3.a_2 stands for InMobiBannerAd: fields a = ad configuration, b = load callback, c = initializer;
// a(context, placementId, size) = createAndLoadBannerAd, b(wrapper) = internalLoadAd.
package h3;

import android.content.Context;

import com.google.ads.mediation.inmobi.e_2;
import com.google.ads.mediation.inmobi.b_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public abstract class a_2 {
    protected final MediationBannerAdConfiguration a;
    protected final MediationAdLoadCallback b;
    protected final j_2 c;
    protected final b_2 d;

    public a_2(MediationBannerAdConfiguration a, MediationAdLoadCallback b, j_2 c, b_2 d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public abstract void b(e_2 bannerWrapper);

    protected void a(Context context, long placementId, AdSize adSize) {
        b(new e_2(b));
    }
}
