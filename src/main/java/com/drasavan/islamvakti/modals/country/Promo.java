/*
 * Gson model for a promo record with id, deviceID and code strings, made parcelable so it can be
 * passed between Android components.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Promo implements Parcelable {


    @SerializedName("id")
    @Expose
    private String id;


    @SerializedName("deviceID")
    @Expose
    private String deviceID;

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Parcel order is id, code, deviceID, which differs from the declaration order. writeToParcel
     * uses the same order, so both must change together or code and deviceID swap on unparcelling.
     */
    protected Promo(Parcel in) {
        id = in.readString();
        code = in.readString();
        deviceID = in.readString();
    }

    /**
     * Used by Android to rebuild Promo instances and arrays from a Parcel.
     */
    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) {
            return new Promo(in);
        }

        @Override
        public Promo[] newArray(int size) {
            return new Promo[size];
        }
    };

    public String getCode() {
        return this.code;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(deviceID);
    }
}
