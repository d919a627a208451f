/*
 * Parcelable record pairing a story id with its body text.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiniHikayeContent(
    val id: Int,
    val content: String
) : Parcelable
