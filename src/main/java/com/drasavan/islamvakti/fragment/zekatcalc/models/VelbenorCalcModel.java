/*
 * Carries three doubles, totalVarlik, totalBorc and nisapMiktar, between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.drasavan.islamvakti.fragment.zekatcalc.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VelbenorCalcModel implements Parcelable {

    private double totalVarlik;
    private double totalBorc;
    private double nisapMiktar;

    public VelbenorCalcModel(double totalvarlik, double totalborc, double nisapMiktar) {
        this.totalVarlik = totalvarlik;
        this.totalBorc = totalborc;
        this.nisapMiktar = nisapMiktar;
    }

    /**
     * Reads in the order writeToParcel writes them; changing one order without the other silently
     * swaps the values.
     */
    protected VelbenorCalcModel(Parcel in) {
        totalVarlik = in.readDouble();
        totalBorc = in.readDouble();
        nisapMiktar = in.readDouble();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<VelbenorCalcModel> CREATOR = new Creator<VelbenorCalcModel>() {
        @Override
        public VelbenorCalcModel createFromParcel(Parcel in) {
            return new VelbenorCalcModel(in);
        }

        @Override
        public VelbenorCalcModel[] newArray(int size) {
            return new VelbenorCalcModel[size];
        }
    };

    public void setTotalVarlik(double totalVarlik) {
        this.totalVarlik = totalVarlik;
    }

    public void setTotalBorc(double totalBorc) {
        this.totalBorc = totalBorc;
    }

    public double getNisapMiktar() {
        return nisapMiktar;
    }

    public double getTotalBorc() {
        return totalBorc;
    }

    public double getTotalVarlik() {
        return totalVarlik;
    }

    public void setNisapMiktar(double nisapMiktar) {
        this.nisapMiktar = nisapMiktar;
    }

    /**
     * Zero, because only plain doubles are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(this.totalVarlik);
        parcel.writeDouble(this.totalBorc);
        parcel.writeDouble(this.nisapMiktar);
    }
}
