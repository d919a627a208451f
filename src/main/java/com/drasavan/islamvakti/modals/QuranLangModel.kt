/*
 * Quran translation entry that Gson maps from JSON; it is Parcelable for passing between Android
 * components and is kept from shrinking by @Keep.
 */
package com.drasavan.islamvakti.modals

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class QuranLangModel(
    @SerializedName("key") var key: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("direction") var direction: String = "",
    @SerializedName("translator") var translator: String = "",
    @SerializedName("filename") var filename: String = "",
) : Parcelable {

    /**
     * Joins name and translator with " - ", so name "A" and translator "B" give "A - B".
     */
    override fun toString(): String {
        return "${this.name} - ${this.translator}"
    }
}
