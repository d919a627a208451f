/*
 * Parcelable record of a name, description and integer type; the Parcel constructor reads two
 * strings then an int, matching writeToParcel, and throws on a null string.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class NamedItem(
    val name: String,
    val description: String,
    val type: Int
) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Factory the Parcel system uses to rebuild NamedItem instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<NamedItem> {
        override fun createFromParcel(parcel: Parcel): NamedItem {
            return NamedItem(parcel)
        }

        override fun newArray(size: Int): Array<NamedItem?> {
            return arrayOfNulls(size)
        }
    }
}
