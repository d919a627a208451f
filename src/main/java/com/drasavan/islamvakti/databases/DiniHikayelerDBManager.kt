/*
 * Reads story titles and story bodies from a SQLite database chosen per language. Each fetch gets
 * the database from the helper, maps the cursor rows, then closes the database. If the helper
 * returns null, the fetch gives an empty list or null.
 */
package com.drasavan.islamvakti.databases

import android.annotation.SuppressLint
import android.content.Context
import app.ads.LanguageManager
import app.database.DatabaseHelper
import com.drasavan.islamvakti.modals.LangModel

class DiniHikayelerDBManager(context: Context) {

    private val dbHelper: DatabaseHelper;
    private val language: LangModel

    /**
     * The language is read once here, so a later language change only takes effect in a new
     * manager.
     */
    init {
        language = LanguageManager.getSavedLanguage()
        dbHelper = DatabaseHelper(context, "dinihikayeler_${language.key}.db",1);
    }
    fun fetchAllTitles(): List<DiniHikayeTitle> {
        val db = dbHelper.getDatabase(true) ?: return emptyList()
        val cursor = db.rawQuery("SELECT * FROM titles", null)
        val titlesList = mutableListOf<DiniHikayeTitle>()
        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    val idTitle = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    val nameTitle = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    titlesList.add(DiniHikayeTitle(idTitle, nameTitle))
                } while (cursor.moveToNext())
            }
        }
        // The database is closed after every fetch, so each call must get it again from the
        // helper.
        db.close()
        return titlesList
    }

    // Fetch content by ID
    @SuppressLint("Range")
    fun fetchContentById(id: Int): DiniHikayeContent? {
        val db = dbHelper.getDatabase(true) ?: return null
        val cursor = db.rawQuery("SELECT * FROM content WHERE id = ?", arrayOf(id.toString()))
        val content = cursor.use {
            // Only the first row matching the id is used, and no row yields null.
            if (it.moveToFirst()) {
                DiniHikayeContent(
                    id = it.getInt(it.getColumnIndexOrThrow("id")),
                    content = it.getString(it.getColumnIndexOrThrow("content"))
                )
            } else {
                null
            }
        }
        db.close()
        return content
    }

}
