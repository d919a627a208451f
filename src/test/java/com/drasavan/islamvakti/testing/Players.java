package com.drasavan.islamvakti.testing;

import android.app.Application;
import android.content.ComponentName;

import com.drasavan.islamvakti.fragment.audio.MediaPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The audio players' MediaPlayerService as the system runs it; every track lasts 2 seconds. */
public final class Players {
    private Players() {
    }

    /** Created, and handed to the players that bind to it. */
    public static MediaPlayerService service() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(null));
        return service;
    }

    /** Delivers the player's startService to the service. */
    public static void started(MediaPlayerService service) {
        assertEquals(MediaPlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        service.onStartCommand(null, 0, 1);
        ShadowLooper.idleMainLooper();
    }
}
