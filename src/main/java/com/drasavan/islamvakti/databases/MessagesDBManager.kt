/*
 * Reads message categories and their content from a per-language SQLite file whose name is built
 * from the saved language key at construction. Each query opens the database through
 * DatabaseHelper, copies cursor rows into a list, lets use close the cursor, then closes the
 * database. A null database gives an empty list. Category rows become Category objects, and
 * Content rows become MessageContent, selected by category_id.
 */
package com.drasavan.islamvakti.databases

import android.content.Context

import app.database.Category
import app.database.DatabaseHelper

import app.ads.LanguageManager

class MessagesDBManager(context: Context) {
    /**
     * With a key of "en", for example, the file is "mesajlar_en.sqlite".
     */
    private val dbHelper: DatabaseHelper = DatabaseHelper(context,"mesajlar_"+LanguageManager.getSavedLanguage().key+".sqlite",1)

    fun getAllCategories(): List<Category> {
        val database = dbHelper.getDatabase(true) ?: return emptyList()

        val cursor = database.rawQuery("SELECT * FROM Category", null)
        val categories = mutableListOf<Category>()

        cursor.use {
            val idIndex = it.getColumnIndex("id")
            val nameIndex = it.getColumnIndex("name")

            if (it.moveToFirst()) {
                do {
                    val id = it.getInt(idIndex)
                    val name = it.getString(nameIndex)

                    // Each category gets 0 and "mesaj" as its third and fourth arguments, whatever
                    // the row holds.
                    categories.add(Category(id, name,0,"mesaj"))
                } while (it.moveToNext())
            }
        }
        database.close()
        return categories
    }

    fun getContentByCategoryId(categoryId: Int): List<MessageContent> {
        val database = dbHelper.getDatabase(true) ?: return emptyList()

        val contentList = mutableListOf<MessageContent>()

        // category_id is bound as a string argument and is not joined into the SQL text.
        val cursor = database.rawQuery(
                "SELECT * FROM Content WHERE category_id = ?",
                arrayOf(categoryId.toString())
        )

        cursor.use {
            if (it.moveToFirst()) {
                do {
                    val idIndex = it.getColumnIndexOrThrow("id")
                    val categoryIdIndex = it.getColumnIndexOrThrow("category_id")
                    val contentIndex = it.getColumnIndexOrThrow("content")

                    val contentItem = MessageContent(
                        it.getInt(idIndex),
                        it.getInt(categoryIdIndex),
                        it.getString(contentIndex)
                    )
                    contentList.add(contentItem)
                } while (it.moveToNext())
            }
        }

        database.close()
        return contentList
    }
}
