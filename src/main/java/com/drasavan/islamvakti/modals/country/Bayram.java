/*
 * Gson model for one record with two groups of string fields, kurban and ramazan, each with Hicri,
 * Namaz and Tarih values, plus id and requestID. It implements Parcelable so it can be passed
 * between Android components: writeToParcel writes the eight strings and the Parcel constructor
 * reads them back in the same order.
 */
package com.drasavan.islamvakti.modals.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Bayram implements Parcelable {

    /**
     * id and requestID have no getters; they are only read from JSON and carried through
     * parcelling.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("requestID")
    @Expose
    private String requestID;

    @SerializedName("kurbanHicri")
    @Expose
    private String kurbanHicri;
    @SerializedName("kurbanNamaz")
    @Expose
    private String kurbanNamaz;
    @SerializedName("kurbanTarih")
    @Expose
    private String kurbanTarih;

    @SerializedName("ramazanHicri")
    @Expose
    private String ramazanHicri;
    @SerializedName("ramazanNamaz")
    @Expose
    private String ramazanNamaz;
    @SerializedName("ramazanTarih")
    @Expose
    private String ramazanTarih;

    public String getKurbanHicri() {
        return kurbanHicri;
    }

    public String getKurbanNamaz() {
        return kurbanNamaz;
    }

    public String getKurbanTarih() {
        return kurbanTarih;
    }

    public String getRamazanHicri() {
        return ramazanHicri;
    }

    public String getRamazanNamaz() {
        return ramazanNamaz;
    }

    public String getRamazanTarih() {
        return ramazanTarih;
    }

    /**
     * Reads must follow writeToParcel's order exactly, because a Parcel stores no field names.
     * Adding or reordering a field on one side only shifts every later value into the wrong field.
     */
    protected Bayram(Parcel in) {
        id = in.readString();
        requestID = in.readString();
        kurbanHicri = in.readString();
        kurbanNamaz = in.readString();
        kurbanTarih = in.readString();
        ramazanHicri = in.readString();
        ramazanNamaz = in.readString();
        ramazanTarih = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<Bayram> CREATOR = new Creator<Bayram>() {
        @Override
        public Bayram createFromParcel(Parcel in) {
            return new Bayram(in);
        }

        @Override
        public Bayram[] newArray(int size) {
            return new Bayram[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(requestID);
        dest.writeString(kurbanHicri);
        dest.writeString(kurbanNamaz);
        dest.writeString(kurbanTarih);
        dest.writeString(ramazanHicri);
        dest.writeString(ramazanNamaz);
        dest.writeString(ramazanTarih);
    }
}
