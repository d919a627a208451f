/*
 * Holds one Gson-parsed, Parcelable record of five strings, each bound to its JSON key; index is
 * the only mutable field, and @Keep guards against shrinking.
 */
package com.drasavan.islamvakti.databases

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DuaItem(

    @SerializedName("index")
    var index: String,
    @SerializedName("turkish")
    val turkish: String,
    @SerializedName("arabic")
    val arabic: String,
    @SerializedName("latin")
    val latin: String,
    @SerializedName("sound")
    val sound: String
) : Parcelable
