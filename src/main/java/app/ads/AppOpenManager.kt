/*
 * Shows an app-open ad from the Mobile Ads SDK each time the app process returns to the
 * foreground, as long as a set of gates passes. Creating an instance is enough to start it,
 * because init registers the instance both as an activity-lifecycle callback, which keeps
 * currentActivity up to date, and as a process-lifecycle observer, whose onStart runs
 * showAdIfAllowed. The load time, last show time and session show count are shared between loadAd,
 * the show gates and the full-screen callback. Config starts at DEFAULT and can be replaced at
 * runtime by applyRemoteConfig, which changes the cooldown, quota, freshness window, logging and
 * on/off switch for later checks.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class AppOpenManager(private val application: DefaultApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var isAdShowing = false
    private var lastLoadTime = 0L
    /**
     * Zero means no ad has been shown yet, and isCooldownPassed treats that as passed.
     */
    private var lastShowTime = 0L
    /**
     * Counts dismissed ads for the life of this instance and is never reset here, so after
     * maxShowsPerSession dismissals every later start is refused.
     */
    private var sessionShowCount = 0
    private var currentActivity: Activity? = null

    private var config: Config = Config.DEFAULT

    data class Config(
        val cooldownSeconds: Long,
        val maxShowsPerSession: Int,
        val freshnessIntervalSeconds: Long,
        val debugLogging: Boolean,
        val isActive: Boolean
    ) {
        companion object {
            /**
             * Four hours is 14,400 seconds, so both the cooldown and the freshness window are
             * 14,400,000 ms once they are multiplied in isCooldownPassed and isFresh.
             */
            val DEFAULT = Config(
                cooldownSeconds = 4 * 3600L,
                maxShowsPerSession = 2,
                freshnessIntervalSeconds = 4 * 3600L,
                debugLogging = true,
                isActive = true
            )
        }
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * A key missing from the JSON keeps its current value, because each opt call falls back to the
     * field of config, so a partial object such as {"isActive":false} changes only that one
     * switch.
     */
    fun applyRemoteConfig(json: String?) {
        if (json.isNullOrEmpty()) {
            log("RemoteConfig: empty or invalid string, keeping current config")
            return
        }
        try {
            val obj = JSONObject(json)
            config = Config(
                cooldownSeconds = obj.optLong("cooldownSeconds", config.cooldownSeconds),
                maxShowsPerSession = obj.optInt("maxShowsPerSession", config.maxShowsPerSession),
                freshnessIntervalSeconds = obj.optLong("freshnessIntervalSeconds", config.freshnessIntervalSeconds),
                debugLogging = obj.optBoolean("debugLogging", config.debugLogging),
                isActive = obj.optBoolean("isActive", config.isActive)
            )
            // This runs after the assignment, so it follows the new debugLogging setting: if the
            // update turns logging off, this message is not printed.
            log("RemoteConfig applied: active=${config.isActive}, cooldown=${config.cooldownSeconds}, maxPerSession=${config.maxShowsPerSession}")
        } catch (e: Exception) {
            // Malformed JSON throws from JSONObject, and execution comes here before config is
            // assigned, so the previous config stays whole.
            log("RemoteConfig parse error: ${e.message}")
        }
    }

    fun loadAd() {
        if (DefaultApplication.hasPurchase()) {
            log("User is Premium. Ad fetch skipped.")
            return
        }

        // A cached ad that is still within the freshness window stops a second request, so
        // repeated calls from the show path do not load ads on top of each other.
        if (isAdAvailable()) {
            return
        }

        loadCallback = object : AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The freshness check measures age from this timestamp, not from the moment the
                // request was sent.
                lastLoadTime = Date().time
                log("Ad Loaded")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                log("Ad Failed to Load: ${error.message}")
            }
        }

        val request = buildAdRequest()

        AppOpenAd.load(
            application,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            request,
            loadCallback!!
        )
    }

    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && isFresh(config.freshnessIntervalSeconds)
    }

    private fun isFresh(maxAgeSeconds: Long): Boolean {
        // For example, with a freshness of 14,400 s, an ad loaded 3 h ago passes, since 10,800,000
        // < 14,400,000, while one loaded 5 h ago fails, and isAdAvailable then reports no ad.
        return Date().time - lastLoadTime < maxAgeSeconds * 1000
    }

    private fun isCooldownPassed(): Boolean {
        if (lastShowTime == 0L) return true
        val now = Date().time
        // With the default 4 h cooldown and a show dismissed 2 h ago, this gives 7,200,000 >
        // 14,400,000, which is false, so the start is refused.
        return (now - lastShowTime) > config.cooldownSeconds * 1000
    }

    private fun log(message: String) {
        if (config.debugLogging) {
            Log.d("AppOpenManager", message)
        }
    }

    private fun showAdIfAllowed() {

        // Requires battery consent; on these manufacturers the auto-start prompt must also have been shown
        if(!DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false) || ((Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("xiaomi") || Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("oppo") || Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("realme") || Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("vivo") || Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei")) && !DefaultApplication.getAppSettings().getBoolean("AUTO_START_SHOWN", false)))
        {
            return;
        }
 
        if (DefaultApplication.hasPurchase()) {
            log("User is Premium. Ad show skipped.")
            return
        }

        // Whenever any gate fails, loadAd is called so that a fresh ad can be ready at a later
        // start; loadAd returns early if a usable ad is already cached.
        if (isAdShowing || !isAdAvailable() || !config.isActive || sessionShowCount >= config.maxShowsPerSession || !isCooldownPassed()) {
            log("Can not show ad. Logic checks -> Active: ${config.isActive}, Available: ${isAdAvailable()}, CooldownPassed: ${isCooldownPassed()}, SessionQuota: $sessionShowCount/${config.maxShowsPerSession}")
            loadAd()
            return
        }

        log("Will show ad.")

        // Dismissal is the only path that records lastShowTime and counts toward the quota; a
        // failure to show only drops the ad and requests another one.
        val fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isAdShowing = false
                lastShowTime = Date().time
                sessionShowCount++
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                log("Ad Failed to Show: ${adError.message}")
                appOpenAd = null
                loadAd()
            }

            override fun onAdShowedFullScreenContent() {
                isAdShowing = true
            }
        }
        // The callback is attached before show so that showing, dismissal and failure events all
        // reach this instance.
        appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
        // If no activity is currently tracked, nothing is shown and the cached ad stays in place
        // for the next start.
        currentActivity?.let { activity ->
            appOpenAd?.show(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    /**
     * Clears the reference when any activity is destroyed, so no destroyed activity is kept as the
     * host for show.
     */
    override fun onActivityDestroyed(activity: Activity) { currentActivity = null }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Set on both start and resume, so the activity most recently brought forward is the one that
     * hosts the ad.
     */
    override fun onActivityStarted(activity: Activity) { currentActivity = activity }
    override fun onActivityStopped(activity: Activity) {}

    /**
     * The process-wide ON_START fires when the first activity of the app becomes visible, which
     * means on launch and on each return from the background, not on every change between
     * activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAllowed()
        log("onStart")
    }
}
