package com.drasavan.islamvakti.modals

import a5.c_2
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LangModel(
    @c_2("key") var key: String= "",
    @c_2("name") var name: String= "",
    @c_2("direction") var direction: String= "",
    @c_2("localIdentifier") var localIdentifier: String= "",
) : Parcelable {

    /**
     * Prints only name, so models differing only in key print identically.
     */
    override fun toString(): String {
        return "${this.name}"
    }
}
