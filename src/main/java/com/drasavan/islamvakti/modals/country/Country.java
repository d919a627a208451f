/*
 * Carries one country of the location list. Gson fills the id, name and district flag from the
 * JSON keys, and the CREATOR and writeToParcel pair passes a Country between screens as a
 * Parcelable.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable {
    @SerializedName("UlkeDID")
    @Expose
    private int ulkeDID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("HasIlce")
    @Expose
    private int hasIlce;

    /**
     * Must read int, string, int in the exact order writeToParcel writes them. A field added to
     * one side only misaligns everything read after it.
     */
    protected Country(Parcel in) {
        ulkeDID = in.readInt();
        name = in.readString();
        hasIlce = in.readInt();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            // The platform uses this to size arrays of unparcelled Country values; entries start
            // null.
            return new Country[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ulkeDID);
        dest.writeString(name);
        dest.writeInt(hasIlce);
    }
}
