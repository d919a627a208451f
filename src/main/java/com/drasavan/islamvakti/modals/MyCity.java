/*
 * Describes a saved location by name and three integer ids, plus a UI flag telling whether its
 * menu is open. Equality and hashing depend on the name alone.
 */
package com.drasavan.islamvakti.modals;

import java.util.Objects;

public class MyCity {
    private String name;
    private int ulkeId;
    private int sehirId;
    private int ilceId;
    /**
     * Not used by equals or hashCode, so toggling it does not move the object within a set or map.
     */
    private boolean isMenuOpened=false;
    public MyCity() {
    }
    @SuppressWarnings("unused")
    public MyCity(String name, int ulkeId, int sehirId, int ilceId) {
        this.name = name;
        this.ulkeId = ulkeId;
        this.sehirId = sehirId;
        this.ilceId = ilceId;
    }
    /**
     * Leaves ilceId at its default of 0.
     */
    @SuppressWarnings("unused")
    public MyCity(String name, int ulkeId, int sehirId) {
        this.name = name;
        this.ulkeId = ulkeId;
        this.sehirId = sehirId;
    }

    /**
     * Two cities are equal only when both names are non-null and equal. A city with a null name
     * equals only itself, through the identity check, and not another null-named city.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyCity))
            return false;
        if(this.getName()==null)
            return false;
        MyCity mc = (MyCity) o;
        if(mc.getName()==null)
            return false;
        return this.getName().equals(mc.getName() );
    }

    public int getIlceId() {
        return ilceId;
    }

    public String getName() {
        return name;
    }

    public int getSehirId() {
        return sehirId;
    }

    public int getUlkeId() {
        return ulkeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName());
    }

    public boolean isMenuOpened() {
        return isMenuOpened;
    }

    public void setIlceId(int ilceId) {
        this.ilceId = ilceId;
    }

    public void setMenuOpened(boolean menuOpened) {
        isMenuOpened = menuOpened;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSehirId(int sehirId) {
        this.sehirId = sehirId;
    }

    public void setUlkeId(int ulkeId) {
        this.ulkeId = ulkeId;
    }

}
