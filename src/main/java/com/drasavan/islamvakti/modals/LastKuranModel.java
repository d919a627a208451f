package com.drasavan.islamvakti.modals;

/**
 * The last opened surah of the simple Quran, stored under LAST_KURAN.
 */
public class LastKuranModel {

    private String id;
    private String title;

    public LastKuranModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
