/*
 * Reads daily content and reference lists from a per-language SQLite file, and uses a second file
 * when the language-specific helper yields no database. Every public getter runs the same
 * sequence: get a database, confirm the target table exists through tableExists, run one query,
 * copy the rows into plain objects, then close the database. Each call asks the helper for a
 * database again, because the one it used is closed before returning. Missing tables, missing
 * columns and query errors are logged and become null, an empty list or an empty map instead of
 * propagating to the caller.
 */
package com.drasavan.islamvakti.databases

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.ads.LanguageManager
import app.database.DatabaseHelper
import com.drasavan.islamvakti.modals.LangModel
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class DailyDBManager(context: Context) {

    companion object {
        private const val TAG = "DailyDBManager"
        /**
         * Passed unchanged to both helpers.
         */
        private const val DATABASE_VERSION = 1
        /**
         * This file is used whenever the language-specific file yields no database, and every
         * getter shares it.
         */
        private const val FALLBACK_FILE = "daily_tr.sqlite"
    }

    /**
     * Read once at construction, so a language changed later is only picked up by a new
     * DailyDBManager instance.
     */
    private val language: LangModel = LanguageManager.getSavedLanguage()

    /**
     * The file name is built from the language key; for example, a key of de gives
     * daily_de.sqlite.
     */
    private val dbHelper = DatabaseHelper(context, "daily_${language.key}.sqlite", DATABASE_VERSION)
    private val fallbackHelper = DatabaseHelper(context, FALLBACK_FILE, DATABASE_VERSION)

    // ══ Dua / Ayet / Hadis / Mesnevi ══

    // Rows are keyed by the current day of the year.
    fun getDailyItem(type: DailyItemType): DailyItem? {
        // The elvis chain tries the language file first, then the fallback file, and returns null
        // if neither helper yields a database.
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return null

        val tableName = when (type) {
            DailyItemType.DUA -> "dua"
            DailyItemType.AYET -> "ayet"
            DailyItemType.HADIS -> "hadis"
            DailyItemType.MESNEVI -> "mesnevi"
        }

        // DAY_OF_YEAR runs from 1 to 366 in the device's default time zone; on 1 February it is
        // 32, so the row with id 32 is read. A table without a row for that id, such as id 366 in
        // a leap year, makes the method return null.
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        return try {
            // The database is closed before each early return, because the close at the end of the
            // try block is skipped on this path.
            if (!tableExists(db, tableName)) {
                Log.w(TAG, "Table '$tableName' not found in daily database")
                db.close()
                return null
            }

            val cursor = db.rawQuery(
                "SELECT * FROM $tableName WHERE id = ?",
                arrayOf(dayOfYear.toString())
            )

            val result = cursor.use {
                if (it.moveToFirst()) {
                    val id = it.getInt(it.getColumnIndexOrThrow("id"))
                    val content = it.getString(it.getColumnIndexOrThrow("content"))
                    // The source column is optional: getColumnIndex returns -1 when it is missing,
                    // and both a missing column and a null value become an empty string.
                    val sourceIndex = it.getColumnIndex("source")
                    val source = if (sourceIndex != -1) it.getString(sourceIndex) ?: "" else ""
                    DailyItem(id, content, source)
                } else {
                    null
                }
            }
            db.close()
            result
        } catch (e: Exception) {
            Log.e(TAG, "getDailyItem($type) error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            null
        }
    }

    // ══ Hikmetname ══

    fun getAllHikmetnameContent(): List<String> {
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return emptyList()
        return try {
            if (!tableExists(db, "hikmetname")) {
                Log.w(TAG, "Table 'hikmetname' not found in daily database")
                db.close()
                return emptyList()
            }

            val list = ArrayList<String>()
            // Rows are added in the order SQLite returns them, since the query has no ORDER BY; an
            // empty table yields an empty list.
            db.rawQuery("SELECT content FROM hikmetname", null).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndexOrThrow("content")))
                }
            }
            db.close()
            list
        } catch (e: Exception) {
            Log.e(TAG, "getAllHikmetnameContent error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            emptyList()
        }
    }

    // ══ Cuma ══

    fun getAllCumaContent(): List<String> {
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return emptyList()
        return try {
            if (!tableExists(db, "cuma")) {
                Log.w(TAG, "Table 'cuma' not found in daily database")
                db.close()
                return emptyList()
            }

            val list = ArrayList<String>()
            db.rawQuery("SELECT content FROM cuma", null).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndexOrThrow("content")))
                }
            }
            db.close()
            list
        } catch (e: Exception) {
            Log.e(TAG, "getAllCumaContent error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            emptyList()
        }
    }

    // ══ Special Date ══

    fun getAllSpecialDates(): HashMap<String, String> {
        // Every failure path returns a new, empty map rather than null, so callers can read the
        // result without null checks.
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return HashMap()
        return try {
            if (!tableExists(db, "specialdate")) {
                Log.w(TAG, "Table 'specialdate' not found in daily database")
                db.close()
                return HashMap()
            }

            val map = HashMap<String, String>()
            // The column name key is backquoted so SQLite reads it as an identifier rather than a
            // keyword.
            db.rawQuery("SELECT `key`, content FROM specialdate", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val key = cursor.getString(cursor.getColumnIndexOrThrow("key"))
                    val content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
                    // If two rows share a key, the later row replaces the earlier one in the map.
                    map[key] = content
                }
            }
            db.close()
            map
        } catch (e: Exception) {
            Log.e(TAG, "getAllSpecialDates error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            HashMap()
        }
    }

    // ══ Soru Cevap ══

    fun getAllSoruCevap(): List<SoruCevap> {
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return emptyList()
        return try {
            if (!tableExists(db, "sorucevap")) {
                Log.w(TAG, "Table 'sorucevap' not found in daily database")
                db.close()
                return emptyList()
            }

            val list = ArrayList<SoruCevap>()
            db.rawQuery("SELECT soru, cevap FROM sorucevap", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val soru = cursor.getString(cursor.getColumnIndexOrThrow("soru"))
                    val cevap = cursor.getString(cursor.getColumnIndexOrThrow("cevap"))
                    list.add(SoruCevap(soru, cevap))
                }
            }
            db.close()
            list
        } catch (e: Exception) {
            Log.e(TAG, "getAllSoruCevap error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            emptyList()
        }
    }

    // ══ Names ══

    /**
     * Returns all rows of the `names` table with the given type.
     */
    fun getNamesByType(type: Int): List<NamedItem> {
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return emptyList()
        return try {
            if (!tableExists(db, "names")) {
                Log.w(TAG, "Table 'names' not found in daily database")
                db.close()
                return emptyList()
            }

            val list = ArrayList<NamedItem>()
            // The type is passed as a bound parameter rather than being concatenated into the SQL
            // string.
            db.rawQuery(
                "SELECT name, description, type FROM names WHERE type = ?",
                arrayOf(type.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
                    val typeVal = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
                    list.add(NamedItem(name, description, typeVal))
                }
            }
            db.close()
            list
        } catch (e: Exception) {
            Log.e(TAG, "getNamesByType($type) error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            emptyList()
        }
    }

    // ══ Esmaul Husna ══

    fun getAllEsmaulHusna(): List<EsmaulHusnaDailyItem> {
        val db = dbHelper.getDatabase(true) ?: fallbackHelper.getDatabase(true) ?: return emptyList()
        return try {
            if (!tableExists(db, "esmaulhusna")) {
                Log.w(TAG, "Table 'esmaulhusna' not found in daily database")
                db.close()
                return emptyList()
            }

            val list = ArrayList<EsmaulHusnaDailyItem>()
            // Each row is copied into one EsmaulHusnaDailyItem, so all five columns must exist;
            // otherwise getColumnIndexOrThrow throws and the catch returns an empty list.
            db.rawQuery("SELECT id, name, subtitle, welmenix, arabic FROM esmaulhusna", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                    val subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"))
                    val welmenix = cursor.getString(cursor.getColumnIndexOrThrow("welmenix"))
                    val arabic = cursor.getString(cursor.getColumnIndexOrThrow("arabic"))
                    list.add(EsmaulHusnaDailyItem(id, name, subtitle, welmenix, arabic))
                }
            }
            db.close()
            list
        } catch (e: Exception) {
            Log.e(TAG, "getAllEsmaulHusna error: ${e.message}")
            try { db.close() } catch (_: Exception) {}
            emptyList()
        }
    }

    // ══ Table Existence Check ══

    private fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
        // Looks the name up in sqlite_master, where moveToFirst is true only when a matching table
        // row exists. Any error counts as a missing table, which makes callers log a warning and
        // return their empty result.
        return try {
            val cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                arrayOf(tableName)
            )
            cursor.use { it.moveToFirst() }
        } catch (e: Exception) {
            false
        }
    }
}
