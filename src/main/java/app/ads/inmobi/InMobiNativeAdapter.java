package app.ads.inmobi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiMediationAdapter;
import com.google.ads.mediation.inmobi.d_2;
import com.google.ads.mediation.inmobi.h_2;
import com.google.ads.mediation.inmobi.i_2;
import com.google.ads.mediation.inmobi.j_2;
import com.google.ads.mediation.inmobi.n_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;

/**
 * Native adapter. It checks the config, then waits for the success branch before loading by
 * placement id.
 */
public class InMobiNativeAdapter extends h3.c_2 {


    public InMobiNativeAdapter(MediationNativeAdConfiguration configuration,
                               MediationAdLoadCallback callback,
                               j_2 sdkWrapper, com.google.ads.mediation.inmobi.b_2 errorHelper) {
        super(configuration, callback, sdkWrapper, errorHelper);
    }

    /**
     * Values from the mediation extras and the "c_admob" tag are set before nativeAd.j() runs.
     */
    @Override
    public void b(n_2 nativeAd) {
        h_2 params = i_2.a(this.a.getContext(),
                this.a.getMediationExtras(), "c_admob");
        nativeAd.n(params.b());
        nativeAd.o(params.a());
        nativeAd.j();
    }


    public void loadNativeAd() {
        final Context context = this.a.getContext();

        Bundle serverParameters = this.a.getServerParameters();

        String accountId = serverParameters.getString("accountid");
        // The placement id is read from the server parameters only.
        final long placementId = d_2.g(serverParameters);

        // Account id and placement id are checked together. An error ends the load before the SDK
        // call.
        AdError configError = d_2.k(accountId, placementId);
        if (configError != null) {
            this.b.onFailure(configError);
            return;
        }
        // Nothing is loaded unless the success branch below runs.
        this.e
                .b(
                        context,
                        accountId,
                        new j_2.a_2() {
                            @Override
                            public void a(AdError error) {
                                Log.w(InMobiMediationAdapter.TAG, error.toString());
                                // A failure is forwarded only while a load callback is present.
                                if (InMobiNativeAdapter.this.b != null) {
                                    InMobiNativeAdapter.this.b.onFailure(error);
                                }
                            }

                            @Override
                            public void b() {
                                InMobiNativeAdapter.this.a(context, placementId);
                            }
                        });


    }


}
