// Stand-in for the Google Mobile Ads (AdMob) SDK: it loads no ad and sends nothing.
// The real SDK is not served by any registry here; the README lists this file.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner view. It is a real FrameLayout, so it can be added to layouts or inflated from XML,
 * but it never gets any content.
 */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Ignored: no ad is ever requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Ignored: the view stays empty whatever the size. */
    public void setAdSize(AdSize adSize) {
    }

    /** Does nothing: no request is sent and no ad is shown. No listener is set in this build. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Does nothing: no ad is loading or playing. */
    public void pause() {
    }

    /** Does nothing: no ad is loading or playing. */
    public void resume() {
    }

    /** Does nothing: the view holds no ad content to release. */
    public void destroy() {
    }
}
