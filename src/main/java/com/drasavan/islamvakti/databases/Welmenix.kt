/*
 * Holds one entry with its category id, name, optional pronunciation and description, counts and a
 * mutable menu-open flag, and moves it across Parcels. writeToParcel and createFromParcel walk the
 * fields in the same order, which must stay aligned. When the class is constructed directly, total
 * and last default to zero and the flag to false.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Welmenix(
    val id: Int,
    val catID: Int,
    val name: String,
    val pronounce: String?,
    val description: String?,
    val count: Int,
    val subCount: Int,
    val total: Int = 0,
    val last: Int = 0,
    var isMenuOpened: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Welmenix> {
        override fun createFromParcel(parcel: Parcel): Welmenix {
            return Welmenix(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<Welmenix?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(catID)
        parcel.writeString(name)
        // pronounce and description may be null and read back as null, while name is read with !!,
        // so it must be written non-null.
        parcel.writeString(pronounce)
        parcel.writeString(description)
        parcel.writeInt(count)
        parcel.writeInt(subCount)
        parcel.writeInt(total)
        parcel.writeInt(last)
        // The flag travels as an Int, 1 for true and 0 for false; on read, any nonzero value
        // counts as true.
        parcel.writeInt(if (isMenuOpened) 1 else 0)
    }

}
