/*
 * Gson envelope for a city list response: status is parsed into PromoResult and data into City
 * objects. Both stay null when their JSON keys are absent, so callers must check them first.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import java.util.List;

public class ResponeCity {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("data")
    @Expose
    private List<City> data = null;

    public List<City> getData() {
        return data;
    }

    public PromoResult getStatus() {
        return status;
    }
}
