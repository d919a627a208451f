package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("SehirDID")
    @Expose
    private int sehirID;
    @SerializedName("Name")
    @Expose
    private String name;

    public int getSehirID() {
        return this.sehirID;
    }

    public String getName() {
        return this.name;
    }
}
