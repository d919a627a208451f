/*
 * Names the two playback states: playing and paused.
 */
package app.audio;

public enum PlaybackState {
    PLAYING, PAUSED
}
