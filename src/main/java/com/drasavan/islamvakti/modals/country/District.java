/*
 * Gson model for one district entry, mapping the JSON keys IlceDID, SehirDID, UlkeDID, ID and Name
 * onto read-only fields. Renaming a Java field does not affect parsing, but changing an annotation
 * value does.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District{
    @SerializedName("IlceDID")
    @Expose
    private int ilceID;
    @SerializedName("SehirDID")
    @Expose
    private int sehirID;
    @SerializedName("UlkeDID")
    @Expose
    private int ulkeDID;
    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;

    public int getId() {
        return this.id;
    }

    public int getIlceID() {
        return this.ilceID;
    }

    public String getName() {
        return this.name;
    }

    public int getSehirID() {
        return this.sehirID;
    }

    public int getUlkeDID() {
        return this.ulkeDID;
    }
}
