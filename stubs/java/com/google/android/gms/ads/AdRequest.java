// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads;

/** An ad request. It carries nothing, because nothing is ever sent. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
