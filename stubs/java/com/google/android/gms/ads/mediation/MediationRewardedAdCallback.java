// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads.mediation;

/** Callback for a shown rewarded ad. The app uses it only as a type. */
public interface MediationRewardedAdCallback {
}
