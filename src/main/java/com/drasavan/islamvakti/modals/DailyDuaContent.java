/*
 * Carries one content entry: a title, reading, meaning, HTML text and two nullable integer ids. It
 * is Parcelable so it can be passed between Android components, and the parcel layout is defined
 * jointly by the Parcel constructor and writeToParcel.
 */
package com.drasavan.islamvakti.modals;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyDuaContent implements Parcelable {

    public String meaning;
    public String reading;
    public String title;
    public String html;
    public Integer id;
    public Integer category_id;

    /**
     * Parameter order differs from field order: the two ids come first, then html, title, reading
     * and meaning.
     */
    public DailyDuaContent(Integer id,Integer category_id,String html, String title, String reading, String meaning) {
        this.id=id;
        this.category_id=category_id;
        this.meaning = meaning;
        this.reading = reading;
        this.title = title;
        this.html = html;
    }

    /**
     * Must read in exactly the order writeToParcel writes: four strings, then, for each Integer, a
     * presence byte. The int follows only when that byte is 1.
     */
    protected DailyDuaContent(Parcel in) {
        meaning = in.readString();
        reading = in.readString();
        title = in.readString();
        html = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            category_id = null;
        } else {
            category_id = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meaning);
        dest.writeString(reading);
        dest.writeString(title);
        dest.writeString(html);
        // A null Integer cannot go through writeInt, so a 0 byte marks null and a 1 byte comes
        // before the value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (category_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(category_id);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DailyDuaContent> CREATOR = new Parcelable.Creator<DailyDuaContent>() {
        @Override
        public DailyDuaContent createFromParcel(Parcel in) {
            return new DailyDuaContent(in);
        }

        @Override
        public DailyDuaContent[] newArray(int size) {
            return new DailyDuaContent[size];
        }
    };
}
