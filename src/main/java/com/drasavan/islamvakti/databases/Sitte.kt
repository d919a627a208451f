package com.drasavan.islamvakti.databases

/**
 * One row of the hadisler table of sitte_<lang>.sqlite. Book columns hold 1 where the hadith is
 * found in that book.
 */
data class Sitte(
    val _id: Int,
    val fasil: String?,
    val konu: String?,
    val buhari: Int?,
    val muslim: Int?,
    val nesai: Int?,
    val ebudavud: Int?,
    val tirmizi: Int?,
    val malik: Int?,
    val ibnumace: Int?,
    val rezin: Int?,
    val ravi: String?,
    val arapca: String?,
    val hadis: String?,
    val kaynak: String?,
    val favori: Int?,
    val okunma: Int?,
    val sontarih: Int?,
    val serh1: String?,
    val serh2: String?,
    val bookmark: String?
)
