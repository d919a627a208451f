/*
 * Opens the full audio player for one track on a service whose tracks last 2000 ms. It then checks
 * that play, the repeat dialog and a seek reach the service, and that one repeat plays the track
 * twice before stopping.
 */
package com.drasavan.islamvakti.fragment.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;

import app.audio.AudioItem;
import app.data.ServerUrl;

import static com.drasavan.islamvakti.testing.Players.*;
import static com.drasavan.islamvakti.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full audio player on MediaPlayerService. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Before
    public void setUp() {
        turkish();
    }

    private static String text(ChildActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theFullPlayersRepeatAndSeekReachTheService() {
        MediaPlayerService service = service();
        ArrayList<AudioItem> items = new ArrayList<>();
        items.add(new AudioItem(ServerUrl.of("https://cdn.example/islamvakti/audio/sehadat.mp3"), "Şehadet", "Şehadet", "Şehadet"));
        Bundle data = new Bundle();
        // The player reads its track list and starting index from these two keys of the Data
        // bundle.
        data.putParcelableArrayList("Values_Tag", items);
        data.putInt("Item_Tag", 0);
        ChildActivity screen = open(AudioPlayerFragment.class, data);
        // The player starts the service with an intent, which Robolectric only records;
        // started(...) confirms that intent and runs onStartCommand itself.
        started(service);
        assertEquals("Şehadet", text(screen, R.id.audioTitle));

        screen.findViewById(R.id.playButton).performClick();
        assertTrue(service.isPlaying());
        // The 2000 ms length shown in minutes and seconds.
        assertEquals("0:02", text(screen, R.id.durationText));

        screen.findViewById(R.id.repeatButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.repeatCountPicker).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(screen, R.id.repeatCount));
        assertEquals(1, service.repeatCount);

        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        seekBar.setProgress(1500);
        // setProgress alone does not fire onStopTrackingTouch, so the listener is called directly
        // to stand for a finished drag.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        assertEquals(1500, service.getCurrentPosition());

        // the track ends, is played once more, then stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(service.isPlaying());
        // From 1500 ms, the first 500 ms reach the end and the repeat restarts the track; the
        // remaining 100 ms put it at 100.
        assertEquals(100, service.getCurrentPosition());
        // The repeat play ends 1900 ms later, and with no repeat left the service stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(service.isPlaying());
    }
}
