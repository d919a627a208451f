/*
 * Shows one torsario entry per page by filling an HTML asset template with the entry's texts and
 * loading it into a WebView, with a child mini audio player below it. The starting page comes from
 * settings in onCreate. Later changes come from the next and previous buttons, from the list
 * screen's result (request 20001) and from MiniAudioEvent on the EventBus, and all of them go
 * through showPage. onViewCreated must run before showPage, because it loads the items, builds the
 * audio list and assigns the lateinit views. The EventBus subscription lasts from the end of
 * onViewCreated until onDestroyView.
 */
package torsario

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentContainerView
import app.audio.AudioItem
import audio.MiniAudioEvent
import app.fragment.BaseFragment
import app.util.AppUtils
import app.data.ServerUrl
import com.drasavan.islamvakti.R
import com.drasavan.islamvakti.databases.TorsarioItem
import com.drasavan.islamvakti.databases.DataDBManager
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment2
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows one page of the list at a time, indexed 0..100. Index 100 is the closing prayer "Dua" and
 * has no audio. The last page shown is kept in settings under LAST_TORSARIO_POSITION.
 */
class TorsarioPageFragment : BaseFragment() {

    /**
     * Current page, kept within 0..100 by showPage and written to settings on every change.
     */
    private var pageIndex: Int = 0
    private lateinit var miniAudioFragment: AudioPlayerFragment2

    private lateinit var webView: WebView

    private lateinit var previousButton: AppCompatImageView
    private lateinit var nextButton: AppCompatImageView
    private lateinit var playerContainer: FragmentContainerView

    private var items: List<TorsarioItem> = emptyList()
    /**
     * One entry per item at the same index, rebuilt each time the view is created.
     */
    private val audioItems = ArrayList<AudioItem>()

