/*
 * Four constants, plus an entries list built once from values() when the class loads and shared by
 * every getEntries() call.
 */
package com.drasavan.islamvakti.databases;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DailyItemType {
    AYET,
    DUA,
    HADIS,
    MESNEVI;

    private static final EnumEntries<DailyItemType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DailyItemType> getEntries() {
        return entries;
    }
}
