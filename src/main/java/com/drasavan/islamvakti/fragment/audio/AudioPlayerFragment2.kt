/*
 * Plays a list of audio items through a bound MediaPlayerService and shows the current item's
 * title, position, repeat count and an offline toggle. onCreate reads the list, index and title
 * from arguments, and onViewCreated wires the views and then calls playAudio. playAudio saves the
 * list and index to PlayerStorage and either starts and binds the service or, once bound,
 * broadcasts ACTION_PLAY_NEW_AUDIO. serviceConnection fills playerService and isBound, which the
 * click handlers, setRepeatCount and restartPlayback read. The offline switch downloads the item
 * with PRDownloader, and DownloadCallback points the item at the cached file before starting and
 * binding the service again.
 */
package com.drasavan.islamvakti.fragment.audio

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import app.fragment.BaseFragment
import app.audio.AudioItem
import audio.PlaybackEvent
import app.audio.PlayerStorage
import app.ads.LanguageManager
import app.util.AppUtils

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import com.drasavan.islamvakti.R
import com.drasavan.islamvakti.infrastructure.DefaultApplication

import org.greenrobot.eventbus.EventBus

import java.util.Timer

class AudioPlayerFragment2 : BaseFragment() {

    private var audioTitleView: TextView? = null
    private var titleText: TextView? = null
    private var positionView: TextView? = null
    private var repeatCountView: TextView? = null
    private lateinit var repeatIcon: ImageView
    private var offlineView: TextView? = null
    private var offlineSwitch: SwitchCompat? = null
    private lateinit var playIcon: ImageView
    private var optionsLayout: LinearLayout? = null

    private val timer by lazy { Timer() }
    /**
     * Position in audioList of the current item. It is read by the offline switch,
     * refreshOfflineState, restartPlayback and DownloadCallback.
     */
    private var itemIndex = 0
    /**
     * Zero means no repeat. The dialog can set values up to 11, and 11 is shown there as infinity.
     */
    private var repeatCount = 0
    private var startIndex = -1

    /**
     * Set only in onServiceConnected. It keeps its value after a disconnect, while isBound goes
     * back to false.
     */
    private var playerService: MediaPlayerService? = null
    private var audioList: ArrayList<AudioItem>? = null
    private var isBound = false

    private lateinit var handler: Handler
    private lateinit var updateTask: Runnable

    /**
     * DownloadCallback binds with this same connection, so a rebind after a download also fills
     * playerService here.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as MediaPlayerService.LocalBinder
            playerService = binder.getService()
            isBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isBound = false
        }
    }

    /**
     * Posts the index to EventBus subscribers and shows the play icon. If the service has not
     * connected yet, the pause is skipped.
     */
    private fun stopPlayback(index: Int) {
        EventBus.getDefault().post(PlaybackEvent(index))
        playerService?.pause()
        playIcon.setImageResource(R.drawable.ic_play)
    }

    /**
     * Each call builds a fresh Runnable and posts it one second later, and updateTask holds only
     * the latest one. Any exception from posting is ignored.
     */
    private fun scheduleProgressUpdate() {
        try {
            updateTask = Runnable { updateProgress() }
            handler.postDelayed(updateTask, 1000)
        } catch (_: Exception) {
        }
    }

    /**
     * Reschedules only while the service is playing, so the loop ends on its own after a pause.
     * The play icon's resume branch starts it again.
     */
    private fun updateProgress() {
        val service = playerService

        if (service!!.isPlaying()) {
            scheduleProgressUpdate()
            positionView!!.text = formatTime(service.getCurrentPosition())
        }
    }

    /**
     * Before the first bind, the whole list and the index are saved for the service to read when
     * it starts. Once bound, only the index is saved, and the broadcast tells the running service
     * to load it.
     */
    private fun playAudio(index: Int) {
        startIndex = index

        if (!isBound) {
            val storage = PlayerStorage(DefaultApplication.appContext)
            storage.saveAudioList(audioList)
            storage.saveAudioIndex(index)
            val intent = Intent(context, MediaPlayerService::class.java)
            // startService keeps the service alive apart from this binding. bindService delivers
            // the binder later, through serviceConnection.
            activity!!.startService(intent)
            activity!!.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            PlayerStorage(
                DefaultApplication.appContext,
            ).saveAudioIndex(index)
            val broadcastIntent = Intent(MediaPlayerService.ACTION_PLAY_NEW_AUDIO)
            activity!!.sendBroadcast(broadcastIntent)
        }

    }

    /**
     * Updates pageTitle, which getTitle returns, and the header text.
     */
    fun setTitle(text: String) {
        pageTitle = text
        titleText!!.text = text
    }

