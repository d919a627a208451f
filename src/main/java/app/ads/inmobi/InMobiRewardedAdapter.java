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
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Rewarded adapter. It has the same flow as the interstitial adapter, but also hands the load
 * callback on to the load step.
 */
public class InMobiRewardedAdapter extends h3.d_2 {

    public InMobiRewardedAdapter(MediationRewardedAdConfiguration configuration,
                                 MediationAdLoadCallback loadCallback,
                                 j_2 sdkWrapper, com.google.ads.mediation.inmobi.b_2 errorHelper) {
        super(configuration, loadCallback, sdkWrapper, errorHelper);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before rewardedAd.b() runs.
     */
    @Override
    protected void b(k_2 rewardedAd) {
        h_2 params = i_2.a(this.b.getContext(),
                this.b.getMediationExtras(), "c_admob");
        rewardedAd.d(params.b());
        rewardedAd.e(params.a());
        rewardedAd.b();
    }


    public void loadRewardedAd() {
        final Context context = this.b.getContext();

        Bundle serverParameters = this.b.getServerParameters();

        String accountId = serverParameters.getString("accountid");
        final long placementId = d_2.g(serverParameters);

        // A non-null error means the account or placement id was rejected. Fail and stop here.
        AdError configError = d_2.k(accountId, placementId);
        if (configError != null) {
            this.c.onFailure(configError);
            return;
        }
        this.d.b(
                context,
                accountId,
                new j_2.a_2() {
                    @Override
                    public void a(AdError error) {
                        Log.w(InMobiMediationAdapter.TAG, error.toString());
                        // A failure is forwarded only while a load callback is present.
                        if (InMobiRewardedAdapter.this.c != null) {
                            InMobiRewardedAdapter.this.c.onFailure(error);
                        }
                    }

                    @Override
                    public void b() {
                        // Unlike the other adapters, the load callback is passed explicitly.
                        InMobiRewardedAdapter.this.a(context, placementId, InMobiRewardedAdapter.this.c);
                    }
                });
    }


}
