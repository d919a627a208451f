/*
 * Wraps the constructors of the ad SDK's interstitial, media view, banner and rewarded video types
 * in instance methods, so code holding an AdFactory creates ads through it rather than calling new
 * directly.
 */
package ads.facebook;

import android.content.Context;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.RewardedVideoAd;

public class AdFactory {

    public AdFactory() {
    }

    public InterstitialAd createInterstitialAd(Context context, String s) {
        return new InterstitialAd(context, s);
    }

    public MediaView createMediaView(Context context) {
        return new MediaView(context);
    }

    /**
     * Only this method declares Exception, so the banner path must catch or rethrow it, unlike the
     * other three.
     */
    public AdView createBannerAdView(Context context, String s, String str) throws Exception {
        return new AdView(context, s, str);
    }

    public RewardedVideoAd createRewardedVideoAd(Context context, String s) {
        return new RewardedVideoAd(context, s);
    }
}
