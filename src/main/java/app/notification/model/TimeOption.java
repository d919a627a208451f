package app.notification.model;

/**
 * A reminder lead time: its label and the minutes before the prayer.
 */
public class TimeOption {

    private final String label;
    private final int value;

    public TimeOption(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
