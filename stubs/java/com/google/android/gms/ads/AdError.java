// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads;

/** An error with a code, a message and a domain, as in the real SDK. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\", \"Domain\": \"" + domain + "\" }";
    }
}
