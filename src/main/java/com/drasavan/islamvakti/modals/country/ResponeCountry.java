/*
 * Gson envelope for a country list response, with a PromoResult status and a Country list. Either
 * stays null if its JSON key is missing.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import java.util.List;

public class ResponeCountry {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("data")
    @Expose
    private List<Country> data = null;

    public List<Country> getData() {
        return data;
    }

    public PromoResult getStatus() {
        return status;
    }
}
