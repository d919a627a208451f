/*
 * Gson envelope for a PrayTime list response. status and data stay null when absent. msg starts as
 * an empty string, and because it lacks @Expose, a Gson built to require @Expose leaves it at that
 * default.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import com.drasavan.islamvakti.modals.PrayTime;

import java.util.List;

public class ResponePrayTime {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("data")
    @Expose
    private List<PrayTime> data = null;

    public List<PrayTime> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public PromoResult getStatus() {
        return status;
    }
}
