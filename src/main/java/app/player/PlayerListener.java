package app.player;

/**
 * Receives what AudioController does: the progress of an audio download, then the local path to
 * play (null when the sound could not be had).
 */
public interface PlayerListener {
    void showProgress();
    void setProgress(int percent);
    void hideProgress();
    void playUrl(String url);
}
