package com.drasavan.islamvakti.modals;

import java.util.List;

/**
 * The radio stations of the radyo.json feed.
 */
public class ResponeRadioList {

    private List<Items> data;

    public List<Items> getData() {
        return data;
    }

    public void setData(List<Items> data) {
        this.data = data;
    }
}
