/*
 * Carries one chapter entry (verse count, id, rev and name strings, inis_no and a mutable isLast
 * flag) and makes it Parcelable. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Chapters(
    val ayet_count: Int,
    val sureID: Int,
    val rev: String,
    val name: String,
    val inis_no: Int,
    var isLast:  Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ayet_count)
        dest.writeInt(sureID)
        dest.writeString(rev)
        dest.writeString(name)
        dest.writeInt(inis_no)
        // isLast goes into the Parcel as an int, 1 or 0, and createFromParcel turns any nonzero
        // value back into true.
        dest.writeInt(if (isLast) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Chapters> {
        override fun createFromParcel(parcel: Parcel): Chapters {
            return Chapters(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Chapters?> {
            return arrayOfNulls(size)
        }
    }
}
