package app.notification.model;

/**
 * A reminder sound: the label shown, the key stored in AlertSetting (also the raw resource name)
 * and the raw resource id (0 for the system sound).
 */
public class SoundItem {

    private final String label;
    private final String key;
    private final int resId;

    public SoundItem(String label, String key, int resId) {
        this.label = label;
        this.key = key;
        this.resId = resId;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return key;
    }

    public int getResId() {
        return resId;
    }
}
