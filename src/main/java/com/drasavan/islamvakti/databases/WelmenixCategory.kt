/*
 * Parcels a category's id and name; createFromParcel reads the id Int and then the name String.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcel
import android.os.Parcelable

data class WelmenixCategory(
    val id: Int,
    val name: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<WelmenixCategory> {
        override fun createFromParcel(parcel: Parcel): WelmenixCategory {
            return WelmenixCategory(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WelmenixCategory?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is written before the name to match the readInt then readString order on the
        // other side; the name must not read back as null because of the !!.
        parcel.writeInt(id)
        parcel.writeString(name)
    }


}
