/*
 * Plays an mp3 from the app's files directory and keeps the player in the shared PlaybackState
 * singleton, together with its currentFile and playing fields. onCreate builds and starts the
 * player from the "sureId" entry, onStartCommand starts it again and marks it as playing, and
 * onDestroy pauses and releases it. A finished track and a destroyed player both send the same
 * action-only broadcast.
 */
package com.drasavan.islamvakti.helpers;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import app.ads.PlaybackState;

import java.util.Map;

public class PlayAudio extends Service {

    private static final String logTag = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(logTag, "Service Started!");

        // When entries is null, nothing is played and no completion listener is attached.
        Map<String, String> entries = PlaybackState.getInstance().entries;
        if (entries != null) {
            String fullFileName = "";
            // For example, a sureId of "12" gives the name "12.mp3".
            fullFileName += entries.get("sureId") + ".mp3";

            // This resolves under getFilesDir, for example <filesDir>/12.mp3.
            String playfile = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fullFileName;
            if (PlaybackState.getInstance().mediaPlayer != null) {
                // An existing player is replaced only when currentFile is non-empty; otherwise the
                // existing player is kept as it is.
                if (PlaybackState.getInstance().currentFile != null && !PlaybackState.getInstance().currentFile.equals("")) {
                    // The old player is released before it is replaced so its native resources are
                    // freed.
                    PlaybackState.getInstance().mediaPlayer.release();
                    PlaybackState.getInstance().currentFile = "";

                    PlaybackState.getInstance().mediaPlayer = new MediaPlayer();
                    // A missing file or failed prepare is logged, and the new player is released
                    // and cleared from PlaybackState.
                    try {
                        PlaybackState.getInstance().mediaPlayer.setDataSource(playfile);
                        PlaybackState.getInstance().mediaPlayer.prepare();
                        PlaybackState.getInstance().mediaPlayer.start();
                    } catch (Exception e) {
                        Log.e(logTag, "Could not play audio file", e);
                        PlaybackState.getInstance().mediaPlayer.release();
                        PlaybackState.getInstance().mediaPlayer = null;
                    }
                }
            } else {

                // With no player yet, a new one is created, prepared synchronously and started on
                // the spot.
                PlaybackState.getInstance().mediaPlayer = new MediaPlayer();
                try {
                    PlaybackState.getInstance().mediaPlayer.setDataSource(playfile);
                    PlaybackState.getInstance().mediaPlayer.prepare();
                    PlaybackState.getInstance().mediaPlayer.start();
                } catch (Exception e) {
                    Log.e(logTag, "Could not play audio file", e);
                    PlaybackState.getInstance().mediaPlayer.release();
                    PlaybackState.getInstance().mediaPlayer = null;
                }
            }

            // The listener goes on whichever player is left, whether it was newly built or kept,
            // and only if one survived the steps above.
            if (PlaybackState.getInstance().mediaPlayer != null) {
                PlaybackState.getInstance().mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        sendSoundFinishedBroadcast();
                    }
                });
            }

        }
    }

    @Override
    public void onDestroy() {
        // Pause comes before release, and playing is cleared; the broadcast goes out only if a
        // player existed.
        if (PlaybackState.getInstance().mediaPlayer != null) {
            PlaybackState.getInstance().mediaPlayer.pause();
            PlaybackState.getInstance().playing = false;
            PlaybackState.getInstance().mediaPlayer.release();
            PlaybackState.getInstance().mediaPlayer = null;

            sendSoundFinishedBroadcast();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Calls start on whatever player onCreate left behind, so on the first start it follows
        // the start already made there; playing is set here and not in onCreate.
        if (PlaybackState.getInstance().mediaPlayer != null) {

            PlaybackState.getInstance().mediaPlayer.start();
            PlaybackState.getInstance().playing = true;
            Log.d(logTag, "Media Player started!");

            if (!PlaybackState.getInstance().mediaPlayer.isLooping()) {
                Log.d(logTag, "Problem in Playing Audio");
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then runs again with the current entries.
        return START_STICKY;
    }


    /**
     * The intent carries only the action string, with no extras; receivers must register for that
     * exact action.
     */
    public void sendSoundFinishedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.example.islamvakti.soundfinished");
        sendBroadcast(intent);
    }
}
