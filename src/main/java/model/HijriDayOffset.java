package model;

/**
 * Hijri day-shift option (-2..+2 days); the chosen one is stored under HICRI_TIME.
 */
public class HijriDayOffset {

    private String name;
    private int dayOffset;

    public HijriDayOffset(String name, int dayOffset) {
        this.name = name;
        this.dayOffset = dayOffset;
    }

    public String getName() {
        return name;
    }

    public int getDayOffset() {
        return dayOffset;
    }
}
