/*
 * Parcelable value with an integer id and four strings; it carries no Gson key mappings.
 */
package com.drasavan.islamvakti.databases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EsmaulHusnaDailyItem(
       val id: Int,
       val name: String,
       val subtitle: String,
       val welmenix: String,
       val arabic: String
) : Parcelable
