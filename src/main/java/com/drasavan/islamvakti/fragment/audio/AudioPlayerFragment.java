/*
 * Runs a full player screen on top of a bound MediaPlayerService, with play/pause, previous/next,
 * a seek bar, elapsed and total time, a repeat counter and an offline switch. onCreate reads the
 * playlist, start index, saved position, resume flag and repeat count from the fragment arguments.
 * onViewCreated wires the views and calls loadTrack, which writes the playlist and index to
 * PlayerStorage and then either starts and binds the service or, once bound, broadcasts
 * ACTION_PLAY_NEW_AUDIO. While playing, a one-second Handler loop and a 10 ms Timer both push the
 * playback position to the seek bar.
 */
package com.drasavan.islamvakti.fragment.audio;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.audio.PlayerStorage;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerFragment extends BaseFragment {
    private ImageView playButton;
    private TextView titleView;
    private ImageView nextButton;
    private ImageView previousButton;
    private SwitchCompat offlineSwitch;
    private TextView offlineLabel;

    /**
     * Posts onProgressTick one second after each updateSeekBar call while playing. It is created
     * in onViewCreated.
     */
    Handler handler;
    Runnable progressUpdater;

    //Chrono
    TextView elapsedText, durationText;
    SeekBar seekBar;

    //Repeat
    private ImageView repeatButton;
    private TextView repeatCountText;
    /**
     * Current repeat setting, where 0 means off. The dialog cycles it through 0 to 11, and
     * updateRepeatView copies it into service.repeatCount.
     */
    private int repeatCount;

    /**
     * Raw list whose items are cast to AudioItem on every access. It is replaced by the argument
     * list in onCreate.
     */
    private ArrayList playlist;
    /**
     * Index of the current track, which wraps around in onPreviousClicked and onNextClicked.
     */
    private int index;
    /**
     * Playback offset in milliseconds (formatTime treats these values as ms). It starts from the
     * arguments, is updated on each pause, and is used to seek before resuming.
     */
    int position;
    private MediaPlayerService service;
    /**
     * Set by the connection callbacks. loadTrack uses it to choose between starting the service
     * and broadcasting a track change.
     */
    private boolean serviceBound = false;
    private boolean paused = false;
    /**
     * Created in onViewCreated and cancelled in onDestroyView.
     */
    Timer progressTimer;

    /**
     * When the service connects while not playing, this decides whether playback resumes at
     * position or only the play icon is shown.
     */
    Boolean resumeOnOpen = false;

    /**
     * Receives the bound service, then syncs the seek bar maximum and the duration text with it. A
     * service that is not playing is moved to the saved position. A service that is already
     * playing is paused and its position is recorded, so that after binding the track is at rest
     * unless resumeOnOpen asked for playback.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MediaPlayerService.LocalBinder localBinder = (MediaPlayerService.LocalBinder) binder;
            service = localBinder.getService();
            serviceBound = true;

            seekBar.setMax(service.getDuration());
            updateSeekBar();
            durationText.setText(formatTime(service.getDuration()));

            if (!service.isPlaying()) {
                service.seekTo(position);
                if (resumeOnOpen) {
                    service.resumeMedia();
                    playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
                } else {
                    playButton.setImageResource(R.drawable.ic_play_circle_filled_24dp);
                }
                updateSeekBar();
            } else if (service.isPlaying()) {
                // Storing the position before pausing lets the next play click seek back to
                // exactly this point.
                position = service.getCurrentPosition();
                seekBar.setProgress(service.getCurrentPosition());
                service.pauseMedia();
                playButton.setImageResource(R.drawable.ic_play_circle_filled_24dp);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    public AudioPlayerFragment() {
    }

    /**
     * Sets the progress once and, while the service plays, schedules onProgressTick 1000 ms later;
     * that tick calls back here, forming a loop. Any exception, such as service still being null
     * before binding, is swallowed, so an early call does nothing.
     */
    private void updateSeekBar() {
        try {
            seekBar.setProgress(service.getCurrentPosition());
            if (service.isPlaying()) {
                progressUpdater = () -> onProgressTick();
                handler.postDelayed(progressUpdater, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the seek bar and the elapsed text. When playback has stopped it does neither, and
     * because it does not reschedule, the one-second loop ends.
     */
    private void onProgressTick() {
        if (service.isPlaying()) {
            updateSeekBar();
            elapsedText.setText(formatTime(service.getCurrentPosition()));
        }
    }

    private void onRepeatClicked(View view) {
        showRepeatDialog();
    }

    /**
     * Checking the switch shows a loading dialog and starts a download, and DownloadCallback later
     * dismisses the dialog and restarts playback. Unchecking deletes the cache entry for the album
     * only if file was non-null. file was looked up once in onViewCreated, so a download finished
     * later in this view does not change it.
     */
    private void onOfflineToggled(File file, CompoundButton button, boolean checked) {
        if (checked) {
            AlertDialog progressDialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("loading"));
            progressDialog.show();
            // Passes the item's title (the track's address), the cache directory and the album. The
            // album is the same key used for cache lookups and deletion.
            PRDownloader.download(((AudioItem) playlist.get(index)).getTitle(), DefaultApplication.cacheDirPath, ((AudioItem) playlist.get(index)).getAlbum())
                .build().setOnProgressListener(new NoOpCallback()).start(new DownloadCallback(progressDialog));
            return;
        }
        if (file != null) {
            DefaultApplication.getCache().delete(((AudioItem) playlist.get(index)).getAlbum());
        }
    }

    /**
     * After the readiness check it refreshes the seek bar maximum and duration text, then toggles.
     * Resuming first seeks to position, so playback continues where the last pause recorded it.
     */
    private void onPlayPauseClicked(View view) {
        MediaPlayerService mediaService = service;
        // An unbound or unprepared service only shows a toast.
        if (mediaService == null || !mediaService.prepared) {
            Toast.makeText(getContext(), LanguageManager.INSTANCE.translate("loading"), Toast.LENGTH_SHORT).show();
            return;
        }
        seekBar.setMax(mediaService.getDuration());
        updateSeekBar();
        durationText.setText(formatTime(service.getDuration()));
        if (!service.isPlaying()) {
            service.seekTo(position);
            service.resumeMedia();
            updateSeekBar();
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_24dp);
            return;
        }
        if (service.isPlaying()) {
            // Saved so the next resume can seek back here.
            position = service.getCurrentPosition();
            seekBar.setProgress(service.getCurrentPosition());
            service.pauseMedia();
            playButton.setImageResource(R.drawable.ic_play_circle_filled_24dp);
        }
    }

    /**
     * Steps back with wraparound. For example, with 5 items, index 0 becomes 4.
     */
    private void onPreviousClicked(View view) {
        if (index == 0) {
            index = (playlist.size() - 1);
        } else {
            index--;
        }
        loadTrack(index);
    }

    /**
     * Steps forward with wraparound. For example, with 5 items, index 4 becomes 0.
     */
    private void onNextClicked(View view) {
        if (index == (playlist.size() - 1)) {
            index = 0;
        } else {
            index++;
        }
        loadTrack(index);
    }

    /**
     * The parameter hides the position field and only picks the title to show, which is the item's
     * album. PlayerStorage is always written with the field index, so callers pass index.
     */
    private void loadTrack(int position) {
        if (!serviceBound) {
            startPlayback();
        } else {
            sendPlayBroadcast();
        }
        titleView.setText(((AudioItem) playlist.get(position)).getAlbum());
    }

    /**
     * With the offline switch on and a cached file present, the item's title is first rewritten to
     * cacheDirPath/album, so the saved list points at the local copy. In every branch the list and
     * index are saved before the broadcast is sent, so they are in place when it goes out.
     */
    private void sendPlayBroadcast() {
        File file = DefaultApplication.getCache().getFile(((AudioItem) playlist.get(index)).getAlbum());
        if (offlineSwitch.isChecked()) {
            if (file != null) {
                ((AudioItem) playlist.get(index)).setTitle(DefaultApplication.cacheDirPath + "/" + ((AudioItem ) playlist.get(index)).getAlbum());
                PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
                storage.saveAudioList(playlist);
                storage.saveAudioIndex(index);
                Intent intent = new Intent(MediaPlayerService.ACTION_PLAY_NEW_AUDIO);
                getActivity().sendBroadcast(intent);
            } else {
                PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
                storage.saveAudioList(playlist);
                storage.saveAudioIndex(index);
                Intent intent = new Intent(MediaPlayerService.ACTION_PLAY_NEW_AUDIO);
                getActivity().sendBroadcast(intent);
            }
        } else {
            PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
            storage.saveAudioList(playlist);
            storage.saveAudioIndex(index);
            Intent intent = new Intent(MediaPlayerService.ACTION_PLAY_NEW_AUDIO);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Applies the same cached-path rewrite as sendPlayBroadcast. startService keeps the service
     * running on its own, and bindService with BIND_AUTO_CREATE delivers it later through
     * serviceConnection, so service stays null until then. Only the non-offline branch checks
     * getContext before building the intent.
     */
    private void startPlayback() {
        File file = DefaultApplication.getCache().getFile(((AudioItem) playlist.get(index)).getAlbum());
        if (offlineSwitch.isChecked()) {
            if (file != null) {
                ((AudioItem) playlist.get(index)).setTitle(DefaultApplication.cacheDirPath + "/" + ((AudioItem ) playlist.get(index)).getAlbum());
                PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
                storage.saveAudioList(playlist);
                storage.saveAudioIndex(index);
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                getActivity().startService(intent);
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
                storage.saveAudioList(playlist);
                storage.saveAudioIndex(index);
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                getActivity().startService(intent);
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
            storage.saveAudioList(playlist);
            storage.saveAudioIndex(index);
            if(getContext() != null) {
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                getActivity().startService(intent);
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached. The one-element array lets the click lambda
     * change the picked count, and only Done applies it; Cancel leaves repeatCount unchanged.
     */
    private void showRepeatDialog() {
        if (!isAdded() || getActivity() == null) return;
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_repeat, null);
        final int[] pickedCount = {repeatCount};
        AlertDialog repeatDialog = new AlertDialog.Builder(getContext()).setView(dialogView)
            .setCancelable(true).setPositiveButton(LanguageManager.INSTANCE.translate("done"), (dialog, which) -> updateRepeatView(pickedCount[0])).setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), (dialog, which) -> {
                dialog.dismiss();
            }).create();
        repeatDialog.show();
        TextView repeatCountView = dialogView.findViewById(R.id.repeatCountPicker);
        repeatCountView.setOnClickListener(v -> {
            // Each tap adds one, and values above 10 show as ∞. From 10, one tap gives 11 and
            // shows ∞; the next tap gives 12, which resets to 0.
            pickedCount[0]++;
            if (pickedCount[0] > 11) {
                pickedCount[0] = 0;
            }
            if (pickedCount[0] > 10) {
                repeatCountView.setText("∞");
            } else {
                repeatCountView.setText(String.valueOf(pickedCount[0]));
            }
        });
    }

    /**
     * Stores and displays the count as a plain number, so 11 shows as "11" here. The icon is
     * tinted with the accent colour when the count is above 0 and with the text colour otherwise.
     * Before a service is connected, only the fragment holds the value.
     */
    public void updateRepeatView(int count) {
        repeatCount = count;
        repeatCountText.setText(String.valueOf(count));
        int tintColor;
        if (repeatCount > 0) {
            tintColor = ContextCompat.getColor(DefaultApplication.appContext, R.color.colorAccent);
            repeatButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        } else {
            tintColor = ContextCompat.getColor(DefaultApplication.appContext, R.color.textColor);
            repeatButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        if (this.service != null) {
            this.service.repeatCount = count;
        }
    }

    /**
     * Converts milliseconds to m:ss and returns "-:-" for negative input. For example, 125000 ms
     * is 125 s, which is 2 min 5 s, and gives "2:05". Minutes are not folded into hours, so
     * 3600000 gives "60:00".
     */
    public String formatTime(int ms) {
        if (ms < 0) {
            return "-:-";
        }
        int seconds = ms / 1000;
        int minutes = seconds / 60;
        seconds %= 60;
        String time = minutes + ":";
        if (seconds < 10) {
            time += "0";
        }
        return time + seconds;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlist = new ArrayList();
        if (getArguments() != null) {
            playlist = getArguments().getParcelableArrayList("Values_Tag");
            index = getArguments().getInt("Item_Tag");
            position = getArguments().getInt("Current_Position_Tag");
            resumeOnOpen = getArguments().getBoolean("Resume_On_Open");
            repeatCount = getArguments().getInt("Repeat_Count");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressTimer.cancel();
        if (service != null) {
            service.pauseMedia();
        }
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            service.stopSelf();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("serviceStatus", serviceBound);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        titleView = view.findViewById(R.id.audioTitle);
        offlineLabel = view.findViewById(R.id.the_label);
        offlineLabel.setText(LanguageManager.INSTANCE.translate("offline"));
        nextButton = view.findViewById(R.id.nextButton);
        offlineSwitch = view.findViewById(R.id.offlineSwitch);
        previousButton = view.findViewById(R.id.prevButton);
        playButton = view.findViewById(R.id.playButton);
        elapsedText = view.findViewById(R.id.elapsedText);
        durationText = view.findViewById(R.id.durationText);
        seekBar = view.findViewById(R.id.seekBar);
        repeatButton = view.findViewById(R.id.repeatButton);
        repeatCountText = view.findViewById(R.id.repeatCount);

        repeatButton.setOnClickListener(this::onRepeatClicked);

        // The cache is looked up once, by album key; null means the track is not cached. The
        // switch state and its listener both use this value.
        File file = DefaultApplication.getCache().getFile(((AudioItem) playlist.get(index)).getAlbum());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only touches by the user seek. Programmatic setProgress calls from the progress
                // updaters are ignored here, so they do not seek the service.
                if (fromUser && service != null) {
                    service.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once more to the final thumb position when the drag ends.
                if (service != null) {
                    service.seekTo(seekBar.getProgress());
                }
            }
        });

        // The checked state is set before the listener is attached, so the initial state does not
        // start a download.
        offlineSwitch.setChecked(file != null);
        offlineSwitch.setOnCheckedChangeListener((button, checked) -> {
            onOfflineToggled(file, button, checked);
        });

        playButton.setOnClickListener(this::onPlayPauseClicked);

        // No initial delay, then a tick every 10 ms, each copying the current position to the seek
        // bar while playing.
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                if ((service != null && service.isPlaying())) {
                    seekBar.setProgress(service.getCurrentPosition());
                }

            }
        }, 0, 10);

        previousButton.setOnClickListener(this::onPreviousClicked);
        nextButton.setOnClickListener(this::onNextClicked);

        // Runs after every view and listener is wired, because loadTrack sets the title and may
        // start the service.
        loadTrack(index);
        updateRepeatView(repeatCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_player;
    }

    /**
     * Ignores download progress, so the loading dialog shows no percentage.
     */
    private class NoOpCallback implements OnProgressListener {
        NoOpCallback() {
        }

        @Override
        public void onProgress(Progress response) {
        }
    }

    /**
     * Either outcome dismisses the dialog, saves the list and index, and starts and binds the
     * service. Only on completion is the item's title rewritten to cacheDirPath/album, so after an
     * error the track plays from its original title value.
     */
    private class DownloadCallback implements OnDownloadListener {
        private final AlertDialog progressDialog;

        DownloadCallback(AlertDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void onError(Error error) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
            storage.saveAudioList(playlist);
            storage.saveAudioIndex(index);
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                getActivity().startService(intent);
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }

        @Override
        public void onDownloadComplete() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ((AudioItem) playlist.get(index)).setTitle(DefaultApplication.cacheDirPath + "/" + ((AudioItem ) playlist.get(index)).getAlbum());
            PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
            storage.saveAudioList(playlist);
            storage.saveAudioIndex(index);
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                getActivity().startService(intent);
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }
}
