/*
 * Carries one city of a country's city list. Gson fills the id and name from the JSON keys on the
 * annotations, and Parcelable lets a City travel in a Bundle or Intent between screens.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {
    @SerializedName("SehirDID")
    @Expose
    private int sehirID;
    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Reads the fields in the order writeToParcel writes them, int then string. Changing one order
     * without the other shifts every value read after it.
     */
    protected City(Parcel in) {
        sehirID = in.readInt();
        name = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            // The platform uses this to size arrays of unparcelled City values; entries start
            // null.
            return new City[size];
        }
    };

    public int getSehirID() {
        return this.sehirID;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sehirID);
        dest.writeString(name);
    }
}