    override fun getLayoutId(): Int = R.layout.fragment_torsario_page

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to "0", so page 0 is shown. A value outside 0..100 is
            // ignored by showPage.
            showPage((data?.getStringExtra("SELECTED_TORSARIO_INDEX") ?: "0").toInt())
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is stored as a string and parsed here without a range check. items[pageIndex]
        // in onViewCreated relies on the stored value having been written by showPage.
        pageIndex = DefaultApplication.getAppSettings()
            .getString("LAST_TORSARIO_POSITION", "0")!!
            .toInt()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call at the end of onViewCreated, so events stop arriving once
        // the views are gone.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMiniAudioEvent(event: MiniAudioEvent) {
        // The event's position is passed on unchanged, so positions outside 0..100 are dropped by
        // showPage.
        showPage(event.position)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_filter) {
            // 20001 must match the request code checked in onActivityResult.
            openChildScreenForResult(TorsarioListFragment::class.java, null, 20001)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webView)
        previousButton = view.findViewById(R.id.im_fragTorsarioPage_before)
        nextButton = view.findViewById(R.id.im_fragTorsarioPage_next)
        playerContainer = view.findViewById(R.id.fl_fragTorsarioPage)

        // Requires both a context and a non-null query result; the !! throws otherwise.
        items = context?.let { DataDBManager(it) }?.getTorsario()!!
        audioItems.clear()
        items.forEachIndexed { index, torsarioItem ->
            val audioUrl = ServerUrl.of("https://cdn.audio.example/islamvakti/audio/torsario/bab${index + 1}bab.mp3")
            audioItems.add(
                AudioItem(audioUrl, torsarioItem.title, torsarioItem.title, torsarioItem.title)
            )
        }

        // For example, pageIndex 4 gives "Bab 5", and 100 gives "Dua".
        val miniAudioTitle = if (pageIndex == 100) "Dua" else "Bab %s".format(pageIndex + 1)
        // After the view is recreated, the player already attached to the container is reused
        // instead of adding a second one. In that case the freshly built audioItems are not handed
        // to it.
        val existingPlayer = childFragmentManager.findFragmentById(R.id.fl_fragTorsarioPage) as? AudioPlayerFragment2
        if (existingPlayer != null) {
            miniAudioFragment = existingPlayer
        } else {
            miniAudioFragment = AudioPlayerFragment2.newInstance(audioItems, pageIndex, miniAudioTitle)!!
            childFragmentManager.beginTransaction()
                .add(R.id.fl_fragTorsarioPage, miniAudioFragment)
                .commit()
        }
        // Assumes the query returned more than pageIndex items.
        buildPage(items[pageIndex])
        setHeader(miniAudioTitle)
        if (pageIndex == 100) playerContainer.visibility = View.GONE

        nextButton.setOnClickListener { goToNextPage(it) }
        previousButton.setOnClickListener { goToPreviousPage(it) }
        EventBus.getDefault().register(this)
    }

    private fun buildPage(item: TorsarioItem) {
        // Every occurrence of the colored phrase inside arabicFooter is wrapped in a label3 span.
        // When arabicFooterColor is null, finalArabicFooter is null and the footer placeholder
        // stays in the page.
        val efficacyTag = "<span class=\"label3\">" + item.arabicFooterColor + "</span>"
        val finalArabicFooter = item.arabicFooterColor?.let { item.arabicFooter?.replace(it, efficacyTag) }

        val template = AppUtils.readAssetText(context, "torsario.html")
        var resultHtml: String = template!!

        // Each placeholder is replaced only when its field has text. Otherwise the HTML comment
        // remains and nothing is shown for that slot.
        if (!item.mealHeader.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- header -->", item.mealHeader!!)
        if (!item.mealContent.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- content -->", item.mealContent!!)
        if (!item.mealFooter.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- footer -->", item.mealFooter!!)
        if (!item.arabicTop.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- arabic-top -->", item.arabicTop!!)
        if (!item.arabicContent.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- arabic-content -->", item.arabicContent!!)
        if (!finalArabicFooter.isNullOrEmpty()) resultHtml = resultHtml.replace("<!-- arabic-footer -->", finalArabicFooter)

        // These styling placeholders are always filled with fixed values, whatever the item holds.
        resultHtml = resultHtml
            .replace("<!-- arabic-footer-color -->", "#24688E")
            .replace("<!-- bgcolor -->", "white")
            .replace("<!-- fontcolor -->", "black")
            .replace("<!-- fontsize -->", "18px")

        loadHtml(resultHtml)
    }

    private fun loadHtml(htmlToLoad: String) {
        webView.settings.javaScriptEnabled = true
        // The asset base URL lets relative references in torsario.html load from app assets.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlToLoad, "text/html", "utf-8", null)
    }

    private fun goToNextPage(view: View) {
        showPage(pageIndex + 1)
    }

    private fun goToPreviousPage(view: View) {
        showPage(pageIndex - 1)
    }

    fun showPage(index: Int) {
        // Out-of-range requests do nothing, so "previous" on page 0 and "next" on page 100 have no
        // effect.
        if (index !in 0..100) return

        pageIndex = index
        // The new index is saved before the page is built, so the next onCreate reopens this page.
        DefaultApplication.getAppSettings().putString("LAST_TORSARIO_POSITION", pageIndex.toString())
        buildPage(items[pageIndex])

        // Uses the same title rule as onViewCreated.
        val defaultSubTitle = if (pageIndex == 100) "Dua" else "Bab %s".format(pageIndex + 1)
        setHeader(defaultSubTitle)
        miniAudioFragment.setTitle(defaultSubTitle)

        // The last page is the closing prayer; the audio bar is hidden there
        if (pageIndex == 100) {
            playerContainer.visibility = View.GONE
            miniAudioFragment.setPlayIconHidden(true)
            return
        }

        // Needed because an earlier visit to page 100 hid the container.
        playerContainer.visibility = View.VISIBLE
        // The index selects audioItems[index], the file bab(index+1)bab.mp3.
        miniAudioFragment.setItemIndex(index)
        miniAudioFragment.setPlayIconHidden(false)
        miniAudioFragment.refreshOfflineState()
        // Called on every page change except the last, after the player has been pointed at the
        // new index.
        miniAudioFragment.restartPlayback()
    }
}
