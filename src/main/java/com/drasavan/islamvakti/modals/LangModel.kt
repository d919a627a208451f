/*
 * Language entry that Gson reads from JSON; it is Parcelable so it can pass between Android
 * components, and @Keep shields it from shrinking.
 */
package com.drasavan.islamvakti.modals

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LangModel(
    @SerializedName("key") var key: String= "",
    @SerializedName("name") var name: String= "",
    @SerializedName("direction") var direction: String= "",
    @SerializedName("localIdentifier") var localIdentifier: String= "",
) : Parcelable {

    /**
     * Returns just the name and leaves the other fields out.
     */
    override fun toString(): String {
        return "${this.name}"
    }
}
