/*
 * Specializes the shared rewarded-ad base class for the rewarded interstitial format. The
 * mediation configuration, load callback and factory are passed to the superclass unchanged. The
 * only added behavior is returning the rewarded interstitial constant from the getExperienceType
 * hook.
 */
package ads.facebook;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public class RewardedInterstitialAdapter extends AbstractRewardedAd {

    public RewardedInterstitialAdapter(
            MediationRewardedAdConfiguration mediationAdConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    callback,
            AdFactory adFactory) {
        super(mediationAdConfiguration, callback, adFactory);
    }

    @Override
    AdExperienceType getExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }
}
