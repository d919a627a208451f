// Stand-in for Firebase Analytics: it records nothing and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

/** Analytics entry point. Every call is a no-op. */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** Deprecated in the real SDK as well. Does nothing here. */
    @Deprecated
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
