/*
 * Holds the app's selectable interface languages and a catalog of Quran translations. It stores
 * the user's choice of each as Gson JSON in the "LanguagePrefs" SharedPreferences, and loads a
 * key-to-text map for the chosen language from the asset "languages/<key>.json" into one shared
 * field. translate reads that map, loads it on first use (falling back to "tr"), and returns the
 * key itself when no text is found. Saving a language does not reload the map, so callers must
 * clear or reload it before the new language shows.
 */
package app.ads

import android.content.Context
import com.drasavan.islamvakti.infrastructure.DefaultApplication
import com.drasavan.islamvakti.modals.LangModel
import com.drasavan.islamvakti.modals.QuranLangModel
import com.google.gson.Gson
import java.nio.charset.Charset
import java.util.Locale

object LanguageManager {
    // Desteklenen diller için eşleme
    val languages: List<LangModel> = listOf(
        LangModel( key="tr", name="Türkçe",  direction = "LTR", localIdentifier="tr_TR" ),
        LangModel(key="de", name="Deutsch",  direction = "LTR",localIdentifier="de_DE"),
        LangModel(key="en", name="English",  direction = "LTR", localIdentifier="en_US")
    )

    // Kur'an-ı Kerim mealleri için model listesi
    val quranTranslations: List<QuranLangModel> = listOf(
        QuranLangModel("tr", "Turkish", "LTR", "Abdulbaki Gölpınarlı", "tr.abdulbakigolpinarli.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Abdullah Parlıyan", "tr.abdullahparliyan.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Abdullah Ahmet Akgül", "tr.abdullahahmetakgul.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ahmet Tekin", "tr.ahmettekin.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ahmet Varol", "tr.ahmetvarol.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ali Bulaç", "tr.alibulac.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ali Fikri Yavuz", "tr.alifikriyavuz.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Bahaeddin Sağlam", "tr.bahaeddinsaglam.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Bayraktar Bayraklı", "tr.bayraktarbayrakli.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Cemal Külünkoğlu", "tr.cemalkulunkoglu.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Diyanet İşleri (Eski)", "tr.diyanetislerieski.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Diyanet İşleri (Yeni)", "tr.diyanetisleriyeni.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Diyanet Vakfı", "tr.diyanetvakfi.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Edip Yüksel", "tr.edipyuksel.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Elmalılı Hamdi Yazır", "tr.elmalilihamdibuyuk.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Elmalılı (Orjinal)", "tr.elmaliliorjinal.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Hasan Basri Çantay", "tr.hasanbasricantay.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Hayrat Neşriyat", "tr.hayratnesriyat.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "İlyas Yorulmaz", "tr.ilyasyorulmaz.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Kadri Çelik", "tr.kadricelik.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Mahmut Kısa", "tr.mahmutkisa.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Mehmet Türk", "tr.mehmetturk.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Muhammed Esed", "tr.muhammedesed.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Mustafa İslamoğlu", "tr.mustafaislamoglu.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ömer Nasuhi Bilmen", "tr.omernasuhibilmen.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Şaban Piriş", "tr.sabanpiris.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Suat Yıldırım", "tr.suatyildirim.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Süleyman Ateş", "tr.suleymanates.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Süleymaniye Vakfı", "tr.suleymaniyevakfi.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Ümit Şimşek", "tr.umitsimsek.xml"),
        QuranLangModel("tr", "Turkish", "LTR", "Yaşar Nuri Öztürk", "tr.yasarnuriozturk.xml"),
        QuranLangModel("sq", "Albanian", "LTR", "Hasan Efendi Nahi", "sq.nahi.xml"),
        QuranLangModel("sq", "Albanian", "LTR", "Feti Mehdiu", "sq.mehdiu.xml"),
        QuranLangModel("sq", "Albanian", "LTR", "Sherif Ahmeti", "sq.ahmeti.xml"),
        QuranLangModel("ar", "Arabic", "RTL", "Jalal ad-Din al-Mahalli and Jalal ad-Din as-Suyuti", "ar.jalalayn.xml"),
        QuranLangModel("ar", "Arabic", "RTL", "King Fahad Quran Complex", "ar.muyassar.xml"),
        QuranLangModel("az", "Azerbaijani", "LTR", "Vasim Mammadaliyev and Ziya Bunyadov", "az.mammadaliyev.xml"),
        QuranLangModel("az", "Azerbaijani", "LTR", "Alikhan Musayev", "az.musayev.xml"),
        QuranLangModel("bs", "Bosnian", "LTR", "Besim Korkut", "bs.korkut.xml"),
        QuranLangModel("bs", "Bosnian", "LTR", "Mustafa Mlivo", "bs.mlivo.xml"),
        QuranLangModel("bg", "Bulgarian", "LTR", "Tzvetan Theophanov", "bg.theophanov.xml"),
        QuranLangModel("cs", "Czech", "LTR", "Preklad I. Hrbek", "cs.hrbek.xml"),
        QuranLangModel("cs", "Czech", "LTR", "A. R. Nykl", "cs.nykl.xml"),
        QuranLangModel("nl", "Dutch", "LTR", "Salomo Keyzer", "nl.keyzer.xml"),
        QuranLangModel("nl", "Dutch", "LTR", "Fred Leemhuis", "nl.leemhuis.xml"),
        QuranLangModel("nl", "Dutch", "LTR", "Sofian S. Siregar", "nl.siregar.xml"),
        QuranLangModel("en", "English", "LTR", "Abdullah Yusuf Ali", "en.yusufali.xml"),
        QuranLangModel("en", "English", "LTR", "Ahmed Raza Khan", "en.ahmedraza.xml"),
        QuranLangModel("en", "English", "LTR", "Hilali & Khan", "en.hilali.xml"),
        QuranLangModel("en", "English", "LTR", "Mohammed Marmaduke William Pickthall", "en.pickthall.xml"),
        QuranLangModel("en", "English", "LTR", "Saheeh International", "en.sahih.xml"),
        QuranLangModel("en", "English", "LTR", "Talal Itani", "en.itani.xml"),
        QuranLangModel("fr", "French", "LTR", "Muhammad Hamidullah", "fr.hamidullah.xml"),
        QuranLangModel("de", "German", "LTR", "Abu Rida Muhammad ibn Ahmad ibn Rassoul", "de.aburida.xml"),
        QuranLangModel("de", "German", "LTR", "A. S. F. Bubenheim and N. Elyas", "de.bubenheim.xml"),
        QuranLangModel("de", "German", "LTR", "Adel Theodor Khoury", "de.khoury.xml"),
        QuranLangModel("de", "German", "LTR", "Amir Zaidan", "de.zaidan.xml"),
        QuranLangModel("it", "Italian", "LTR", "Hamza Roberto Piccardo", "it.piccardo.xml"),
        QuranLangModel("no", "Norwegian", "LTR", "Einar Berg", "no.berg.xml"),
        QuranLangModel("pt", "Portuguese", "LTR", "Samir El-Hayek", "pt.elhayek.xml"),
        QuranLangModel("ro", "Romanian", "LTR", "George Grigore", "ro.grigore.xml"),
        QuranLangModel("ru", "Russian", "LTR", "Ministry of Awqaf, Egypt", "ru.muntahab.xml"),
        QuranLangModel("ru", "Russian", "LTR", "Elmir Kuliev", "ru.kuliev.xml"),
        QuranLangModel("ru", "Russian", "LTR", "Magomed-Nuri Osmanovich Osmanov", "ru.osmanov.xml"),
        QuranLangModel("es", "Spanish", "LTR", "Raúl González Bórnez", "es.bornez.xml"),
        QuranLangModel("es", "Spanish", "LTR", "Julio Cortes", "es.cortes.xml"),
        QuranLangModel("es", "Spanish", "LTR", "Muhammad Isa García", "es.garcia.xml"),
        QuranLangModel("sv", "Swedish", "LTR", "Knut Bernström", "sv.bernstrom.xml"),
        QuranLangModel("tt", "Tatar", "LTR", "Yakub Ibn Nugman", "tt.nugman.xml"),
        QuranLangModel("ug", "Uyghur", "LTR", "Muhammad Saleh", "ug.saleh.xml"),
        QuranLangModel("uz", "Uzbek", "LTR", "Muhammad Sodik Muhammad Yusuf", "uz.sodik.xml")
    )

    /**
     * Stays empty until an asset loads successfully. translate treats emptiness as "not loaded
     * yet", so an asset that parses to an empty object makes every translate call try to load
     * again.
     */
    private var translations: Map<String, String> = mapOf()

    /**
     * The TypeToken keeps the generic Map<String, String> type, which Gson needs to build a typed
     * map. A null result is replaced with an empty map so the field is never null. Malformed JSON
     * throws before the assignment, so the previous map stays in place.
     */
    private fun parseTranslations(json: String) {
        val type = object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type
        val result = Gson().fromJson<Map<String, String>>(json, type)
        translations = result ?: mapOf()
    }

    /**
     * Leaving the map empty makes the next translate call reload from the saved language, which is
     * how a language saved with saveLanguage takes effect.
     */
    fun clearTranslations() {
        translations = mapOf()
    }

    /**
     * Reads the JSON written by saveLanguage and rebuilds it with Gson. When nothing has been
     * saved, it returns a Turkish model built from literals.
     */
    fun getSavedLanguage(): LangModel {
        val sharedPreferences = DefaultApplication.appContext
            .getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("saved_language", null)
        return if (json != null) {
            gson.fromJson(json, LangModel::class.java)
        } else {
            LangModel("tr", "Türkçe", "LTR", "tr_TR")
        }
    }

    /**
     * Works the same way as getSavedLanguage, but uses its own preference key. The default for a
     * first run is the "tr.diyanetisleriyeni.xml" entry.
     */
    fun getSavedQuranTranslation(): QuranLangModel {
        val sharedPreferences = DefaultApplication.appContext
            .getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("saved_quran_translation", null)
        return if (json != null) {
            gson.fromJson(json, QuranLangModel::class.java)
        } else {
            QuranLangModel("tr", "Turkish", "LTR", "Diyanet İşleri (Yeni)", "tr.diyanetisleriyeni.xml")
        }
    }

    /**
     * Lowercases the saved key before building the asset name, so a stored "TR" still opens
     * "languages/tr.json". If that load fails, it tries Turkish and ignores whether that attempt
     * succeeded.
     */
    fun ensureTranslationsLoaded(context: Context) {
        val savedLangKey = getSavedLanguage().key.lowercase(Locale.getDefault())
        if (!loadAssetTranslations(context, savedLangKey)) {
            loadAssetTranslations(context, "tr")
        }
    }

    /**
     * Unlike ensureTranslationsLoaded, this uses the key as stored. It returns false only when
     * both the saved language and "tr" fail, for example when a saved "de" asset and the "tr"
     * asset are both missing.
     */
    fun tryLoadSavedLanguage(context: Context): Boolean {
        val savedLangKey = getSavedLanguage().key
        return if (loadAssetTranslations(context, savedLangKey)) {
            true
        } else {
            loadAssetTranslations(context, "tr")
        }
    }

    /**
     * Builds the path from the raw key, reads the whole asset as UTF-8 and parses it. use closes
     * the stream even when parsing throws.
     */
    fun loadAssetTranslations(context: Context, langKey: String): Boolean {
        val assetName = "languages/$langKey.json"
        return try {
            context.assets.open(assetName).use { input ->
                val json = String(input.readBytes(), Charset.forName("UTF-8"))
                parseTranslations(json)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * apply writes in the background and returns at once. The loaded translations stay in the old
     * language until clearTranslations or loadAssetTranslations runs.
     */
    fun saveLanguage(langModel: LangModel) {
        val sharedPreferences = DefaultApplication.appContext
            .getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        editor.putString("saved_language", gson.toJson(langModel))
        editor.apply()
    }

    /**
     * Only stores the choice. Nothing in this object reads the XML file it names.
     */
    fun saveQuranTranslation(quranLangModel: QuranLangModel) {
        val sharedPreferences = DefaultApplication.appContext
            .getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        editor.putString("saved_quran_translation", gson.toJson(quranLangModel))
        editor.apply()
    }

    /**
     * Returns the translated text for a key, filled in with any arguments.
     */
    fun translate(key: String, vararg args: Any): String {
        // JSON daha yüklenmediyse önce yüklemeyi dene
        if (translations.isEmpty()) {
            try {
                tryLoadSavedLanguage(DefaultApplication.appContext)
            } catch (e: Exception) {
                // Yüklenemezse devam, yedek olarak orijinal anahtar kullanılacak
            }
        }
        // A missing key returns itself, so translate("foo") gives "foo" when "foo" has no entry.
        val raw = translations[key] ?: key
        // With arguments, the text acts as a format pattern; for example, "%d vakit" with 5 gives
        // "5 vakit". A specifier that does not match its argument throws, and nothing here catches
        // it. Without arguments the text is returned as is, so a literal "%" is safe.
        val result = if (args.isNotEmpty()) {
            String.format(Locale.getDefault(), raw, *args)
        } else {
            raw
        }
        return result
    }
}
