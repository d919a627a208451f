/*
 * Gson envelope pairing a PromoResult status with a Promo list. Either stays null when the
 * response omits its key.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import api.PromoResult;

import java.util.List;

public class ResponsePromo {

    @SerializedName("status")
    @Expose
    private PromoResult status = null;
    @SerializedName("data")
    @Expose
    private List<Promo> data = null;

    public List<Promo> getData() {
        return data;
    }

    public PromoResult getStatus() {
        return status;
    }
}
