package com.drasavan.islamvakti.modals

import a5.c_2
import app.ads.FileInfoType

data class FileInfo(
    @c_2("fileURL") val fileURL: String,
    @c_2("fileName") val fileName: String,
    @c_2("fileType") val fileType: String,
    @c_2("version") val version: Int,
    @c_2("key") val key: String
) {
    /**
     * Recomputed from key on every read, never stored separately.
     */
    val fileInfoType: FileInfoType
        get() = FileInfoType.fromKey(key)
}
