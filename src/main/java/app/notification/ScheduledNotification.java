package app.notification;

import java.util.Calendar;

/**
 * One pending reminder: its text, when it fires, its key (prefix, prayer index and city) and the
 * sound name (a raw resource name, or "sound" for the system sound).
 */
public class ScheduledNotification {
    private final String text;
    private final Calendar time;
    private final String key;
    private final String sound;

    public ScheduledNotification(String text, Calendar time, String key, String sound) {
        this.text = text;
        this.time = time;
        this.key = key;
        this.sound = sound;
    }

    public String getText() {
        return text;
    }

    public Calendar getTime() {
        return time;
    }

    public String getKey() {
        return key;
    }

    public String getSound() {
        return sound;
    }
}
