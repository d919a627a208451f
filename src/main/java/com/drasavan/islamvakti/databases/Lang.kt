/*
 * Mutable language record: key, name, direction, optional local identifier defaulting to null.
 */
package com.drasavan.islamvakti.databases

data class  Lang(
    var key: String,
    var name: String,
    var direction: String,
    var localIdentifier: String? = null
)
