package com.drasavan.islamvakti.databases

import json.JsonKey

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TorsarioItem(
    @field:JsonKey("title")
    val title: String,
    @field:JsonKey("url")
    val url: String?,
    @field:JsonKey("arabic-footer-color")
    val arabicFooterColor: String?,
    @field:JsonKey("arabic-top")
    val arabicTop: String?,
    @field:JsonKey("meal-header")
    val mealHeader: String?,
    @field:JsonKey("arabic-footer")
    val arabicFooter: String?,
    @field:JsonKey("meal-content")
    val mealContent: String?,
    @field:JsonKey("arabic-content")
    val arabicContent: String?,
    @field:JsonKey("meal-footer")
    val mealFooter: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the reads in createFromParcel. Only title is non-null; the other
     * eight strings may be written as null and come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(arabicFooterColor)
        dest.writeString(arabicTop)
        dest.writeString(mealHeader)
        dest.writeString(arabicFooter)
        dest.writeString(mealContent)
        dest.writeString(arabicContent)
        dest.writeString(mealFooter)
    }

    companion object CREATOR : Parcelable.Creator<TorsarioItem> {
        /**
         * Only the first read uses !!, because title is the only non-nullable field.
         */
        override fun createFromParcel(parcel: Parcel): TorsarioItem {
            return TorsarioItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TorsarioItem?> {
            return arrayOfNulls(size)
        }
    }
}
