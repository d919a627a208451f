/*
 * Reads categories and their content rows from a database file chosen by the saved language. Each
 * fetch opens the database through DatabaseHelper, maps every cursor row into a model object, lets
 * use close the cursor and then closes the database, so calls do not share an open connection. If
 * the database cannot be opened, a fetch returns an empty list.
 */
package com.drasavan.islamvakti.databases

import android.content.Context
import app.ads.LanguageManager
import app.database.Category
import app.database.DatabaseHelper
import com.drasavan.islamvakti.modals.LangModel

class DualarDiyanetDBManager(context: Context) {
    private val dbHelper: DatabaseHelper
    /**
     * The language is read once at construction, so after a language change a new manager is
     * needed to reach the matching file.
     */
    private val language: LangModel = LanguageManager.getSavedLanguage()

    init {
        // For a saved key of "en", the file opened is dualar_diyanet_en.db.
        dbHelper = DatabaseHelper(context,"dualar_diyanet_${language.key}.db",1)
    }
    fun fetchCategoriesBySubCatID(subCatID: Int): List<Category> {
        val database = dbHelper.getDatabase(true) ?: return emptyList()

        // subCatID is an Int, so the interpolated text is always a plain number; no matching rows
        // leaves moveToFirst false and the list empty.
        val query = "SELECT * FROM Category WHERE subCatID = $subCatID"
        val cursor = database.rawQuery(query, null)

        val categories = mutableListOf<Category>()

        cursor.use { cursor ->
            if (cursor.moveToFirst()) {
                // Column positions are resolved once before the loop, since they are the same for
                // every row.
                val idIndex = cursor.getColumnIndex("id")
                val titleIndex = cursor.getColumnIndex("title")
                val subCatIDIndex = cursor.getColumnIndex("subCatID")

                do {
                    val id = cursor.getInt(idIndex)
                    // A NULL title makes the non-null assertion below throw, ending the whole
                    // fetch.
                    val title = cursor.getString(titleIndex)
                    val subCatID = cursor.getInt(subCatIDIndex)
                    // type carries the base name without the language suffix.
                    val category = Category(
                        id = id,
                        name = title!!,
                        subId = subCatID,
                        type = "dualar_diyanet"
                    )
                    categories.add(category)
                } while (cursor.moveToNext())
            }
        }
        // The cursor is already closed by use here; closing the database afterwards keeps every
        // return path after a successful open releasing it.
        database.close()
        return categories
    }

    fun fetchContentByCatID(catID: Int): List<DiyanetDuaContent> {
        val db = dbHelper.getDatabase(true)?:return emptyList()
        val contentList = mutableListOf<DiyanetDuaContent>()
        // The ? placeholder is bound from selectionArgs, which carries catID converted to its
        // string form.
        val query = "SELECT * FROM content WHERE catID = ?"
        val selectionArgs = arrayOf(catID.toString())
        val cursor = db.rawQuery(query, selectionArgs)

        cursor.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws if the content table lacks a column, instead of
                    // reading a bad position.
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    val catID = cursor.getInt(cursor.getColumnIndexOrThrow("catID"))
                    val arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"))
                    val meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"))
                    val transcript = cursor.getString(cursor.getColumnIndexOrThrow("transcript"))
                    val source = cursor.getString(cursor.getColumnIndexOrThrow("source"))
                    val note = cursor.getString(cursor.getColumnIndexOrThrow("note"))
                    val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))

                    val content = DiyanetDuaContent(id, catID, arabic, meaning, transcript, source, note, title)
                    contentList.add(content)
                } while (cursor.moveToNext())
            }
        }

        // Closed after the cursor, matching the order used in fetchCategoriesBySubCatID.
        db.close()
        return contentList
    }
}
