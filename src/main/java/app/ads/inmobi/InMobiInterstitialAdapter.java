package app.ads.inmobi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.d_2;
import com.google.ads.mediation.inmobi.h_2;
import com.google.ads.mediation.inmobi.i_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.ads.mediation.inmobi.k_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * Interstitial adapter. It has the same config check and callback flow as the banner adapter, with
 * no size check.
 */
public class InMobiInterstitialAdapter extends h3.b_2 {

    public InMobiInterstitialAdapter(
            MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback loadCallback,
            j_2 sdkWrapper, com.google.ads.mediation.inmobi.b_2 errorHelper) {
        super(configuration, loadCallback, sdkWrapper, errorHelper);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before interstitialAd.b()
     * runs.
     */
    @Override
    protected void b(k_2 interstitialAd) {
        h_2 params = i_2.a(this.b.getContext(),
                this.b.getMediationExtras(), "c_admob");
        interstitialAd.d(params.b());
        interstitialAd.e(params.a());
        interstitialAd.b();
    }

    public void loadInterstitialAd() {
        final Context context = this.b.getContext();
        Bundle serverParameters = this.b.getServerParameters();

        String accountId = serverParameters.getString("accountid");
        // The placement id is read from the server parameters only.
        final long placementId = d_2.g(serverParameters);

        // A non-null error means the account or placement id was rejected. Fail and stop before
        // the SDK call.
        AdError configError = d_2.k(accountId, placementId);
        if (configError != null) {
            this.c.onFailure(configError);
            return;
        }
        // The load continues only when the success branch runs.
        this.d.b(
                context,
                accountId,
                new j_2.a_2() {
                    @Override
                    public void a(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        // A failure is forwarded only while a load callback is present.
                        if (InMobiInterstitialAdapter.this.c != null) {
                            InMobiInterstitialAdapter.this.c.onFailure(error);
                        }
                    }

                    @Override
                    public void b() {
                        InMobiInterstitialAdapter.this.a(context, placementId);
                    }
                });
    }

}
