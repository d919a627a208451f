package com.drasavan.islamvakti.modals

import a5.c_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class QuranLangModel(
    @c_2("key") var key: String = "",
    @c_2("name") var name: String = "",
    @c_2("direction") var direction: String = "",
    @c_2("translator") var translator: String = "",
    @c_2("filename") var filename: String = "",
) : Parcelable {

    /**
     * Joins name and translator with " - ", so an empty translator still leaves the trailing
     * separator.
     */
    override fun toString(): String {
        return "${this.name} - ${this.translator}"
    }
}
