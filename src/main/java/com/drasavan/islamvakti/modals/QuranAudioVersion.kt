/*
 * Names one Quran audio version in three languages next to its URL.
 */
package com.drasavan.islamvakti.modals

data class QuranAudioVersion(
    val tr: String,
    val de: String,
    val en: String,
    val url: String
) {
    /**
     * Case-insensitive, so "DE" gives de; any other key falls back to tr.
     */
    fun getNameForKey(langKey: String): String {
        return when (langKey.lowercase()) {
            "tr" -> tr
            "de" -> de
            "en" -> en
            else -> tr
        }
    }
}
