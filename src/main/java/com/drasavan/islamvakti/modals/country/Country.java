package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {
    @SerializedName("UlkeDID")
    @Expose
    private int ulkeDID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("HasIlce")
    @Expose
    private int hasIlce;

    public int getUlkeDID() {
        return this.ulkeDID;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 1 when the country's cities are divided into districts.
     */
    public int getHasIlce() {
        return this.hasIlce;
    }
}
