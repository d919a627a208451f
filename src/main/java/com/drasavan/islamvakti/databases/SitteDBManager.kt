/*
 * Reads and updates hadith rows in the hadisler table of a per-language SQLite file. The file is
 * chosen when the manager is built. Each method opens the database through getDatabase(true), runs
 * one query or update, then closes it again, so no connection is held between calls. The query
 * methods map each row to Sitte through extractHadith and return an empty list when the database
 * cannot be opened. The favorite methods set the favori column of one _id to 1 or 0.
 */
package com.drasavan.islamvakti.databases

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.ads.LanguageManager
import app.database.DatabaseHelper

class SitteDBManager(context: Context) {
    /**
     * The file name is fixed at construction, for example a saved language key "tr" gives
     * "sitte_tr.sqlite". A language change therefore needs a new instance.
     */
    private val dbHelper = DatabaseHelper(
        context,
        "sitte_${LanguageManager.getSavedLanguage().key}.sqlite"
        ,1
    )

    /**
     * Opens and immediately closes the database, reporting only whether getDatabase returned
     * non-null.
     */
    fun checkDatabase(): Boolean {
        val db = dbHelper.getDatabase(true)
        db?.close()
        return db != null
    }

    // Tüm hadisleri al
    fun getAllHadiths(): List<Sitte> {
        val hadiths = mutableListOf<Sitte>()
        // Returns before any query when the database cannot be opened.
        val db: SQLiteDatabase = dbHelper.getDatabase(true) ?: return emptyList()
        db.rawQuery("SELECT * FROM hadisler", null).use { cursor ->
            while (cursor.moveToNext()) {
                hadiths.add(cursor.extractHadith())
            }
        }

        db.close()
        return hadiths
    }

    fun getAllKonu(): List<String> {
        val konular = mutableListOf<String>()
        val db = dbHelper.getDatabase(true) ?: return emptyList()

        // DISTINCT removes repeated topics. The query has no ORDER BY, so the order is whatever
        // SQLite yields.
        db.rawQuery("SELECT DISTINCT konu FROM hadisler", null).use { cursor ->
            while (cursor.moveToNext()) {
                val konu = cursor.getString(cursor.getColumnIndexOrThrow("konu"))
                konular.add(konu)
            }
        }

        db.close()
        return konular
    }
    fun getHadithsByKonu(konu: String): List<Sitte> {
        val hadiths = mutableListOf<Sitte>()
        val db = dbHelper.getDatabase(true) ?: return emptyList()

        // The topic is bound as a parameter, so quotes or other special characters in it need no
        // escaping.
        db.rawQuery("SELECT * FROM hadisler WHERE konu = ?", arrayOf(konu)).use { cursor ->
            while (cursor.moveToNext()) {
                hadiths.add(cursor.extractHadith())
            }
        }

        db.close()
        return hadiths
    }
    /**
     * ravi names a column such as "buhari", and this returns the rows where that column equals 1.
     */
    fun getHadithsByRavi(ravi: String): List<Sitte> {
        val hadiths = mutableListOf<Sitte>()
        val db = dbHelper.getDatabase(true) ?: return emptyList()
        // The column name cannot be bound, so it is quoted as an identifier
        val column = "\"" + ravi.replace("\"", "\"\"") + "\""
        // For an input like a"b the quoted identifier becomes "a""b". A name that is not a column
        // makes rawQuery throw SQLiteException.
        db.rawQuery("SELECT * FROM hadisler WHERE $column = 1", null).use { cursor ->
            while (cursor.moveToNext()) {
                hadiths.add(cursor.extractHadith())
            }
        }

        db.close()
        return hadiths
    }

    // Favori hadisleri al
    fun getAllFavorites(): List<Sitte> {
        val favorites = mutableListOf<Sitte>()
        val db = dbHelper.getDatabase(true) ?: return emptyList()

        db.rawQuery("SELECT * FROM hadisler WHERE favori = 1", null).use { cursor ->
            while (cursor.moveToNext()) {
                favorites.add(cursor.extractHadith())
            }
        }

        db.close()
        return favorites
    }

    // Hadise göre favori ekle
    fun addFavorite(hadithId: Int) {
        val db = dbHelper.getDatabase(true)
        val values = ContentValues().apply {
            put("favori", 1)
        }
        db?.update("hadisler", values, "_id = ?", arrayOf(hadithId.toString()))
        db?.close()
    }

    // Favori kaldır
    fun removeFavorite(hadithId: Int) {
        val db = dbHelper.getDatabase(true)
        val values = ContentValues().apply {
            put("favori", 0)
        }
        db?.update("hadisler", values, "_id = ?", arrayOf(hadithId.toString()))
        db?.close()
    }

    // Cursor'dan Hadith nesnesi oluştur
    private fun Cursor.extractHadith(): Sitte {
        return Sitte(
            _id = getInt(getColumnIndexOrThrow("_id")),
            fasil = getString(getColumnIndexOrThrow("fasil")),
            konu = getString(getColumnIndexOrThrow("konu")),
            buhari = this.getIntOrNull("buhari"),
            muslim = this.getIntOrNull("muslim"),
            nesai = this.getIntOrNull("nesai"),
            ebudavud = this.getIntOrNull("ebudavud"),
            tirmizi = this.getIntOrNull("tirmizi"),
            malik = this.getIntOrNull("malik"),
            ibnumace = this.getIntOrNull("ibnumace"),
            rezin = this.getIntOrNull("rezin"),
            ravi = getString(getColumnIndexOrThrow("ravi")),
            arapca = getString(getColumnIndexOrThrow("arapca")),
            hadis = getString(getColumnIndexOrThrow("hadis")),
            kaynak = getString(getColumnIndexOrThrow("kaynak")),
            favori = this.getIntOrNull("favori"),
            okunma = this.getIntOrNull("okunma"),
            sontarih = this.getIntOrNull("sontarih"),
            serh1 = getString(getColumnIndexOrThrow("serh1")),
            serh2 = getString(getColumnIndexOrThrow("serh2")),
            bookmark = getString(getColumnIndexOrThrow("bookmark"))
        )
    }
    /**
     * Keeps SQL NULL apart from 0, which getInt alone would return for a NULL value.
     */
    private fun Cursor.getIntOrNull(columnName: String): Int? {
        val index = getColumnIndexOrThrow(columnName)
        return if (isNull(index)) null else getInt(index)
    }
}
