// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads.mediation;

/** A rewarded ad loaded by an adapter. The app uses it only as a type. */
public interface MediationRewardedAd {
}
