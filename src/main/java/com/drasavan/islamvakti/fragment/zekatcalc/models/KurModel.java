/*
 * Gson maps one JSON object to this class, with the keys ID, Ad, Buying and UpdateTime; lists of
 * these arrive through KurModelList.
 */
package com.drasavan.islamvakti.fragment.zekatcalc.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KurModel {

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Ad")
    @Expose
    private String ad;
    /**
     * Buying is kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    @SerializedName("Buying")
    @Expose
    private String buying;
    /**
     * The JSON number is read straight into a long, with no conversion applied here.
     */
    @SerializedName("UpdateTime")
    @Expose
    private long updateTime;

    public String getAd() {
        return ad;
    }

    public String getBuying() {
        return buying;
    }

    public int getID() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setBuying(String buying) {
        this.buying = buying;
    }

    public void setID(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
