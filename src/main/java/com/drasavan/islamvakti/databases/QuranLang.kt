/*
 * Mutable record for one translation entry, holding its key, name, direction, translator and
 * filename.
 */
package com.drasavan.islamvakti.databases

data class QuranLang(
    var key: String,
    var name: String,
    var direction: String,
    var translator: String,
    var filename: String,
)
