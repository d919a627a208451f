/*
 * Loads, gates and shows full-screen interstitial ads for named placements, holding at most one
 * ready ad per placement in memory and reloading it after each dismissal or failed show. register
 * supplies the application context, and nothing loads or persists until it has run. setConfig or
 * applyRemoteConfig supply ad unit ids and per-placement settings. showWithToast runs checkAllowed
 * (attempt frequency, per-session cap, persisted cooldown), shows a snackbar message, re-checks
 * the cooldown and then shows the ad. Show and attempt counters live in memory and are cleared by
 * resetSessionIfNewDay whenever the calendar day changes, while last-show times persist in
 * SharedPreferences.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.json.JSONObject
import java.util.Calendar
import java.util.UUID

/**
 * Single shared instance through the companion object; the private constructor keeps every caller
 * on the same maps and counters.
 */
class InterstitialAdManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Stays null until register runs, and while null the load, cooldown and persistence paths
     * return early or report false.
     */
    private var context: Context? = null
    private var adUnitIds: Map<String, String> = emptyMap()
    private var defaultConfig: Config = Config.default
    /**
     * Overrides keyed by placement; a placement without an entry falls back to defaultConfig
     * through getConfig.
     */
    private var perPlacementConfigs: MutableMap<String, Config> = mutableMapOf()

    private var loadedAds: MutableMap<String, InterstitialAd> = mutableMapOf()
    /**
     * Placements with a load request in flight, so loadAd does not start a second request for the
     * same placement.
     */
    private val loadingPlacements: MutableSet<String> = mutableSetOf()
    /**
     * Impressions per placement in the current day's session, compared against maxShowsPerSession.
     */
    private val showCounts: MutableMap<String, Int> = mutableMapOf()
    /**
     * Calls that reached the frequency check, per placement; checkAllowed shows only on multiples
     * of frequencyInterval.
     */
    private val attemptCounts: MutableMap<String, Int> = mutableMapOf()
    private var sessionId: String = UUID.randomUUID().toString()

    companion object {
        val instance = InterstitialAdManager()

        private const val PREF_DOMAIN = "IVAds"
        // Prefix joined with the placement name, giving one stored timestamp per placement.
        private const val KEY_LAST_SHOW = "iv_lastShow_"
        // Holds the epoch millis recorded when the current day's session began.
        private const val KEY_SESSION_DAY = "iv_lastSessionDay"
    }

    // ================= CONFIGURATION =================
    data class Config(
        val cooldownSeconds: Double = 120.0,
        val maxShowsPerSession: Int = 3,
        val preloadOnAppForeground: Boolean = true,
        val debugLogging: Boolean = true,
        val frequencyInterval: Int = 3,
        val isActive: Boolean = true
    ) {
        companion object {
            val default = Config()
        }
    }

    // ================= LIFECYCLE =================
    fun register(application: Application) {
        // The application context outlives any single activity, so it is the one kept for loads
        // and preferences.
        context = application.applicationContext
        application.registerActivityLifecycleCallbacks(this)
        resetSessionIfNewDay()
    }

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume of any activity; loadAd skips placements already loaded or loading,
        // so repeated resumes do not stack requests.
        preloadOnForeground()
    }

    // Remaining Lifecycle methods (required by Interface)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    // ================= CONFIGURATION LOGIC =================
    fun applyRemoteConfig(jsonString: String) {
        // Malformed JSON, or a non-object under either key, is caught and logged, and any
        // assignment made before the failure stays applied.
        try {
            val jsonObject = JSONObject(jsonString)

            // Apply default config
            if (jsonObject.has("defaultConfig")) {
                val defaultJson = jsonObject.getJSONObject("defaultConfig")
                // Keys missing from the JSON keep their current values; for example
                // {"defaultConfig":{"cooldownSeconds":60}} changes only the cooldown to 60.
                defaultConfig = parseConfig(defaultJson, defaultConfig)
            }

            // Apply per-placement configs
            if (jsonObject.has("placements")) {
                val placementsJson = jsonObject.getJSONObject("placements")
                val keys = placementsJson.keys()

                while (keys.hasNext()) {
                    val placement = keys.next()
                    val configJson = placementsJson.getJSONObject(placement)
                    // An existing placement override is the base, otherwise the default just
                    // updated above, so a new placement inherits the new defaults while existing
                    // overrides keep their own values.
                    val baseConfig = perPlacementConfigs[placement] ?: defaultConfig
                    perPlacementConfigs[placement] = parseConfig(configJson, baseConfig)
                }
            }
            // Preloading after the update lets placements that became active, or gained
            // preloading, start loading without waiting for a resume.
            preloadOnForeground()
        } catch (e: Exception) {
            log("RemoteConfig parse error: ${e.localizedMessage}")
        }
    }

    private fun parseConfig(json: JSONObject, base: Config): Config {
        // Each opt call returns the base value when the key is absent or cannot be converted to
        // the wanted type.
        return Config(
            cooldownSeconds = json.optDouble("cooldownSeconds", base.cooldownSeconds),
            maxShowsPerSession = json.optInt("maxShowsPerSession", base.maxShowsPerSession),
            preloadOnAppForeground = json.optBoolean("preloadOnAppForeground", base.preloadOnAppForeground),
            debugLogging = json.optBoolean("debugLogging", base.debugLogging),
            frequencyInterval = json.optInt("frequencyInterval", base.frequencyInterval),
            isActive = json.optBoolean("isActive", base.isActive)
        )
    }

    /**
     * Replaces all settings at once; the keys of the ad unit map are the only placements that ever
     * load or pass checkAllowed.
     */
    fun setConfig(adUnitIDs: Map<String, String>, defaultConfig: Config, perPlacementConfigs: Map<String, Config>) {
        this.adUnitIds = adUnitIDs
        this.defaultConfig = defaultConfig
        this.perPlacementConfigs = perPlacementConfigs.toMutableMap()
        resetSessionIfNewDay()
        adUnitIDs.keys.forEach { placement ->
            loadAd(placement, force = false)
        }
    }

    // ================= LOAD & SHOW =================
    private fun loadAd(placement: String, force: Boolean = false) {
        if (DefaultApplication.hasPurchase()) return
        val context = this.context ?: return
        val config = getConfig(placement)
        if (!config.isActive) return
        val adUnitId = adUnitIds[placement] ?: return

        // Without force, a request starts only when the placement has no ready ad and no load in
        // flight.
        if (force || (loadedAds[placement] == null && !loadingPlacements.contains(placement))) {
            loadingPlacements.add(placement)
            val request = AdRequest.Builder().build()
            InterstitialAd.load(context, adUnitId, request, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The placement leaves the loading set on both outcomes, so a failed load can
                    // be retried on the next resume or blocked show.
                    loadingPlacements.remove(placement)
                    log("Loaded interstitial for $placement")
                    loadedAds[placement] = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadingPlacements.remove(placement)
                    log("Failed to load $placement: ${loadAdError.message}")
                }
            })
        }
    }

    private fun preloadOnForeground() {
        if (DefaultApplication.hasPurchase()) return
        adUnitIds.keys.forEach { placement ->
            val config = getConfig(placement)
            if (!config.isActive) return@forEach
            if (config.preloadOnAppForeground) {
                loadAd(placement)
            }
        }
    }

    fun showWithToast(activity: Activity?, placement: String, toastMessage: String, duration: Double, position: ToastPosition, callback: ((Boolean) -> Unit)?) {
        if (activity == null) {
            callback?.invoke(false)
            return
        }

        // The reset runs first so that a new day clears the counters before they are checked.
        resetSessionIfNewDay()
        if (DefaultApplication.hasPurchase()) {
            callback?.invoke(false)
            return
        }

        val check = checkAllowed(placement)
        if (!check.allowed) {
            // A blocked attempt still starts a load, so an ad can be ready when a later attempt is
            // allowed.
            loadAd(placement)
            callback?.invoke(false)
            return
        }

        // Duration is given in seconds and passed on in milliseconds; 1.5 becomes 1500.
        val toastConfig = ToastConfig(message = toastMessage, duration = (duration * 1000).toLong(), position = position)
        SnackbarHelper.showMessage(activity, toastConfig) {
            showAfterToast(placement, callback, activity)
        }
    }

    /**
     * Cooldown is checked again because a show of the same placement that completes while the
     * message is visible writes a newer timestamp.
     */
    private fun showAfterToast(placement: String, callback: ((Boolean) -> Unit)?, activity: Activity) {
        val config = getConfig(placement)
        if (!isCooldownElapsed(placement, config)) {
            log("Cooldown re-check blocked $placement after toast")
            callback?.invoke(false)
            return
        }
        showAd(activity, placement, callback)
    }

    private fun showAd(activity: Activity, placement: String, callback: ((Boolean) -> Unit)?) {
        val ad = loadedAds[placement]
        if (ad != null) {
            // The callback is attached to this ad right before showing, tying its results to this
            // placement and caller.
            ad.fullScreenContentCallback = createCallback(placement, callback)
            ad.show(activity)
        } else {
            log("Ad not ready for $placement (post-toast). Preloading.")
            loadAd(placement)
            callback?.invoke(false)
        }
    }

    private fun createCallback(placement: String, callback: ((Boolean) -> Unit)?) = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Dismissal does not invoke the caller's callback; it already received true from
            // onAdImpression, and the used ad is dropped and replaced by a new load.
            loadedAds.remove(placement)
            loadAd(placement)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            loadedAds.remove(placement)
            loadAd(placement)
            callback?.invoke(false)
        }

        override fun onAdImpression() {
            // Only an impression counts toward the session cap and restarts the cooldown.
            recordShown(placement)
            callback?.invoke(true)
        }
    }

    // ================= GUARDIAN LOGIC =================
    data class CheckResult(val allowed: Boolean, val reason: String?)
    /**
     * Checks run in order: ad unit, attempt count, active flag, frequency, cap, cooldown. The
     * attempt counter grows before the active check. With frequencyInterval 3, attempts 1 and 2
     * return "frequency", attempt 3 goes on to the cap check, and attempt 6 is the next to do so.
     */
    private fun checkAllowed(placement: String): CheckResult {
        if (!adUnitIds.containsKey(placement)) return CheckResult(false, "no_adunit")
        val attemptCount = (attemptCounts[placement] ?: 0) + 1
        attemptCounts[placement] = attemptCount
        val config = getConfig(placement)
        if (!config.isActive) return CheckResult(false, "inactive")
        if (attemptCount % config.frequencyInterval != 0) {
            log("Frequency interval not reached for $placement")
            return CheckResult(false, "frequency")
        }
        if (!isUnderSessionCap(placement, config)) {
            log("Session cap reached for $placement")
            return CheckResult(false, "cap")
        }

        if (!isCooldownElapsed(placement, config)) {
            log("Cooldown active for $placement")
            return CheckResult(false, "cooldown")
        }
        return CheckResult(true, null)
    }

    private fun getConfig(placement: String) = perPlacementConfigs[placement] ?: defaultConfig

    private fun isCooldownElapsed(placement: String, config: Config): Boolean {
        val context = this.context ?: return false
        val prefs = context.getSharedPreferences(PREF_DOMAIN, Context.MODE_PRIVATE) ?: return false
        val lastShown = prefs.getLong(KEY_LAST_SHOW + placement, 0L)
        val now = System.currentTimeMillis()
        // A placement never shown reads 0, so the elapsed time is huge and the first show passes;
        // with a 120-second cooldown, a show 90 seconds ago gives 90 < 120 and blocks.
        return (now - lastShown) / 1000.0 >= config.cooldownSeconds
    }

    private fun isUnderSessionCap(placement: String, config: Config): Boolean {
        // The count is held only in memory, so a process restart clears the cap while the stored
        // cooldown timestamp survives.
        return (showCounts[placement] ?: 0) < config.maxShowsPerSession
    }

    private fun recordShown(placement: String) {
        val context = this.context ?: return
        val prefs = context.getSharedPreferences(PREF_DOMAIN, Context.MODE_PRIVATE) ?: return
        // apply writes asynchronously, but later reads in this process already see the new value.
        prefs.edit().putLong(KEY_LAST_SHOW + placement, System.currentTimeMillis()).apply()
        showCounts[placement] = (showCounts[placement] ?: 0) + 1
    }

    private fun resetSessionIfNewDay() {
        val context = this.context ?: return
        val prefs = context.getSharedPreferences(PREF_DOMAIN, Context.MODE_PRIVATE) ?: return
        val lastDayMs = prefs.getLong(KEY_SESSION_DAY, 0L)
        val nowCal = Calendar.getInstance()
        val lastCal = Calendar.getInstance().apply { timeInMillis = lastDayMs }
        // A stored 0 means no session was ever recorded and counts as a new day. Days are compared
        // by year and day-of-year in the default time zone.
        val isSameDay = lastDayMs > 0 && nowCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) && nowCal.get(Calendar.DAY_OF_YEAR) == lastCal.get(Calendar.DAY_OF_YEAR)
        if (!isSameDay) {
            // Storing the current time keeps later calls on the same day from resetting again.
            prefs.edit().putLong(KEY_SESSION_DAY, System.currentTimeMillis()).apply()
            showCounts.clear()
            attemptCounts.clear()
            sessionId = UUID.randomUUID().toString()
            log("New session started.")
        }
    }

    private fun log(message: String) {
        // Only the default config's debugLogging controls output; per-placement debugLogging
        // values are never read.
        if (defaultConfig.debugLogging) {
            Log.d("InterstitialAdManager", message)
        }
    }
}
