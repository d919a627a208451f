/*
 * Describes one item that Gson builds from JSON and that is passed between components as a
 * Parcelable. @SerializedName maps hyphenated JSON keys such as "arabic-top" onto Kotlin field
 * names. @Keep stops code shrinking from removing or renaming the class, so the reflection-based
 * mapping still finds its fields. Only title is declared non-null, and every other field may be
 * null.
 */
package com.drasavan.islamvakti.databases

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TorsarioItem(
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("url")
    val url: String?,
    @field:SerializedName("arabic-footer-color")
    val arabicFooterColor: String?,
    @field:SerializedName("arabic-top")
    val arabicTop: String?,
    @field:SerializedName("meal-header")
    val mealHeader: String?,
    @field:SerializedName("arabic-footer")
    val arabicFooter: String?,
    @field:SerializedName("meal-content")
    val mealContent: String?,
    @field:SerializedName("arabic-content")
    val arabicContent: String?,
    @field:SerializedName("meal-footer")
    val mealFooter: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so the nullable fields round-trip as null. Readers must follow
     * this exact nine-field order.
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
        override fun createFromParcel(parcel: Parcel): TorsarioItem {
            // The first read is title, the one non-null field, so it alone uses !!. The other
            // eight reads return null wherever null was written.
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
