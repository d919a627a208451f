package audio;

/** The mini player's new item position; TorsarioPageFragment shows that page. */
public class MiniAudioEvent {
    public final int position;

    public MiniAudioEvent(int position) {
        this.position = position;
    }
}
