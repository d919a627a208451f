/*
 * Wraps one tefsir text as a Parcelable that writes only the content string; createFromParcel
 * requires that string to be non-null.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Tefsir(val content:String): Parcelable{
    companion object CREATOR : Parcelable.Creator<Tefsir> {
        override fun createFromParcel(parcel: Parcel): Tefsir {
            val content = parcel.readString()!!
            return Tefsir(content)
        }

        override fun newArray(size: Int): Array<Tefsir?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
    }
}
