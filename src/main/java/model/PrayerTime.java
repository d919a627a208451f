package model;

/**
 * Manual minute offset of one prayer (Settings, manual adjustments); stored as a Gson list under
 * ADD_TIME.
 */
public class PrayerTime {

    private String name;
    public int minutes;

    public PrayerTime(String name, int minutes) {
        this.name = name;
        this.minutes = minutes;
    }

    public String getName() {
        return name;
    }

    public int getOffset() {
        return minutes;
    }

    public void setOffset(int minutes) {
        this.minutes = minutes;
    }
}
