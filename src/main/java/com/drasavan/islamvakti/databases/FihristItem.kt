/*
 * Gson-parsed, Parcelable record pairing a title with a list of verse strings from the keys title
 * and verses.
 */
package com.drasavan.islamvakti.databases

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FihristItem(
    @SerializedName("title")
    val title:String,
    @SerializedName("verses")
    val verses:List<String>
): Parcelable
