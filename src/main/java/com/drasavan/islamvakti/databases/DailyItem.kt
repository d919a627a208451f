/*
 * Holds one daily text with its id and source, and makes it Parcelable by writing and reading the
 * three fields by hand.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class DailyItem(
    val id: Int,
    val content: String,
    val source: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        dest.writeString(source)
    }

    /**
     * Reads fields in the order writeToParcel writes them; the !! fails if a string was written as
     * null.
     */
    class Creator : Parcelable.Creator<DailyItem> {
        override fun createFromParcel(parcel: Parcel) =
            DailyItem(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DailyItem>(size)
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<DailyItem> = Creator()
    }
}
