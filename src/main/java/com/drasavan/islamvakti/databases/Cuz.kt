/*
 * Models a cuz with start, end and name strings plus a mutable isLast flag. It serializes through
 * Parcel, with writeToParcel and CREATOR handling the same four fields in the same order.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Cuz(
    val start: String,
    val end: String,
    val name: String,
    var isLast: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(name)
        parcel.writeInt(if (isLast) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cuz> {
        /**
         * Reads three strings and then the 1/0 int that becomes isLast, mirroring the order in
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Cuz {
            return Cuz(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Cuz?> {
            return arrayOfNulls(size)
        }
    }
}
