/*
 * Immutable pair of two strings, made Parcelable by the parcelize plugin so it can travel in
 * Intents or Bundles.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoruCevap(
    val soru: String,
    val cevap: String) : Parcelable
