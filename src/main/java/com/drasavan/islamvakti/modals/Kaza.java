package com.drasavan.islamvakti.modals;

/**
 * A missed-prayer counter; the list is stored under MY_KAZA_LIST. isNew marks one the user added.
 */
public class Kaza {

    private String name;
    private int count;
    private boolean isNew;

    public Kaza(String name, int count) {
        this(name, count, false);
    }

    public Kaza(String name, int count, boolean isNew) {
        this.name = name;
        this.count = count;
        this.isNew = isNew;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isNew() {
        return isNew;
    }
}
