/*
 * Gson-parsed, Parcelable record of eight strings, each bound to its JSON key by @SerializedName
 * so renaming a property keeps parsing intact; number is a string, so numeric ordering needs
 * conversion.
 */
package com.drasavan.islamvakti.databases

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EsmaulHusnaItem(
    @SerializedName("arapca")
    val arapca:String,
    @SerializedName("number")
    val number:String,
    @SerializedName("subtitle")
    val subtitle:String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("welmenix")
    val welmenix:String,
    @SerializedName("image")
    val image: String,
    @SerializedName("sound")
    val sound:String,
    @SerializedName("name")
    val name:String
): Parcelable
