/*
 * Loads lists of content items from JSON files into model objects. The fihrist list is read from
 * the bundled assets. All other lists are read from the app's cache directory, using a file name
 * built from a prefix plus the saved language key. Each public getter only builds the name and
 * passes it to the parser for its item type. Every parser returns null when its file is absent.
 * Only the fihrist and torsario parsers also turn read or parse exceptions into null; the other
 * parsers let those exceptions reach the caller.
 */
package com.drasavan.islamvakti.databases

import android.content.Context
import app.ads.LanguageManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class DataDBManager(private val context: Context) {

    private fun parseFihristJson(fileName: String): List<FihristItem>? {
        return try {
            val jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
            val gson = Gson()
            // An anonymous TypeToken subclass keeps the full List<FihristItem> type at runtime,
            // which type erasure would otherwise lose, so Gson builds FihristItem elements.
            val listType = object : TypeToken<List<FihristItem>>() {}.type
            gson.fromJson<List<FihristItem>>(jsonString, listType)
        } catch (e: Exception) {
            println("Error reading JSON: ${e.message}")
            null
        }
    }

    /**
     * Unlike the fihrist and torsario parsers, this one has no try, so an unreadable file or
     * malformed JSON throws instead of returning null.
     */
    private fun parseKirkHadis(fileName: String): List<HadithTR>? {
        val cacheDir = context.cacheDir
        val jsonFile = File(cacheDir, fileName)
        if (!jsonFile.exists()) {
            println("File not found: ${jsonFile.absolutePath}")
            return null
        }
        val jsonString = jsonFile.readText()
        val gson = Gson()
        val listType = object : TypeToken<List<HadithTR>>() {}.type
        return gson.fromJson<List<HadithTR>>(jsonString, listType)
    }

    private fun parseDuaJson(fileName: String): List<DuaCategory>? {
        val cacheDir = context.cacheDir
        val jsonFile = File(cacheDir, fileName)
        if (!jsonFile.exists()) {
            println("File not found: ${jsonFile.absolutePath}")
            return null
        }
        val jsonString = jsonFile.readText()
        val gson = Gson()
        val listType = object : TypeToken<List<DuaCategory>>() {}.type
        return gson.fromJson<List<DuaCategory>>(jsonString, listType)
    }

    private fun parseEsmaulHusna(fileName: String): List<EsmaulHusnaItem>? {
        val cacheDir = context.cacheDir
        val jsonFile = File(cacheDir, fileName)
        if (!jsonFile.exists()) {
            println("File not found: ${jsonFile.absolutePath}")
            return null
        }
        val jsonString = jsonFile.readText()
        val gson = Gson()
        val listType = object : TypeToken<List<EsmaulHusnaItem>>() {}.type
        return gson.fromJson<List<EsmaulHusnaItem>>(jsonString, listType)
    }


    private fun parseTorsarioJson(fileName: String): List<TorsarioItem>? {
        return try {
            val cacheDir = context.cacheDir
            val jsonFile = File(cacheDir, fileName)
            if (!jsonFile.exists()) {
                println("File not found: ${jsonFile.absolutePath}")
                // This return leaves the whole function from inside the try, so the catch is not
                // involved.
                return null
            }
            val jsonString = jsonFile.readText()
            val gson = Gson()
            val listType = object : TypeToken<List<TorsarioItem>>() {}.type
            gson.fromJson<List<TorsarioItem>>(jsonString, listType)
        } catch (e: Exception) {
            println("Error reading JSON: ${e.message}")
            null
        }
    }

    fun getTorsario(): List<TorsarioItem>? {
        // The name comes from the saved language key, e.g. key "en" gives "torsario_en.json".
        return parseTorsarioJson("torsario_"+LanguageManager.getSavedLanguage().key+".json")
    }

    /**
     * Dualar, sureler and yasin share one parser and one item type, DuaCategory, and differ only
     * in file prefix.
     */
    fun getDualar(): List<DuaCategory>? {

            return parseDuaJson("dualar_"+LanguageManager.getSavedLanguage().key+".json")
    }

    fun getSurler(): List<DuaCategory>? {
            return parseDuaJson("sureler_"+LanguageManager.getSavedLanguage().key+".json")

    }

    fun getYasin(): List<DuaCategory>? {

            return parseDuaJson("yasin_"+LanguageManager.getSavedLanguage().key+".json")

    }

    /**
     * Unlike the other getters, this one uses a fixed name with no language key and reads from
     * assets rather than the cache.
     */
    fun getFihrist(): List<FihristItem>? {
        return parseFihristJson("fihrist.json")
    }

    fun getKirkHadis(): List<HadithTR>? {
            return parseKirkHadis("kirkhadis_"+LanguageManager.getSavedLanguage().key+".json")

    }

    fun getEsmaulHusna(): List<EsmaulHusnaItem>? {

            return parseEsmaulHusna("esmaulhusna_"+LanguageManager.getSavedLanguage().key+".json")

    }

}
