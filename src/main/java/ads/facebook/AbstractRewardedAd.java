/*
 * Base for mediation rewarded ads. It stores the configuration, the load callback and the
 * AdFactory for subclasses, which do the loading and may change the experience type.
 */
package ads.facebook;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Rewarded ad of the Audience Network adapter: holds what one load needs; subclasses tell the
 * experience type the ad is requested as.
 */
public abstract class AbstractRewardedAd implements MediationRewardedAd {
    /**
     * These fields are protected so subclasses can read them, and final so the three stay fixed
     * for the life of this ad.
     */
    protected final MediationRewardedAdConfiguration adConfiguration;
    protected final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    protected final AdFactory adFactory;

    public AbstractRewardedAd(MediationRewardedAdConfiguration adConfiguration,
                              MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback,
                              AdFactory adFactory) {
        this.adConfiguration = adConfiguration;
        this.mediationAdLoadCallback = callback;
        this.adFactory = adFactory;
    }

    /**
     * Package-private default that answers rewarded; a subclass overrides it to request the ad as
     * another type.
     */
    AdExperienceType getExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED;
    }
}
