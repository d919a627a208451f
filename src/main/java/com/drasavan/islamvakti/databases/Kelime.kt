/*
 * Immutable record of a kelime and its anlam for one sure and ayet, made Parcelable so instances
 * can be passed through Android Parcels.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Kelime(
        val sure: Int,
        val ayet: Int,
        val kelime: String,
        val anlam: String,
): Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string makes the !! throw
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!){}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sure)
        parcel.writeInt(ayet)
        parcel.writeString(kelime)
        parcel.writeString(anlam)

    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * CREATOR is the factory the platform uses to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Kelime> {
        override fun createFromParcel(parcel: Parcel): Kelime {
            return Kelime(parcel)
        }
        override fun newArray(size: Int): Array<Kelime?> {
            return arrayOfNulls(size)
        }
    }
}
