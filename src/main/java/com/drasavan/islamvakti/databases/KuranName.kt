/*
 * Parcelable id-and-title pair; the Parcel constructor reads an int then a string, matching
 * writeToParcel, and throws if the title is null.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class KuranName(
        val id: Int,
        val title: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!) {
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Factory used by Parcel to recreate KuranName instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<KuranName> {
        override fun createFromParcel(parcel: Parcel): KuranName {
            return KuranName(parcel)
        }

        override fun newArray(size: Int): Array<KuranName?> {
            return arrayOfNulls(size)
        }
    }

}
