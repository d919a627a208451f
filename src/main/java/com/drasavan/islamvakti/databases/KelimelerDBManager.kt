/*
 * Fetches kelimeler rows matching a sure and ayet from a per-language SQLite file and turns each
 * row into a Kelime. The file name is fixed at construction from the saved language key. Each
 * query opens the database, reads through a cursor, then closes it.
 */
package com.drasavan.islamvakti.databases

import android.content.Context

import app.database.DatabaseHelper

import app.ads.LanguageManager

class KelimelerDBManager(context: Context) {
    private val language = LanguageManager.getSavedLanguage()

    /**
     * With a saved key of "tr", for example, the file name becomes "kelimeler_tr.db".
     */
    private val dbHelper: DatabaseHelper = DatabaseHelper(context,"kelimeler_" + language.key  + ".db",1)

    fun getKelimeBySureAndAyet(sure: Int, ayet: Int): List<Kelime> {
        // A null database gives an empty list instead of an error.
        val database = dbHelper.getDatabase(true) ?: return emptyList()


        val kelimelerList = mutableListOf<Kelime>()

        val cursor = database.rawQuery(
            "SELECT * FROM kelimeler WHERE sure = ? AND ayet = ?",
            arrayOf(sure.toString(), ayet.toString())
        )

        cursor.use {
            // moveToFirst is false on an empty result, so no column lookup runs and the list stays
            // empty.
            if (it.moveToFirst()) {
                val sureIndex = it.getColumnIndexOrThrow("sure")
                val ayetIndex = it.getColumnIndexOrThrow("ayet")
                val kelimeIndex = it.getColumnIndexOrThrow("kelime")
                val anlamIndex = it.getColumnIndexOrThrow("anlam")

                do {
                    val sureValue = it.getInt(sureIndex)
                    val ayetValue = it.getInt(ayetIndex)
                    val kelimeValue = it.getString(kelimeIndex)
                    val anlamValue = it.getString(anlamIndex)

                    val kelime = Kelime(sureValue, ayetValue, kelimeValue, anlamValue)
                    kelimelerList.add(kelime)
                } while (it.moveToNext())
            }
        }

        database.close()
        return kelimelerList

    }



}
