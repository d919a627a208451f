/*
 * Parcelable record holding two ids, an information string, and reading, meaning and arabic string
 * lists. The lists are written with writeStringList and rebuilt with createStringArrayList, which
 * makes new ArrayLists, so the receiving side gets its own mutable lists.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class KuranSure(
        val id: Int,
        val sureId: Int,
        val reading: MutableList<String>,
        val meaning: MutableList<String>,
        val information: String,
        val arabic: MutableList<String>,

): Parcelable {
    /**
     * Read order must match writeToParcel exactly: id, sureId, reading, meaning, information,
     * arabic; a null list or string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(sureId)
        parcel.writeStringList(reading)
        parcel.writeStringList(meaning)
        parcel.writeString(information)
        parcel.writeStringList(arabic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KuranSure> {
        override fun createFromParcel(parcel: Parcel): KuranSure {
            return KuranSure(parcel)
        }


        override fun newArray(size: Int): Array<KuranSure?> {
            return arrayOfNulls(size)
        }
    }
}
