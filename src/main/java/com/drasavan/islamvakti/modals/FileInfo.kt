/*
 * Gson-mapped description of a downloadable file, whose key string is resolved into a
 * FileInfoType.
 */
package com.drasavan.islamvakti.modals

import com.google.gson.annotations.SerializedName
import app.ads.FileInfoType

data class FileInfo(
    @SerializedName("fileURL") val fileURL: String,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fileType") val fileType: String,
    @SerializedName("version") val version: Int,
    @SerializedName("key") val key: String
) {
    /**
     * Recomputed through fromValue on every read, and may be null.
     */
    val fileInfoType: FileInfoType?
        get() = FileInfoType.fromValue(key)
}
