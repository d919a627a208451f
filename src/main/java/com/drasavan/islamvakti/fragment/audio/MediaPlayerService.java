/*
 * Holds one MediaPlayer that plays an entry of the PlayerStorage audio list for players bound
 * through LocalBinder. Starting the service prepares the saved index without playing it; the
 * PlayNewAudio broadcast or playAt reloads and plays. Every load releases the previous player
 * first. prepared guards the calls into the player, while startPosition and playWhenPrepared hold
 * seek and play requests made before preparation ends, and onPrepared applies them.
 */
package com.drasavan.islamvakti.fragment.audio;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.audio.AudioItem;
import app.audio.PlayerStorage;

import java.util.ArrayList;

/**
 * Plays the PlayerStorage list for the audio players that bind to it. The track at the saved index
 * is prepared on start and played only when a player asks; the "PlayNewAudio" broadcast loads and
 * plays the newly saved index. A finished track starts again repeatCount times (above 10: without
 * end).
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * The receiver is registered as not exported, so broadcasts with this action from other apps
     * do not reach it.
     */
    public static final String ACTION_PLAY_NEW_AUDIO = "com.valdioveliu.valdio.audioplayer.PlayNewAudio";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer mediaPlayer;
    private boolean playWhenPrepared;
    /**
     * Holds the position to seek to once preparation ends; each load resets it to 0.
     */
    private int startPosition;
    /**
     * Counts the repeats already done for the current track; onCompletion compares it with
     * repeatCount.
     */
    private int played;

    public boolean prepared;
    public int repeatCount;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    private final BroadcastReceiver playNewAudio = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playAt(new PlayerStorage(getApplicationContext()).getAudioIndex());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ContextCompat.registerReceiver(this, playNewAudio, new IntentFilter(ACTION_PLAY_NEW_AUDIO), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Loads without playing so a bound player decides when to start. With START_NOT_STICKY the
        // system does not restart the service after killing it.
        load(new PlayerStorage(getApplicationContext()).getAudioIndex(), false);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(playNewAudio);
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Prepares the saved list's track at index (its title is the address or file to play). */
    private void load(int index, boolean play) {
        release();
        playWhenPrepared = play;
        startPosition = 0;
        played = 0;
        ArrayList<AudioItem> list = new PlayerStorage(getApplicationContext()).getAudioList();
        // A missing list or an out-of-range index leaves no player. prepared stays false, so the
        // play, pause and seek calls only record requests.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(list.get(index).getTitle());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startPosition > 0) {
            mp.seekTo(startPosition);
        }
        if (playWhenPrepared) {
            mp.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeatCount 2 a track plays three times: the completions with played 0 and 1
        // restart it, and the third completion resets played to 0. With repeatCount above 10 the
        // track restarts on every completion.
        if (repeatCount > 10 || played < repeatCount) {
            played++;
            mp.start();
        } else {
            played = 0;
        }
    }

    public void playAt(int index) {
        load(index, true);
    }

    public void playMedia() {
        resumeMedia();
    }

    public void resumeMedia() {
        playWhenPrepared = true;
        // Before preparation this only sets playWhenPrepared, and onPrepared starts playback
        // later.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pauseMedia() {
        playWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopMedia() {
        pauseMedia();
        // Stop is a pause plus a rewind. The player stays prepared, so resume plays from the
        // start.
        seekTo(0);
    }

    public void resume() {
        resumeMedia();
    }

    public void pause() {
        pauseMedia();
    }

    public void stop() {
        stopMedia();
    }

    public void seekTo(int position) {
        // The position is stored even when the player is not prepared, so a seek made early takes
        // effect in onPrepared.
        startPosition = position;
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** In ms; -1 while nothing is prepared. */
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }
}
