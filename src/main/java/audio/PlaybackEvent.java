package audio;

/** Posted on the EventBus by the embedded player with the index of the item it stops at. */
public class PlaybackEvent {
    public final int index;

    public PlaybackEvent(int index) {
        this.index = index;
    }
}
