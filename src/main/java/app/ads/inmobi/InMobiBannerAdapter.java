package app.ads.inmobi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.d_2;
import com.google.ads.mediation.inmobi.e_2;
import com.google.ads.mediation.inmobi.g_2;
import com.google.ads.mediation.inmobi.h_2;
import com.google.ads.mediation.inmobi.i_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

/**
 * Banner adapter. It rejects an unsupported size, then bad server config, and only then starts the
 * SDK call. Each early exit goes to the load callback and returns.
 */
public class InMobiBannerAdapter extends h3.a_2 {


    public InMobiBannerAdapter(MediationBannerAdConfiguration configuration,
                               MediationAdLoadCallback loadCallback,
                               j_2 sdkWrapper, com.google.ads.mediation.inmobi.b_2 errorHelper) {
        super(configuration, loadCallback, sdkWrapper, errorHelper);
    }

    /**
     * The values built from the mediation extras and the "c_admob" tag are set on the ad before
     * bannerAd.b() runs.
     */
    @Override
    public void b(e_2 bannerAd) {
        h_2 params = i_2.a(this.a.getContext(),
                this.a.getMediationExtras(), "c_admob");
        bannerAd.f(params.b());
        bannerAd.g(params.a());
        bannerAd.b();
    }

    public void loadBannerAd() {
        final Context context = this.a.getContext();
        AdSize adSize = d_2.b(context, this.a.getAdSize());
        // A null result means the requested size has no supported match. Report error 102 with the
        // requested size and stop before server parameters are read.
        if (adSize == null) {
            AdError error = g_2.a(
                    102,
                    String.format(
                            "The requested banner size: %s is not supported by InMobi SDK.",
                            this.a.getAdSize()));
            Log.e(InMobiMediationAdapter.TAG, error.toString());
            this.b.onFailure(error);
            return;
        }
        Bundle serverParameters = this.a.getServerParameters();

        String accountId = serverParameters.getString("accountid");
        // The placement id comes only from the server parameters, never from the extras.
        final long placementId = d_2.g(serverParameters);

        // Account id and placement id are checked together. Any non-null error ends the load here.
        AdError configError = d_2.k(accountId, placementId);
        if (configError != null) {
            this.b.onFailure(configError);
            return;
        }
        // Loading goes on only from the success branch. The context, placement and size captured
        // above are what that branch uses.
        this.c.b(
                context,
                accountId,
                new j_2.a_2() {
                    @Override
                    public void a(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        InMobiBannerAdapter.this.b.onFailure(error);
                    }

                    @Override
                    public void b() {
                        // Runs only after the call above succeeds, with the size checked at the
                        // start of this method.
                        InMobiBannerAdapter.this.a(context, placementId, adSize);
                    }
                });
    }
}
