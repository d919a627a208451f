/*
 * Holds one verse with its meaning, Arabic text, transcription and owning sura id, and passes it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel are a
 * matched pair that must agree field by field.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class Aya(
    val index: Int,
    val meaning: String,
    val arabic: String,
    val transcription: String,
    val suraID: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(meaning)
        dest.writeString(arabic)
        dest.writeString(transcription)
        dest.writeInt(suraID)
    }

    companion object CREATOR : Parcelable.Creator<Aya> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. The !! holds because those
         * constructor strings are non-null.
         */
        override fun createFromParcel(parcel: Parcel): Aya {
            return Aya(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Aya?> {
            return arrayOfNulls(size)
        }
    }
}
