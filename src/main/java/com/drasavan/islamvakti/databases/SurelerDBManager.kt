/*
 * Reads sura names and single-sura text from a language-specific SQLite file through
 * DatabaseHelper. Each method opens the database, maps cursor rows to KuranName or KuranSure, then
 * closes it, so calls do not share an open connection. If the database cannot be opened,
 * getAllNames returns an empty list and getSureById returns null.
 */
package com.drasavan.islamvakti.databases

import android.content.Context
import app.ads.LanguageManager
import app.database.DatabaseHelper

class SurelerDBManager(context: Context) {
    /**
     * The saved language key is embedded in the file name when the manager is built, so a later
     * language change needs a new manager.
     */
    private val dbHelper = DatabaseHelper(context, "kuranbasit_${LanguageManager.getSavedLanguage().key}.sqlite", 1)

    fun getAllNames(): List<KuranName> {
        val db = dbHelper.getDatabase(true) ?: return emptyList()

        val names = mutableListOf<KuranName>()
        val query = "SELECT * FROM names"

        db.rawQuery(query, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Column indexes are looked up once, after a first row is known to exist, and
                // reused for every row.
                val idIndex = cursor.getColumnIndex("_id")
                val titleIndex = cursor.getColumnIndex("title")

                do {
                    val id = cursor.getInt(idIndex)
                    val title = cursor.getString(titleIndex)
                    names.add(KuranName(id, title))
                } while (cursor.moveToNext())
            }
        }

        db.close()
        return names
    }

    fun getSureById(sureId: Int): KuranSure? {
        val db = dbHelper.getDatabase(true) ?: return null
        val query = "SELECT * FROM sureler WHERE sureId = $sureId"

        return db.rawQuery(query, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idIndex = cursor.getColumnIndex("_id")
                val sureIdIndex = cursor.getColumnIndex("sureId")
                val readingIndex = cursor.getColumnIndex("reading")
                val meaningIndex = cursor.getColumnIndex("meaning")
                val infoIndex = cursor.getColumnIndex("information")
                val arabicIndex = cursor.getColumnIndex("arabic")

                val id = cursor.getInt(idIndex)
                val sId = cursor.getInt(sureIdIndex)
                // The reading, meaning and arabic columns hold pipe-separated pieces: "a|b"
                // becomes [a, b], and text without a pipe becomes a one-element list.
                val reading = cursor.getString(readingIndex).split("|")
                val meaning = cursor.getString(meaningIndex).split("|")
                val info = cursor.getString(infoIndex)
                val arabic = cursor.getString(arabicIndex).split("|")

                KuranSure(id, sId, reading.toMutableList(), meaning.toMutableList(), info, arabic.toMutableList())
            } else {
                null
            }
        }.also { db.close() }
    }

}
