/*
 * Lets the user change the app language and the Quran translation from two tappable rows, each
 * opening a list dialog after an internet check. Picking an app language saves it, reloads
 * translations and asks the ContentDownloader for the VERSION file. A successful VERSION result
 * chains a DAILY request, and a successful DAILY result shows the restart dialog. A failed VERSION
 * result falls back to the first listed language and also shows that dialog. Dismissing the dialog
 * relaunches the app, while a new Quran translation only replaces its cached file and starts a
 * download, with no restart.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.drasavan.islamvakti.R
import app.ads.ContentDownloader
import app.ads.FileInfoType
import app.ads.LanguageManager
import app.fragment.BaseFragment
import app.util.AppUtils
import com.drasavan.islamvakti.databases.QuranManager
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import com.drasavan.islamvakti.modals.LangModel

class LanguageSettingsFragment : BaseFragment() {
    private lateinit var languageValueView: TextView
    private lateinit var quranValueView: TextView
    /**
     * Kept for the fragment's lifetime so the listener set in onViewCreated receives results of
     * downloads started by the picker and by requestDailyDownload.
     */
    private val contentDownloader = ContentDownloader()

    override fun getLayoutId() = R.layout.lang_settings_fragment

    override fun getTitle() = LanguageManager.translate("languageSettings")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        languageValueView = view.findViewById(R.id.languageValue)
        quranValueView = view.findViewById(R.id.quranLanguageValue)
        val languageLabel = view.findViewById<TextView>(R.id.languageLabel)
        languageLabel.text = LanguageManager.translate("appLanguage")
        val quranLanguageLabel = view.findViewById<TextView>(R.id.quranLanguageLabel)
        quranLanguageLabel.text = LanguageManager.translate("quranLanguage")

        // The listener is set before the row clicks are wired, so no picker can start a download
        // that has no listener yet.
        contentDownloader.setListener(object : ContentDownloader.DownloadListener {
            override fun onDownloadFinish(type: FileInfoType, success: Boolean) {
                if (type == FileInfoType.VERSION) {
                    if (success) {
                        requestDailyDownload()
                    } else {
                        // Fall back to the first available language
                        val defaultLang = LanguageManager.languages[0]
                        languageValueView.text = defaultLang.toString()
                        // Uses the same save, clear and reload order as the picker, applied to the
                        // fallback language.
                        LanguageManager.saveLanguage(defaultLang)
                        LanguageManager.clearTranslations()
                        LanguageManager.ensureTranslationsLoaded(DefaultApplication.appContext)
                        showRestartDialog()
                    }
                } else if (type == FileInfoType.DAILY && success) {
                    showRestartDialog()
                }
            }
        })

        view.findViewById<RelativeLayout>(R.id.languageRowHolder)?.setOnClickListener {
            showLanguagePicker(it)
        }
        view.findViewById<RelativeLayout>(R.id.quranLanguageHolder)?.setOnClickListener {
            showQuranLanguagePicker(it)
        }
        // Both lateinit value views are bound above, which this call needs.
        updateLanguageLabels()
    }

    private fun showLanguagePicker(ignored: View? = null) {
        // Without connectivity no dialog appears, so the saved selection stays unchanged.
        if (!AppUtils.ensureInternet(activity)) return
        val languages: List<LangModel> = LanguageManager.languages
        val names = languages.map { it.toString() }.toTypedArray()

        AlertDialog.Builder(requireContext())
            .setTitle(LanguageManager.translate("appLanguage"))
            .setItems(names) { dialog, which ->
                AppUtils.clearCacheExceptUserData()
                DefaultApplication.getAppSettings().putString("LAST_DAILYNAME_REFRESH", "-1")
                // The index matches because names was mapped from this same list. For example,
                // tapping the third name selects languages[2].
                val selectedLang = languages[which]
                LanguageManager.saveLanguage(selectedLang)
                LanguageManager.clearTranslations()
                LanguageManager.ensureTranslationsLoaded(DefaultApplication.appContext)
                languageValueView.text = selectedLang.toString()
                // The VERSION result arriving in the listener then decides between fetching DAILY
                // and falling back.
                contentDownloader.downloadVersion()
                dialog.dismiss()
            }
            .show()
    }

    private fun showQuranLanguagePicker(ignored: View? = null) {
        if (!AppUtils.ensureInternet(activity)) return
        val quranOptions = LanguageManager.quranTranslations
        val names = quranOptions.map { it.toString() }.toTypedArray()

        AlertDialog.Builder(requireContext())
            .setTitle(LanguageManager.translate("quranLanguage"))
            .setItems(names) { dialog, index ->
                AppUtils.deleteCacheFile(LanguageManager.getSavedQuranTranslation().filename)
                val selected = quranOptions[index]
                LanguageManager.saveQuranTranslation(selected)
                quranValueView.text = selected.toString()
                dialog.dismiss()
                // Unlike the app language, no restart dialog follows. The download starts once the
                // picker is dismissed.
                QuranManager(DefaultApplication.appContext).startQuranDownload()
            }
            .show()
    }

    /**
     * Must run only after onViewCreated, or the lateinit fields throw.
     */
    fun updateLanguageLabels() {
        languageValueView.text = LanguageManager.getSavedLanguage().toString()
        quranValueView.text = LanguageManager.getSavedQuranTranslation().toString()
    }

    private fun restartApp() {
        // Returns silently if the fragment has no activity or that activity is ending.
        val activity = activity ?: return

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val packageManager = activity.packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(activity.packageName)
        if (launchIntent != null) {
            // Relaunch in a fresh task, then end the current process
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            // A failure to start or finish is ignored so the process exit below still runs.
            try {
                activity.startActivity(launchIntent)
                activity.finishAffinity()
            } catch (e: Exception) {
            }

            try {
                Runtime.getRuntime().exit(0)
            } catch (e: Exception) {
            }
        } else {
            // Without a launch intent the app's activities are only finished, with no relaunch and
            // no process exit.
            try {
                activity.finishAffinity()
            } catch (e: Exception) {
            }
        }
    }

    fun showRestartDialog() {

        // Guards against showing a dialog after the screen is gone, since the download listener
        // may call this at any time.
        if (!isAdded) return

        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        val context = context ?: return

        val dialogBuilder = AlertDialog.Builder(context)
            .setTitle(LanguageManager.translate("info"))
            .setMessage(LanguageManager.translate("restartAppToApplyLanguage"))
            .setPositiveButton(LanguageManager.translate("done")) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener { _ ->
                if (isAdded) {
                    // Restart runs on every dismissal, whether by the done button or otherwise,
                    // but only while the fragment is still added.
                    restartApp()
                }
            }

        val dialog = dialogBuilder.create()

        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
        }
    }

    fun requestDailyDownload() {
        // Only DAILY is requested, so its result reaches the listener's DAILY branch.
        contentDownloader.downloadFileInfos(listOf(FileInfoType.DAILY))
    }
}
