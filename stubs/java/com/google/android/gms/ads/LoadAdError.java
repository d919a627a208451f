// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads;

/** The error handed to onAdFailedToLoad. In this build every load ends with one (code 3, no fill). */
public class LoadAdError extends AdError {
    // The real SDK's constructor also takes a cause and a ResponseInfo; this stand-in has neither.
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
