/*
 * Gson-parsed, Parcelable record holding a title and a content string, with @Keep retaining the
 * class under code shrinking.
 */
package com.drasavan.islamvakti.databases

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HadithTR(
    @SerializedName("title")
    val title:String,
    @SerializedName("content")
    val content:String
):Parcelable
