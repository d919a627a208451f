/*
 * Gson maps the JSON object's "data" array to a list of KurModel; data stays null when that key is
 * absent.
 */
package com.drasavan.islamvakti.fragment.zekatcalc.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KurModelList {

    @SerializedName("data")
    @Expose
    private List<KurModel> data = null;

    public List<KurModel> getData() {
        return data;
    }

    public void setData(List<KurModel> data) {
        this.data = data;
    }

}
