/*
 * Reads and writes a SQLite file through DatabaseHelper: it lists Welmenix rows of one category,
 * fetches one row by id, lists categories, and inserts, deletes and partly updates Welmenix rows.
 * Each method opens its own database with openDatabase(true) and closes it in a finally block, so
 * calls share no open connection and need no set order. Read methods map each cursor row, column
 * by column, into Welmenix or WelmenixCategory objects. Write methods return a Boolean, and a null
 * database or a caught exception gives false.
 */
package com.drasavan.islamvakti.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.database.DatabaseHelper

class WelmenixDBManager(context: Context) {

    /**
     * Only this helper lives across calls; every method gets a fresh database from it and closes
     * that database before returning.
     */
    private val dbHelper = DatabaseHelper(context, "welmenix.sqlite", 1)

    fun getZikirsByCategory(catId: Int): List<Welmenix> {
        // A null database gives an empty list, but query errors are not caught here and reach the
        // caller, unlike getWelmenixById.
        val db = dbHelper.openDatabase(true) ?: return emptyList()
        val zikirs = mutableListOf<Welmenix>()

        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery(
                "SELECT * FROM Welmenix WHERE catID = ?",
                arrayOf(catId.toString())
            )

            // moveToFirst is false when no row matches, so an unknown category gives an empty
            // list.
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    // Leading and trailing single quotes are stripped, so 'abc' becomes abc;
                    // pronounce below uses a safe call, so a NULL stays null.
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name")).trim('\'')
                    val pronounce = cursor.getString(cursor.getColumnIndexOrThrow("pronounce"))?.trim('\'')
                    val description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
                    val count = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
                    val subCount = cursor.getInt(cursor.getColumnIndexOrThrow("subCount"))
                    val total = cursor.getInt(cursor.getColumnIndexOrThrow("total"))
                    val last = cursor.getInt(cursor.getColumnIndexOrThrow("last"))

                    // The catId argument is used instead of reading the catID column; the WHERE
                    // clause makes the two equal.
                    zikirs.add(Welmenix(id, catId, name, pronounce, description, count, subCount, total, last))
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
            db.close()
        }
        return zikirs
    }

    fun getWelmenixById(id: Int): Welmenix? {
        val db = dbHelper.openDatabase(true) ?: return null
        var cursor: Cursor? = null
        var welmenix: Welmenix? = null

        try {
            cursor = db.rawQuery(
                "SELECT * FROM Welmenix WHERE id = ?",
                arrayOf(id.toString())
            )

            // Only the first matching row is read, and if nothing matches, welmenix stays null.
            if (cursor.moveToFirst()) {
                val welmenixId = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                val catId = cursor.getInt(cursor.getColumnIndexOrThrow("catID"))
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name")).trim('\'')
                val pronounce = cursor.getString(cursor.getColumnIndexOrThrow("pronounce"))?.trim('\'')
                val description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
                val count = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
                val subCount = cursor.getInt(cursor.getColumnIndexOrThrow("subCount"))
                val total = cursor.getInt(cursor.getColumnIndexOrThrow("total"))
                val last = cursor.getInt(cursor.getColumnIndexOrThrow("last"))

                welmenix = Welmenix(welmenixId, catId, name, pronounce, description, count, subCount, total, last)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing column, is printed and the method returns null as if
            // no row were found.
            e.printStackTrace()
        } finally {
            cursor?.close()
            db.close()
        }
        return welmenix
    }

    fun getAllCategories(): List<WelmenixCategory> {
        val db = dbHelper.openDatabase(true) ?: return emptyList()
        val categories = mutableListOf<WelmenixCategory>()

        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("SELECT * FROM Category", null)
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    // Category names are not trimmed, unlike welmenix names.
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    categories.add(WelmenixCategory(id, name))
                } while (cursor.moveToNext())
            }
        } finally {
            cursor?.close()
            db.close()
        }
        return categories
    }

    fun insertWelmenix(catId: Int, name: String, pronounce: String?, description: String?, count: Int, subCount: Int): Boolean {
        val db = dbHelper.openDatabase(true) ?: return false
        try {
            val values = ContentValues().apply {
                put("catID", catId)
                put("name", name)
                // Null pronounce and description are left out of the values, so those columns get
                // whatever default the table gives; total and last are never set on insert.
                if (pronounce != null) put("pronounce", pronounce)
                if (description != null) put("description", description)
                put("count", count)
                put("subCount", subCount)
            }
            val result = db.insert("Welmenix", null, values)
            // SQLiteDatabase.insert returns -1 on failure and otherwise the new row id, so any id
            // counts as success.
            return result != -1L
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.close()
        }
    }

    fun deleteWelmenix(id: Int): Boolean {
        val db = dbHelper.openDatabase(true) ?: return false
        try {
            val result = db.delete("Welmenix", "id = ?", arrayOf(id.toString()))
            // delete returns the number of removed rows, so an id with no row gives false.
            return result > 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.close()
        }
    }

    /**
     * Only non-null arguments are written, so updateWelmenix(5, count = 3) changes only count; no
     * column can be set to NULL this way.
     */
    fun updateWelmenix(
        id: Int,
        name: String? = null,
        pronounce: String? = null,
        description: String? = null,
        count: Int? = null,
        subCount: Int? = null,
        last: Int? = null,
        total: Int? = null
    ): Boolean {
        val db = dbHelper.openDatabase(true) ?: return false
        try {
            val values = ContentValues().apply {
                name?.let { put("name", it) }
                pronounce?.let { put("pronounce", it) }
                description?.let { put("description", it) }
                count?.let { put("count", it) }
                subCount?.let { put("subCount", it) }
                last?.let { put("last", it) }
                total?.let { put("total", it) }
            }

            // With nothing to change, this returns false without touching the table, and the
            // finally block still closes the database.
            if (values.size() == 0) return false

            val result = db.update("Welmenix", values, "id = ?", arrayOf(id.toString()))
            // update returns the number of matched rows, so an unknown id gives false even when
            // values were given.
            return result > 0
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            db.close()
        }
    }

}
