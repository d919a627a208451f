/*
 * Pairs a title with an image id; both are public and nullable.
 */
package com.drasavan.islamvakti.modals;

public class BizeUlasItem {
    public String title;
    public Integer imageID;
    public BizeUlasItem(String title, Integer imageID)
    {
        this.title=title;
        this.imageID=imageID;
    }
}
