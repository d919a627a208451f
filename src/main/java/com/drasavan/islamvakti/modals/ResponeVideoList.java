/*
 * Holds a title and a list of Items. data stays null until setData is called, so callers must
 * check it before iterating.
 */
package com.drasavan.islamvakti.modals;

import java.util.List;

public class ResponeVideoList {
    private String title;
    private List<Items> data = null;

    public List<Items> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<Items> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
