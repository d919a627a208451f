/*
 * Pairs a submenu title with the Android resource id of its icon.
 */
package com.drasavan.islamvakti.modals

data class SubMenu(
    val title: String,
    val iconResId: Int
)
