/*
 * Carries a sura's index, name and list of Aya values across Android Parcels, writing the sura
 * fields, then the aya count, then each aya via Aya's own parceling, and reading them back in that
 * order.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Sura(val index: Int, val name: String, var ayas: List<Aya>) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Sura> {
        override fun createFromParcel(parcel: Parcel): Sura {
            val index = parcel.readInt()
            val name = parcel.readString()!!
            // The loop reads exactly this many ayas, so the count must equal the ayas.size written
            // by writeToParcel.
            val ayasCount = parcel.readInt()
            val ayas = ArrayList<Aya>(ayasCount)
            for (i in 0 until ayasCount) {
                ayas.add(Aya.createFromParcel(parcel))
            }
            return Sura(index, name, ayas)
        }

        override fun newArray(size: Int): Array<Sura?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeInt(ayas.size)
        for (aya in ayas) {
            aya.writeToParcel(parcel, flags)
        }
    }
}
