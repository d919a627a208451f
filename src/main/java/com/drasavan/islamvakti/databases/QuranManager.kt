/*
 * Builds Quran text for display by merging a translation XML file from the app cache directory
 * with two asset JSON string arrays, one holding the Arabic text and one the transcription. The
 * XML file is the one named by the saved translation's filename. parseQuranXml is the core: it
 * streams the XML and builds Sura objects, pairing each aya with the JSON entries at the same
 * running position. getAllAyaList and filterAyasByFihrist build on its result. Every one of these
 * calls rereads and reparses all files, because nothing is cached between calls. getCuzList is
 * separate: it returns a fixed table of thirty ranges with translated labels.
 */
package com.drasavan.islamvakti.databases

import android.app.ProgressDialog
import android.content.Context
import app.ads.ContentDownloader
import app.ads.FileInfoType
import app.ads.LanguageManager
import com.drasavan.islamvakti.modals.QuranLangModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class QuranManager(private val context: Context) {
    /**
     * Read once at construction, so a later change to the saved translation is not seen by this
     * instance.
     */
    val quranLang: QuranLangModel = LanguageManager.getSavedQuranTranslation()
    val cacheDir: File = context.cacheDir
    /**
     * A var read at call time by parseQuranXml, so callers can point parsing at another file in
     * cacheDir.
     */
    var xmlFileName = quranLang.filename

    /**
     * Only stored and returned for callers; nothing in this class shows or dismisses it.
     */
    private var progressDialog: ProgressDialog? = null

    fun setProgressDialog(progressDialog: ProgressDialog?){
        this.progressDialog = progressDialog
    }
    fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    /**
     * Starts the download and returns at once, without passing any result to the caller. The
     * translation is looked up again here rather than taken from quranLang.
     */
    fun startQuranDownload(){
        val downloader = ContentDownloader()
        downloader.setListener(object : ContentDownloader.DownloadListener {
            override fun onDownloadFinish(fileInfoType: FileInfoType, isOk: Boolean) {
            }

        })
        downloader.downloadQuranTranslation(LanguageManager.getSavedQuranTranslation())
    }
    /**
     * Reads an asset as a JSON array of strings. A missing asset or malformed JSON throws to the
     * caller. use closes the reader even when parsing fails.
     */
    private fun parseStringListJson(fileName: String): List<String> {
        val gson = Gson()
        val assetStream = context.resources.assets.open(fileName)
        val reader = InputStreamReader(assetStream)

        return reader.use { gson.fromJson(it, Array<String>::class.java).toList() }
    }

    /**
     * Indexed by running aya position across the whole Quran, not by position within a sura.
     */
    fun parseArabic(): List<String> = parseStringListJson("arabic.json")


    fun parseTranscription(): List<String> = parseStringListJson("transcription.json")

    fun parseChaptersJson(): List<Chapters> {
        val gson = Gson()
        val assetStream = context.resources.assets.open("chapters.json")
        val reader = InputStreamReader(assetStream)
        // The TypeToken keeps the generic List<Chapters> type, which is erased at runtime and
        // could not be passed as a plain class.
        val typeToken = object : TypeToken<List<Chapters>>() {}.type

        // JSON verisini parse et
        return reader.use { gson.fromJson<List<Chapters>>(it, typeToken) }
    }

    fun parseQuranXml(): List<Sura> {
        var sura: Sura? = null
        val ayas = arrayListOf<Aya>()
        val surahs = ArrayList<Sura>()

        // Loaded outside the try, so a failure reading these assets propagates instead of yielding
        // an empty list.
        val transcriptions = parseTranscription()
        val arabic = parseArabic()

        var inputStream: InputStream? = null
        try {
            // Resolved relative to cacheDir. If the file does not exist, the exception is caught
            // below and an empty list is returned.
            val xmlFile = File(cacheDir, xmlFileName)
            inputStream = xmlFile.inputStream()

            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser()
            parser.setInput(inputStream, "UTF-8")

            var eventType = parser.eventType
            // Counts ayas across all suras, so it selects the matching Arabic and transcription
            // entry. For example, if sura 1 holds 7 aya elements, the first aya of sura 2 reads
            // arabic[7].
            var ayaCount = 0
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // parser.name is null for text and document events; it is only compared inside the
                // tag branches.
                val tagName = parser.name
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        if (tagName == "sura") {
                            // toInt throws when the attribute is missing or not numeric. The catch
                            // below then ends parsing, and only suras already closed are returned.
                            val index = parser.getAttributeValue(null, "index").toInt()
                            val name = parser.getAttributeValue(null, "name") ?: ""
                            sura = Sura(index, name, ArrayList())
                        } else if (tagName == "aya") {
                            val index = parser.getAttributeValue(null, "index").toInt()
                            // If the XML holds more ayas than the JSON arrays, this throws
                            // IndexOutOfBounds, and the result is cut off at the last closed sura.
                            val arab = arabic[ayaCount]
                            val transc = transcriptions[ayaCount]
                            val translate = parser.getAttributeValue(null,"text") ?: ""
                            // An aya that appears before any sura element gets sura index 0.
                            val aya = Aya(index, translate, arab, transc, sura?.index ?: 0)
                            ayaCount ++
                            ayas.add(aya)
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        if (tagName == "sura") {
                            if (sura != null) {
                                // Copied with toList because the shared ayas buffer is cleared and
                                // refilled for the next sura.
                                sura.ayas = ayas.toList()
                                surahs.add(sura)
                            }
                            // Cleared even when no sura was open, so stray ayas never leak into
                            // the next sura.
                            ayas.clear()
                        }
                    }
                }

                eventType = parser.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }

        return surahs
    }
    /**
     * Flattens the suras in document order, triggering a full reparse on each call.
     */
    fun getAllAyaList(): List<Aya> {
        val surahs: List<Sura> = parseQuranXml()
        val allAyas = mutableListOf<Aya>()
        for (s in surahs) {
            allAyas.addAll(s.ayas)
        }
        return allAyas
    }

    /**
     * Each entry gives a start and an end reference as "sura:aya" strings. The label is the
     * translated word for "juz" followed by a space and the number 1 to 30.
     */
    fun getCuzList(): List<Cuz> {
        val cuzList = arrayListOf<Cuz>()
        cuzList.add(Cuz("1:1","2:141",LanguageManager.translate("juz")+" 1"))
        cuzList.add(Cuz("2:142","2:252",LanguageManager.translate("juz")+" 2"))
        cuzList.add(Cuz("2:253","3:91",LanguageManager.translate("juz")+" 3"))
        cuzList.add(Cuz("3:92","4:23",LanguageManager.translate("juz")+" 4"))
        cuzList.add(Cuz("4:24","4:147",LanguageManager.translate("juz")+" 5"))
        cuzList.add(Cuz("4:148","5:82",LanguageManager.translate("juz")+" 6"))
        cuzList.add(Cuz("5:83","6:110",LanguageManager.translate("juz")+" 7"))
        cuzList.add(Cuz("6:111","7:87",LanguageManager.translate("juz")+" 8"))
        cuzList.add(Cuz("7:88","8:40",LanguageManager.translate("juz")+" 9"))
        cuzList.add(Cuz("8:41","9:93",LanguageManager.translate("juz")+" 10"))
        cuzList.add(Cuz("9:94","11:5",LanguageManager.translate("juz")+" 11"))
        cuzList.add(Cuz("11:6","12:52",LanguageManager.translate("juz")+" 12"))
        cuzList.add(Cuz("12:53","14:52",LanguageManager.translate("juz")+" 13"))
        cuzList.add(Cuz("15:1","16:128",LanguageManager.translate("juz")+" 14"))
        cuzList.add(Cuz("17:1","18:74",LanguageManager.translate("juz")+" 15"))
        cuzList.add(Cuz("18:75","20:135",LanguageManager.translate("juz")+" 16"))
        cuzList.add(Cuz("21:1","22:78",LanguageManager.translate("juz")+" 17"))
        cuzList.add(Cuz("23:1","25:20",LanguageManager.translate("juz")+" 18"))
        cuzList.add(Cuz("25:21","27:55",LanguageManager.translate("juz")+" 19"))
        cuzList.add(Cuz("27:56","29:45",LanguageManager.translate("juz")+" 20"))
        cuzList.add(Cuz("29:46","33:30",LanguageManager.translate("juz")+" 21"))
        cuzList.add(Cuz("33:31","36:27",LanguageManager.translate("juz")+" 22"))
        cuzList.add(Cuz("36:28","39:31",LanguageManager.translate("juz")+" 23"))
        cuzList.add(Cuz("39:32","41:46",LanguageManager.translate("juz")+" 24"))
        cuzList.add(Cuz("41:47","45:32",LanguageManager.translate("juz")+" 25"))
        cuzList.add(Cuz("45:33","51:30",LanguageManager.translate("juz")+" 26"))
        cuzList.add(Cuz("51:31","57:29",LanguageManager.translate("juz")+" 27"))
        cuzList.add(Cuz("58:1","66:12",LanguageManager.translate("juz")+" 28"))
        cuzList.add(Cuz("67:1","77:50",LanguageManager.translate("juz")+" 29"))
        cuzList.add(Cuz("78:1","114:6",LanguageManager.translate("juz")+" 30"))
        return cuzList
    }

    /**
     * Each reference such as "2:255" is split into sura 2 and aya 255, then found by linear
     * search. Malformed entries such as "2-255" or "a:1", and references with no match, are
     * skipped without error. The output follows the order of fihristItem.verses, and duplicates
     * are kept.
     */
    fun filterAyasByFihrist(fihristItem: FihristItem): List<Aya> {
        val surahList = parseQuranXml()

        val matchedAyas = mutableListOf<Aya>()

        for (verseStr in fihristItem.verses) {
            val parts = verseStr.split(":")
            if (parts.size == 2) {
                val surahIndex = parts[0].toIntOrNull()
                val ayaIndex = parts[1].toIntOrNull()

                if (surahIndex != null && ayaIndex != null) {
                    val sura = surahList.find { it.index == surahIndex }
                    val aya = sura?.ayas?.find { it.index == ayaIndex }
                    if (aya != null) {
                        matchedAyas.add(aya)
                    }
                }
            }
        }
        return matchedAyas
    }


}
