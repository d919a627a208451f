package model;

/**
 * Summer-time shift option (-1, 0 or +1 hour); the chosen one is stored under SUMMER_TIME.
 */
public class Region {

    private String name;
    private int hours;

    public Region() {
    }

    public Region(String name, int hours) {
        this.name = name;
        this.hours = hours;
    }

    public String getName() {
        return name;
    }

    public int getHours() {
        return hours;
    }
}
