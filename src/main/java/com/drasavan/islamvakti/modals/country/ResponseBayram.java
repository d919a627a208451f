/*
 * Gson envelope for a Bayram list. status and data default to null when absent. msg has no
 * @Expose, so under @Expose-only parsing it keeps its empty default.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import java.util.List;

public class ResponseBayram {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("msg")
    private String msg = "";
    @SerializedName("data")
    @Expose
    private List<Bayram> data = null;

    public List<Bayram> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public PromoResult getStatus() {
        return status;
    }
}
