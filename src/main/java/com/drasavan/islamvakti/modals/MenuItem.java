/*
 * Holds a title, an image id and a MenuItemType for one menu entry; all three fields are public
 * and mutable.
 */
package com.drasavan.islamvakti.modals;

public class MenuItem {
    public String title;
    public Integer imageID;
    public MenuItemType type;
    public MenuItem(String title, Integer imageID,MenuItemType type)
    {
        this.title=title;
        this.imageID=imageID;
        this.type=type;
    }
}
