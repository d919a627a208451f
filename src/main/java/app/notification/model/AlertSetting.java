package app.notification.model;

import app.ads.LanguageManager;

/**
 * Reminder settings of one prayer time, stored as JSON under NOTIFICATION_LIST. The id runs from 1
 * (imsak) to 6 (yatsı), in the order of PrayTime.allTimes. "enabled", "minutes" and "activeSound"
 * are the names the detail screen uses for the before alert, its minutes and the on-time sound;
 * "repeat" is the on-time alert.
 */
public class AlertSetting {
    private static final String[] NAME_KEYS = {"fajr", "tulu", "zuhr", "asr", "maghrib", "isha"};

    private int id;
    private boolean beforeEnabled;
    private int minutesBefore;
    private String beforeSound;
    private boolean onTimeEnabled;
    private String onTimeSound;

    public AlertSetting() {
    }

    public AlertSetting(int id, boolean beforeEnabled, int minutesBefore, String beforeSound, boolean onTimeEnabled, String onTimeSound) {
        this.id = id;
        this.beforeEnabled = beforeEnabled;
        this.minutesBefore = minutesBefore;
        this.beforeSound = beforeSound;
        this.onTimeEnabled = onTimeEnabled;
        this.onTimeSound = onTimeSound;
    }

    public int getId() {
        return id;
    }

    public boolean isBeforeEnabled() {
        return beforeEnabled;
    }

    public void setBeforeEnabled(boolean beforeEnabled) {
        this.beforeEnabled = beforeEnabled;
    }

    public int getMinutesBefore() {
        return minutesBefore;
    }

    public void setMinutesBefore(int minutesBefore) {
        this.minutesBefore = minutesBefore;
    }

    public String getBeforeSound() {
        return beforeSound;
    }

    public void setBeforeSound(String beforeSound) {
        this.beforeSound = beforeSound;
    }

    public boolean isOnTimeEnabled() {
        return onTimeEnabled;
    }

    public void setOnTimeEnabled(boolean onTimeEnabled) {
        this.onTimeEnabled = onTimeEnabled;
    }

    public String getOnTimeSound() {
        return onTimeSound;
    }

    public void setOnTimeSound(String onTimeSound) {
        this.onTimeSound = onTimeSound;
    }

    public boolean isEnabled() {
        return isBeforeEnabled();
    }

    public void setEnabled(boolean enabled) {
        setBeforeEnabled(enabled);
    }

    public int getMinutes() {
        return getMinutesBefore();
    }

    public void setMinutes(int minutes) {
        setMinutesBefore(minutes);
    }

    public boolean isRepeat() {
        return isOnTimeEnabled();
    }

    public void setRepeat(boolean repeat) {
        setOnTimeEnabled(repeat);
    }

    public String getActiveSound() {
        return getOnTimeSound();
    }

    public void setActiveSound(String activeSound) {
        setOnTimeSound(activeSound);
    }

    /**
     * The translated prayer name; an id outside 1..6 gives an empty title.
     */
    public String getTitle() {
        if (id < 1 || id > NAME_KEYS.length) {
            return "";
        }
        return LanguageManager.INSTANCE.translate(NAME_KEYS[id - 1]);
    }

    /**
     * Heading of the before alert, e.g. "30 dk önce" / "30 min before" / "30 Min. vorher".
     */
    public String getBeforeTime() {
        String key = LanguageManager.INSTANCE.getSavedLanguage().getKey();
        if ("en".equalsIgnoreCase(key)) {
            return minutesBefore + " min before";
        } else if ("de".equalsIgnoreCase(key)) {
            return minutesBefore + " Min. vorher";
        }
        return minutesBefore + " dk önce";
    }

    /**
     * Heading of the on-time alert, e.g. "İmsak vakti" / "Fajr time" / "Fajr Zeit".
     */
    public String getActiveTime() {
        String key = LanguageManager.INSTANCE.getSavedLanguage().getKey();
        if ("en".equalsIgnoreCase(key)) {
            return getTitle() + " time";
        } else if ("de".equalsIgnoreCase(key)) {
            return getTitle() + " Zeit";
        }
        return getTitle() + " vakti";
    }
}
