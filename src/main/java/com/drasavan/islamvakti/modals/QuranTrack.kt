/*
 * Plain holder for one Quran track's name, track file, id and file.
 */
package com.drasavan.islamvakti.modals

data class QuranTrack(
    val track_name: String,
    val track_file: String,
    val id: String,
    val file: String
)
