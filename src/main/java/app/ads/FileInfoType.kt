/*
 * Names each downloadable content kind and pairs it with a lowercase string value.
 */
package app.ads

enum class FileInfoType(val value: String) {
    CONTENT("content"),
    DAILY("daily"),
    DUALAR("dualar"),
    SURELER("sureler"),
    ESMAULHUSNA("esmaulhusna"),
    KURANBASIT("kuranbasit"),
    YASIN("yasin"),
    TORSARIO("torsario"),
    DUALAR_DIYANET("dualar_diyanet"),
    DINIHIKAYELER("dinihikayeler"),
    KIRKHADIS("kirkhadis"),
    MESAJLAR("mesajlar"),
    SITTE("sitte"),
    KELIMELER("kelimeler"),
    TEFSIR("tefsir"),
    KURAN("kuran"),
    VERSION("version");

    companion object {
        /**
         * Exact, case-sensitive match on value; returns null for unknown strings, e.g. "Kuran"
         * gives null.
         */
        fun fromValue(value: String): FileInfoType? {
            return FileInfoType.values().firstOrNull { it.value == value }
        }
    }
}
