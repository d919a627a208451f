// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Load callback for interstitials. In this build only onAdFailedToLoad is ever called. */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
