/*
 * Lazily created singleton sharing audio playback fields: a MediaPlayer, the current file, a
 * playing flag and a raw map.
 */
package app.ads;

import android.media.MediaPlayer;

import java.util.HashMap;

public class PlaybackState {

    public HashMap entries;
    private static PlaybackState instance;
    public boolean playing= false;
    private PlaybackState() {}

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    public MediaPlayer mediaPlayer;
    public String currentFile;


}
