package com.drasavan.islamvakti.modals;

/**
 * One Friday sermon of the hutbeurls.json feed: its title and the page that holds it.
 */
public class ResponeHutbeUrls {

    private final String title;
    private final String url;

    public ResponeHutbeUrls(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
