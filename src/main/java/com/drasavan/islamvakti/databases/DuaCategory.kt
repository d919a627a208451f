/*
 * A named dua group with a folder and its items, filled by Gson from the JSON keys given in
 * SerializedName and passable between Android components as Parcelable.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DuaCategory(
    @SerializedName("name") val name: String,
    @SerializedName("folder") val folder: String,
    @SerializedName("items") val items: List<DuaItem>
) :Parcelable
