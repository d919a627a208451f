package com.drasavan.islamvakti.modals;

/**
 * One picture of the wallpaper2.json feed: its name, thumbnail and full-size link.
 */
public class Wallpaper {

    private String name;
    private String thumb;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
