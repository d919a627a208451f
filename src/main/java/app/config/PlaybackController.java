/*
 * Declares read-only queries for a player's state flags, its duration and its position, plus a
 * nested listener for loading, ready, duration, completion and position events. Every listener
 * callback takes the controller that raised it as its first argument. One listener can therefore
 * serve several controllers and ask the caller for its current state from inside the callback.
 */
package app.config;

public interface PlaybackController {
    boolean isPaused();

    boolean isLoading();

    boolean isReady();

    boolean isCompleted();

    boolean isError();

    boolean isMuted();

    int getDuration();

    int getPosition();

    /**
     * The ready-family callbacks differ only in the extra values they carry: ints, a time or time
     * range as longs, a b_2 state, or a boolean.
     */
    public interface PlaybackListener {
        void onLoading(PlaybackController controller);

        void onLoadingProgress(PlaybackController controller, int value);

        void onReady(PlaybackController controller);

        void onReadyAt(PlaybackController controller, int first);

        void onReadyRange(PlaybackController controller, int first, int second);

        void onReadyRect(PlaybackController controller, int first, int second, int third);

        void onReadyTime(PlaybackController controller, long time);

        void onReadyTimeRange(PlaybackController controller, long start, long end);

        void onReadyState(PlaybackController controller, com.bykv.vk.openvk.px.px.px.txu.b_2 state);

        void onReadyFlag(PlaybackController controller, boolean flag);

        void onDuration(PlaybackController controller);

        void onCompleted(PlaybackController controller);

        void onPosition(PlaybackController controller);
    }
}
