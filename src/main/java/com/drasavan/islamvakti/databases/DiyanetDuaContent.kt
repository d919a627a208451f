/*
 * Parcelable record of one dua tied to its category by catID; every text field may be null.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiyanetDuaContent(
    val id: Int,
    val catID: Int,
    val arabic: String?,
    val meaning: String?,
    val transcript: String?,
    val source: String?,
    val note: String?,
    val title: String?
) : Parcelable
