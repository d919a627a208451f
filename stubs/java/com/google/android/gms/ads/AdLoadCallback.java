// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads;

/** Base of the load callbacks. In this build only onAdFailedToLoad is ever called. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
