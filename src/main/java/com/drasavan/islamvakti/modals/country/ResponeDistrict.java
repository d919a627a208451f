/*
 * Gson envelope wrapping a PromoResult status and a District list. Both fields remain null unless
 * the JSON supplies "status" and "data".
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import java.util.List;

public class ResponeDistrict {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("data")
    @Expose
    private List<District> data = null;

    public List<District> getData() {
        return data;
    }

    public PromoResult getStatus() {
        return status;
    }
}
