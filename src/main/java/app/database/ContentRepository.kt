/*
 * Reads categories and their contents from a per-language SQLite file, opening the database for
 * each call and closing it before returning. The language is taken once when the repository is
 * built, so it picks the file name for the repository's whole life. Every method returns an empty
 * result instead of failing when the database cannot be opened.
 */
package app.database

import android.content.Context
import app.ads.LanguageManager
import com.drasavan.islamvakti.modals.LangModel

class ContentRepository(context: Context) {
    /**
     * Read only at construction; a language change needs a new repository. For example, a key of
     * "en" selects "content_en.sqlite".
     */
    private val language: LangModel = LanguageManager.getSavedLanguage()
    private val databaseHelper = DatabaseHelper(
        context,
        "content_${language.key}.sqlite",
        1
    )

    fun getCategories(subId: Int): List<Category> {
        // A null database makes the method return an empty list rather than throw.
        val db = databaseHelper.getDatabase(true) ?: return emptyList()
        // subId is an Int, so the interpolated query holds only digits.
        val cursor = db.rawQuery("SELECT * FROM Category WHERE sub = $subId", null)
        val categories = mutableListOf<Category>()
        cursor.use {
            // moveToFirst is false on an empty result, which leaves the list empty.
            if (it.moveToFirst()) {
                // Column indices are looked up once, before the loop, rather than for each row.
                val idIndex = it.getColumnIndex("id")
                val nameIndex = it.getColumnIndex("name")
                val subIndex = it.getColumnIndex("sub")
                do {
                    // Every category built here gets the type "list", whatever the row holds, and
                    // a null name in a row throws.
                    categories.add(
                        Category(
                            it.getInt(idIndex),
                            it.getString(nameIndex)!!,
                            it.getInt(subIndex),
                            "list"
                        )
                    )
                } while (it.moveToNext())
            }
        }
        // The cursor is already closed by use, so the database can be closed here.
        db.close()
        return categories
    }

    fun hasCategories(subId: Int): Boolean {
        val db = databaseHelper.getDatabase(true) ?: return false
        val cursor = db.rawQuery("SELECT * FROM Category WHERE sub = $subId", null)
        var hasCategories = false
        cursor.use {
            // Only the row count is checked; no row is read.
            if (it.count > 0) {
                hasCategories = true
            }
        }
        db.close()
        return hasCategories
    }

    fun getContents(categoryId: Int): List<Content> {
        val db = databaseHelper.getDatabase(true) ?: return emptyList()
        val cursor = db.rawQuery("SELECT * FROM Content WHERE category_id = $categoryId", null)
        val contents = mutableListOf<Content>()
        cursor.use {
            if (it.moveToFirst()) {
                val idIndex = it.getColumnIndex("id")
                val contentIndex = it.getColumnIndex("content")
                val audioIndex = it.getColumnIndex("audio")
                val subtitleIndex = it.getColumnIndex("subtitle")
                val typeIndex = it.getColumnIndex("type")
                do {
                    // Columns go to the constructor as content, subtitle, audio; SQL NULL values
                    // come back from getString as null.
                    contents.add(
                        Content(
                            it.getInt(idIndex),
                            it.getString(contentIndex),
                            it.getString(subtitleIndex),
                            it.getString(audioIndex),
                            it.getInt(typeIndex)
                        )
                    )
                } while (it.moveToNext())
            }
        }
        db.close()
        return contents
    }
}