    /**
     * A positive count tints the icon colorAccent, and zero tints it red_mid. For example, 3 gives
     * an accent icon showing "3". The count reaches the service only if it is already connected.
     */
    fun setRepeatCount(count: Int) {
        repeatCount = count
        repeatCountView?.text = count.toString()
        if (count > 0) {
            val tintColor = ContextCompat.getColor(
                DefaultApplication.appContext,
                R.color.colorAccent,
            )
            repeatIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        } else {
            val tintColor = ContextCompat.getColor(
                DefaultApplication.appContext,
                R.color.red_mid,
            )
            repeatIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        playerService?.repeatCount = repeatCount
    }

    /**
     * The switch is checked when the cache holds a file keyed by the current item's album. Setting
     * isChecked runs the switch's change listener when the state changes, and turning it on that
     * way starts a download.
     */
    fun refreshOfflineState() {
        val cachedFile = DefaultApplication.getCache().getFile(audioList!![itemIndex].album)
        offlineSwitch!!.isChecked = cachedFile != null
    }

    override fun getTitle(): String {
        return pageTitle
    }

    /**
     * Defaults are an empty list and index 0, and any arguments override them. Handler() attaches
     * to the looper of the calling thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioList = arrayListOf()
        handler = Handler()

        val args = arguments
        if (args != null) {
            audioList = args.getParcelableArrayList("Values_Tag")
            itemIndex = args.getInt("Item_Tag")
            pageTitle = args.getString("Title_Tag")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_audio_player
    }

    /**
     * Unbinds and stops the service only while bound, so playback ends with the view. Resetting
     * isBound keeps a later call from unbinding twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (isBound) {
            activity!!.unbindService(serviceConnection)
            playerService!!.stopSelf()
            isBound = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("serviceStatus", isBound)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioTitleView = view.findViewById(R.id.audio_title)
        offlineView = view.findViewById(R.id.offline_info)
        offlineView?.text = LanguageManager.translate("offline")
        positionView = view.findViewById(R.id.position)
        playIcon = view.findViewById(R.id.play_icon)
        repeatIcon = view.findViewById(R.id.repeat_icon)
        repeatCountView = view.findViewById(R.id.repeat_count)

        repeatIcon.setOnClickListener {
            showRepeatDialog()
        }

        offlineSwitch = view.findViewById(R.id.offline_toggle)
        titleText = view.findViewById(R.id.title)

        optionsLayout = view.findViewById(R.id.options_layout)

        // Does nothing until the service connects. Otherwise it pauses playback and hands the
        // list, index, current position, a resume flag and the repeat count to AudioPlayerFragment
        // so that screen can continue from here.
        optionsLayout!!.setOnClickListener {
            val service = playerService ?: return@setOnClickListener

            if (service.isPlaying()) {
                service.pause()
                playIcon.setImageResource(R.drawable.ic_play)
            }

            val args = Bundle()
            args.putParcelableArrayList("Values_Tag", audioList)
            args.putInt("Item_Tag", itemIndex)
            args.putString("Title_Tag", audioList!![itemIndex].album)
            args.putInt("Current_Position_Tag", playerService!!.getCurrentPosition())
            args.putBoolean("Resume_On_Open", true)
            args.putInt("Repeat_Count", repeatCount)
            openChildScreen(AudioPlayerFragment::class.java, args)
        }

        titleText!!.text = pageTitle

        val cachedFile = DefaultApplication.getCache().getFile(audioList!![itemIndex].album)

        // Toggles between pause and resume. Resuming also restarts the once-a-second position
        // updates.
        playIcon.setOnClickListener {
            val service = playerService ?: return@setOnClickListener

            if (service.isPlaying()) {
                service.pause()
                playIcon.setImageResource(R.drawable.ic_play)
            } else {
                playIcon.setImageResource(R.drawable.ic_pause)
                service.resume()
                scheduleProgressUpdate()
            }
        }


        // Requests playback of the current item first. The stopPlayback call that follows posts
        // the PlaybackEvent and sets the icon to its play state.
        playAudio(itemIndex)

        stopPlayback(itemIndex)

        // Set before the listener is attached, so the initial state does not start a download.
        offlineSwitch!!.isChecked = cachedFile != null

        // Turning the switch on downloads the item into the cache dir under its album name;
        // turning it off deletes only when a cached file existed at view creation, since cachedFile
        // is captured once.
        offlineSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The dialog stays up until DownloadCallback dismisses it on completion or on
                // error.
                val dialog = AppUtils.createLoadingDialog(
                    context,
                    LanguageManager.translate("loading"),
                )!!

                dialog.show()

                // The arguments are the source URL (the item's title), the target directory and
                // the file name (the item's album). The progress listener is empty.
                PRDownloader.download(
                    audioList!![itemIndex].title,
                    DefaultApplication.cacheDirPath,
                    audioList!![itemIndex].album,
                ).build().setOnProgressListener {
                }.start(DownloadCallback(dialog, this))

            } else if (cachedFile != null) {
                DefaultApplication.getCache().delete(audioList!![itemIndex].album)
            }
        }

    }

    /**
     * Both outcomes dismiss the dialog, save the list and index, and start and bind the service.
     * Only on success is the item rewritten to its cached path first, so after an error the
     * service replays from the original source.
     */
    internal class DownloadCallback(
        private val dialog: Dialog?,
        private val fragment: AudioPlayerFragment2,
    ) : OnDownloadListener {
        override fun onDownloadComplete() {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            // For example, a cacheDirPath of "/c" and an album of "a.mp3" give "/c/a.mp3", which
            // is the file the download just wrote.
            fragment.audioList!![fragment.itemIndex].title =
                DefaultApplication.cacheDirPath + "/" + fragment.audioList!![fragment.itemIndex].album

            val storage = PlayerStorage(DefaultApplication.appContext)
            storage.saveAudioList(fragment.audioList)
            storage.saveAudioIndex(fragment.itemIndex)

            val context = fragment.context

            // The context is null once the fragment is detached, and then nothing is started.
            if (context != null) {
                val intent = Intent(context, MediaPlayerService::class.java)
                fragment.activity!!.startService(intent)
                fragment.activity!!
                    .bindService(
                        intent,
                        fragment.serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
            }
        }

        override fun onError(error: Error) {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }

            val storage = PlayerStorage(DefaultApplication.appContext)
            storage.saveAudioList(fragment.audioList)
            storage.saveAudioIndex(fragment.itemIndex)

            val context = fragment.context

            if (context != null) {
                val intent = Intent(context, MediaPlayerService::class.java)
                fragment.activity!!.startService(intent)
                fragment.activity!!
                    .bindService(
                        intent,
                        fragment.serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )
            }
        }
    }

    /**
     * Converts milliseconds to minutes and seconds, with seconds padded to two digits and minutes
     * unbounded. For example, 125400 becomes 125 s, shown as "2:05", and 3725000 becomes "62:05".
     */
    fun formatTime(time: Int): String {
        var time = time
        time = time / 1000
        var text = (time / 60).toString() + ":"
        if (time % 60 < 10) text += "0"
        text += time % 60
        return text
    }

    /**
     * True removes the icon from layout.
     */
    fun setPlayIconHidden(hidden: Boolean) {
        playIcon.visibility = if (hidden) View.GONE else View.VISIBLE
    }


    /**
     * Stops any current playback, resets the position text and icon, and then requests the item
     * again. playAt goes through a non-null assertion, so the service must already be connected.
     */
    fun restartPlayback() {
        playerService?.stop()

        positionView!!.text = "0:00"
        playIcon.setImageResource(R.drawable.ic_play)
        playAudio(itemIndex)
        playerService!!.playAt(itemIndex)
    }

    /**
     * Changes only the index. To play the item or update the switch for it, call restartPlayback
     * or refreshOfflineState afterwards.
     */
    fun setItemIndex(index: Int) {
        itemIndex = index
    }

    @SuppressLint("SetTextI18n")
    private fun showRepeatDialog() {
        // Returns without showing anything when the fragment has no activity or is not added.
        val act = activity ?: return

        if (!isAdded) return

        val dialogView = LayoutInflater.from(act).inflate(R.layout.layout_repeat_dialog, null)
        val repeatCountDialog: TextView = dialogView.findViewById(R.id.repeat_count_dialog)

        // Count chosen in this dialog; applied only when confirmed
        var selectedCount = 0

        // Each tap advances 0 through 10, then 11 shown as "∞", then back to 0. The count starts
        // at 0 whatever repeatCount currently is.
        repeatCountDialog.setOnClickListener {
            selectedCount++
            if (selectedCount > 11) selectedCount = 0

            if (selectedCount > 10) {
                repeatCountDialog.text = "\u221E";
                return@setOnClickListener
            }

            repeatCountDialog.text = selectedCount.toString()
        }

        val dialogBuilder = AlertDialog.Builder(context)
            .setView(dialogView).setCancelable(true)

        // "Done" applies the chosen count, including 11 for "∞". "Cancel" discards it.
        dialogBuilder.setPositiveButton(
            LanguageManager.translate("done")
        ) { _, _ ->
            setRepeatCount(selectedCount)
        }

        dialogBuilder.setNegativeButton(
            LanguageManager.translate("cancel")
        ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }

        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    companion object {

        /**
         * The keys written here are the ones onCreate reads back, so renaming one side means
         * renaming the other.
         */
        fun newInstance(
            audioList: ArrayList<AudioItem>,
            index: Int,
            title: String?,
        ): AudioPlayerFragment2 {
            val args = Bundle()
            args.putParcelableArrayList("Values_Tag", audioList);
            args.putString("Title_Tag", title);
            args.putInt("Item_Tag", index);

            val fragment = AudioPlayerFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
