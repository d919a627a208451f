/*
 * Parcelable record pairing a story id with its display name.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiniHikayeTitle(
    val id: Int,
    val name: String
) : Parcelable
