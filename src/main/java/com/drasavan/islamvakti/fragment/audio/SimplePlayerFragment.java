/*
 * Drives MediaPlayerService from a small screen with play/stop, previous/next and a title.
 * onCreate reads the playlist and index from the arguments. loadTrack saves them to PlayerStorage
 * and then either starts and binds the service or, when it is already bound, broadcasts
 * ACTION_PLAY_NEW_AUDIO. Playback uses playMedia and stopMedia, and no position or progress is
 * tracked.
 */
package com.drasavan.islamvakti.fragment.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.AudioItem;
import app.audio.PlayerStorage;
import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.ArrayList;

public class SimplePlayerFragment extends BaseFragment {
    private ImageView playButton;
    private TextView titleView;
    private ImageView nextButton;
    private ImageView previousButton;

    Handler handler;
    private ArrayList playlist;
    private int index;
    /**
     * Null until onServiceConnected delivers it, so every click handler checks it first.
     */
    private MediaPlayerService service;
    private boolean serviceBound = false;

    /**
     * On connect the playback state is toggled: a stopped service starts playing and shows the
     * pause icon, and a playing one is stopped and shows the play icon. The first bind from
     * loadTrack therefore normally starts the track.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MediaPlayerService.LocalBinder localBinder = (MediaPlayerService.LocalBinder) binder;
            service = localBinder.getService();
            serviceBound = true;

            if (!service.isPlaying()) {
                service.playMedia();
                playButton.setImageResource(R.drawable.ic_pause_circle_filled_24dp);
            } else if (service.isPlaying()) {
                service.stopMedia();
                playButton.setImageResource(R.drawable.ic_play_circle_filled_24dp);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * Once the service is ready, a click toggles between playMedia and stopMedia and swaps the
     * icon to match. Unlike the full player, nothing is saved between clicks, so resuming is left
     * to the service.
     */
    private void onPlayPauseClicked(View view) {
        MediaPlayerService mediaService = service;
        // Until the service is bound and prepared, a click only shows a toast.
        if (mediaService == null || !mediaService.prepared) {
            Toast.makeText(getContext(), "Medya hazırlanıyor...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!service.isPlaying()) {
            service.playMedia();
            playButton.setImageResource(R.drawable.ic_pause_circle_filled_24dp);
            return;
        }
        if (service.isPlaying()) {
            service.stopMedia();
            playButton.setImageResource(R.drawable.ic_play_circle_filled_24dp);
        }
    }

    /**
     * Wraps to the last item from index 0. For example, with 3 items, index 0 becomes 2.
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
     * Wraps to the first item from the last index. For example, with 3 items, index 2 becomes 0.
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
     * The parameter only selects the displayed title, which is the item's album. Storage and the
     * service always use the field index.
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
     * Saves the list and index before sending the broadcast, so they are in place when it goes
     * out.
     */
    private void sendPlayBroadcast() {
        PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
        storage.saveAudioList(playlist);
        storage.saveAudioIndex(index);
        Intent intent = new Intent(MediaPlayerService.ACTION_PLAY_NEW_AUDIO);
        getActivity().sendBroadcast(intent);
    }

    /**
     * startService keeps the service running on its own, and bindService later calls
     * serviceConnection. Nothing is started when the fragment has no context.
     */
    private void startPlayback() {
        PlayerStorage storage = new PlayerStorage(DefaultApplication.appContext);
        storage.saveAudioList(playlist);
        storage.saveAudioIndex(index);
        if(getContext() != null) {
            Intent intent = new Intent(getContext(), MediaPlayerService.class);
            getActivity().startService(intent);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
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
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback before unbinding. stopSelf is called only when a binding exists; a new
        // view binds again.
        if (service != null) service.stopMedia();
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            service.stopSelf();
            serviceBound = false;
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
        nextButton = view.findViewById(R.id.nextButton);
        previousButton = view.findViewById(R.id.prevButton);
        playButton = view.findViewById(R.id.playButton);

        playButton.setOnClickListener(this::onPlayPauseClicked);
        previousButton.setOnClickListener(this::onPreviousClicked);
        nextButton.setOnClickListener(this::onNextClicked);

        loadTrack(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_player;
    }
}
