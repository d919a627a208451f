/*
 * Fetches one tefsir row by position from a language-specific database, opening and closing the
 * database on each call.
 */
package com.drasavan.islamvakti.databases

import android.content.Context
import app.ads.LanguageManager
import app.database.DatabaseHelper

class TefsirDBManager(context: Context) {
    private val dbHelper = DatabaseHelper(context, "tefsir_${LanguageManager.getSavedLanguage().key}.db", 1)

    fun tefsirByIndex(idx: Int): Tefsir? {
        val db = dbHelper.getDatabase(true)?:return null

        // OFFSET is zero-based: idx 0 gives the first row and idx 5 the sixth; an idx past the
        // last row leaves tefsir null.
        val query = "SELECT content FROM tefsir LIMIT 1 OFFSET ?"
        val cursor = db.rawQuery(query, arrayOf(idx.toString()))

        var tefsir: Tefsir? = null
        cursor.use {
            if (cursor.moveToFirst()) {
                val contentIndex = cursor.getColumnIndexOrThrow("content")
                val content = cursor.getString(contentIndex)
                tefsir = Tefsir(content)
            }
        }

        db.close()

        return tefsir
    }

}
