/*
 * Holds a fixed catalog of Quran translations as one static list of QuranLang entries, built once
 * when the class loads and read through a single shared instance. Each entry passes five strings
 * in the same order: a two-letter language code, the language's English name, a text direction,
 * the translation's display name, and an XML file name. Nothing here loads those files or filters
 * the list. A caller gets the whole list and picks entries by code, direction or file name itself.
 */
package com.drasavan.islamvakti.databases;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * The class is final and has a private constructor, so INSTANCE is the only way to reach
 * getQuranTranslations(). The list itself is static, so every caller sees the same entries in the
 * same order.
 */
public final class Language {

    /**
     * This is created eagerly during class initialization, at the same time as the static list
     * below. It holds no state of its own and only gives callers an object to call the getter on.
     */
    public static final Language INSTANCE = new Language();

    private static final List<QuranLang> quranTranslations = CollectionsKt.listOf(new QuranLang[]{
            // Turkish translations (31 total)
            new QuranLang("tr", "Turkish", "LTR", "Abdulbaki Go\u0308lp\u0131narl\u0131", "tr.abdulbakigolpinarli.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Abdullah Parl\u0131yan", "tr.abdullahparliyan.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Abdullah Ahmet Akgu\u0308l", "tr.abdullahahmetakgul.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Ahmet Tekin", "tr.ahmettekin.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Ahmet Varol", "tr.ahmetvarol.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Ali Bulac\u0327", "tr.alibulac.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Ali Fikri Yavuz", "tr.alifikriyavuz.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Bahaeddin Sag\u0306lam", "tr.bahaeddinsaglam.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Bayraktar Bayrakl\u0131", "tr.bayraktarbayrakli.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Cemal Ku\u0308lu\u0308nkog\u0306lu", "tr.cemalkulunkoglu.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Diyanet I\u0307s\u0327leri (Eski)", "tr.diyanetislerieski.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Diyanet I\u0307s\u0327leri (Yeni)", "tr.diyanetisleriyeni.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Diyanet Vakf\u0131", "tr.diyanetvakfi.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Edip Yu\u0308ksel", "tr.edipyuksel.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Elmal\u0131l\u0131 Hamdi Yaz\u0131r", "tr.elmalilihamdibuyuk.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Elmal\u0131l\u0131 (Orjinal)", "tr.elmaliliorjinal.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Hasan Basri C\u0327antay", "tr.hasanbasricantay.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Hayrat Nes\u0327riyat", "tr.hayratnesriyat.xml"),
            new QuranLang("tr", "Turkish", "LTR", "I\u0307lyas Yorulmaz", "tr.ilyasyorulmaz.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Kadri C\u0327elik", "tr.kadricelik.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Mahmut K\u0131sa", "tr.mahmutkisa.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Mehmet Tu\u0308rk", "tr.mehmetturk.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Muhammed Esed", "tr.muhammedesed.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Mustafa I\u0307slamog\u0306lu", "tr.mustafaislamoglu.xml"),
            new QuranLang("tr", "Turkish", "LTR", "O\u0308mer Nasuhi Bilmen", "tr.omernasuhibilmen.xml"),
            new QuranLang("tr", "Turkish", "LTR", "S\u0327aban Piris\u0327", "tr.sabanpiris.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Suat Y\u0131ld\u0131r\u0131m", "tr.suatyildirim.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Su\u0308leyman Ates\u0327", "tr.suleymanates.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Su\u0308leymaniye Vakf\u0131", "tr.suleymaniyevakfi.xml"),
            new QuranLang("tr", "Turkish", "LTR", "U\u0308mit S\u0327ims\u0327ek", "tr.umitsimsek.xml"),
            new QuranLang("tr", "Turkish", "LTR", "Yas\u0327ar Nuri O\u0308ztu\u0308rk", "tr.yasarnuriozturk.xml"),
            // Albanian translations (3 total)
            new QuranLang("sq", "Albanian", "LTR", "Hasan Efendi Nahi", "sq.nahi.xml"),
            new QuranLang("sq", "Albanian", "LTR", "Feti Mehdiu", "sq.mehdiu.xml"),
            new QuranLang("sq", "Albanian", "LTR", "Sherif Ahmeti", "sq.ahmeti.xml"),
            // Arabic translations (2 total)
            new QuranLang("ar", "Arabic", "RTL", "Jalal ad-Din al-Mahalli and Jalal ad-Din as-Suyuti", "ar.jalalayn.xml"),
            new QuranLang("ar", "Arabic", "RTL", "King Fahad Quran Complex", "ar.muyassar.xml"),
            // Azerbaijani translations (2 total)
            new QuranLang("az", "Azerbaijani", "LTR", "Vasim Mammadaliyev and Ziya Bunyadov", "az.mammadaliyev.xml"),
            new QuranLang("az", "Azerbaijani", "LTR", "Alikhan Musayev", "az.musayev.xml"),
            // Bosnian translations (2 total)
            new QuranLang("bs", "Bosnian", "LTR", "Besim Korkut", "bs.korkut.xml"),
            new QuranLang("bs", "Bosnian", "LTR", "Mustafa Mlivo", "bs.mlivo.xml"),
            // Bulgarian translations (1 total)
            new QuranLang("bg", "Bulgarian", "LTR", "Tzvetan Theophanov", "bg.theophanov.xml"),
            // Czech translations (2 total)
            new QuranLang("cs", "Czech", "LTR", "Preklad I. Hrbek", "cs.hrbek.xml"),
            new QuranLang("cs", "Czech", "LTR", "A. R. Nykl", "cs.nykl.xml"),
            // Dutch translations (3 total)
            new QuranLang("nl", "Dutch", "LTR", "Salomo Keyzer", "nl.keyzer.xml"),
            new QuranLang("nl", "Dutch", "LTR", "Fred Leemhuis", "nl.leemhuis.xml"),
            new QuranLang("nl", "Dutch", "LTR", "Sofian S. Siregar", "nl.siregar.xml"),
            // English translations (6 total)
            new QuranLang("en", "English", "LTR", "Abdullah Yusuf Ali", "en.yusufali.xml"),
            new QuranLang("en", "English", "LTR", "Ahmed Raza Khan", "en.ahmedraza.xml"),
            new QuranLang("en", "English", "LTR", "Hilali & Khan", "en.hilali.xml"),
            new QuranLang("en", "English", "LTR", "Mohammed Marmaduke William Pickthall", "en.pickthall.xml"),
            new QuranLang("en", "English", "LTR", "Saheeh International", "en.sahih.xml"),
            new QuranLang("en", "English", "LTR", "Talal Itani", "en.itani.xml"),
            // French translations (1 total)
            new QuranLang("fr", "French", "LTR", "Muhammad Hamidullah ", "fr.hamidullah.xml"),
            // German translations (4 total)
            new QuranLang("de", "German", "LTR", "Abu Rida Muhammad ibn Ahmad ibn Rassoul", "de.aburida.xml"),
            new QuranLang("de", "German", "LTR", "A. S. F. Bubenheim and N. Elyas", "de.bubenheim.xml"),
            new QuranLang("de", "German", "LTR", "Adel Theodor Khoury", "de.khoury.xml"),
            new QuranLang("de", "German", "LTR", "Amir Zaidan", "de.zaidan.xml"),
            // Italian translations (1 total)
            new QuranLang("it", "Italian", "LTR", "Jalal ad-Din al-Mahalli and Jalal ad-Din as-Suyuti", "it.piccardo.xml"),
            // Norwegian translations (1 total)
            new QuranLang("no", "Norwegian", "LTR", "Einar Berg", "no.berg.xml"),
            // Portuguese translations (1 total)
            new QuranLang("pt", "Portuguese", "LTR", "Samir El-Hayek", "pt.elhayek.xml"),
            // Romanian translations (1 total)
            new QuranLang("ro", "Romanian", "LTR", "George Grigore", "ro.grigore.xml"),
            // Russian translations (3 total)
            new QuranLang("ru", "Russian", "LTR", "Ministry of Awqaf, Egypt", "ru.muntahab.xml"),
            new QuranLang("ru", "Russian", "LTR", "Elmir Kuliev", "ru.kuliev.xml"),
            new QuranLang("ru", "Russian", "LTR", "Magomed-Nuri Osmanovich Osmanov", "ru.osmanov.xml"),
            // Spanish translations (3 total)
            new QuranLang("es", "Spanish", "LTR", "Ra\u00fal Gonz\u00e1lez B\u00f3rnez", "es.bornez.xml"),
            new QuranLang("es", "Spanish", "LTR", "Julio Cortes", "es.cortes.xml"),
            new QuranLang("es", "Spanish", "LTR", "Muhammad Isa Garc\u00eda", "es.garcia.xml"),
            // Swedish translations (1 total)
            new QuranLang("sv", "Swedish", "LTR", "Knut Bernstr\u00f6m", "sv.bernstrom.xml"),
            // Tatar translations (1 total)
            new QuranLang("tt", "Tatar", "LTR", "Yakub Ibn Nugman", "tt.nugman.xml"),
            // Uyghur translations (1 total)
            new QuranLang("ug", "Uyghur", "LTR", "Muhammad Saleh", "ug.saleh.xml"),
            // Uzbek translations (1 total)
            new QuranLang("uz", "Uzbek", "LTR", "Muhammad Sodik Muhammad Yusuf", "uz.sodik.xml")
    });

    /**
     * Private, so no further instances can be created from outside the class. The list is static,
     * so it would not depend on an instance anyway.
     */
    private Language() {
    }

    /**
     * Returns the same list object on every call and builds no copy or filtered view. Any change a
     * caller made to it would show up for every other caller. The order of the list is the grouped
     * order set up in the initializer.
     */
    public final List<QuranLang> getQuranTranslations() {
        // No null check is needed here, because the static initializer always assigns this field
        // before any instance or getter can be used.
        return quranTranslations;
    }
}
