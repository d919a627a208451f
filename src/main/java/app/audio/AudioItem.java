/*
 * Holds one audio track's title, album, artist, file path, genre and favorite flag, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor reads the fields back
 * in the same order that writeToParcel writes them, and CREATOR sends every unparcel through that
 * constructor. PlayerStorage also stores lists of these objects as Gson JSON.
 */
package app.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioItem implements Parcelable {
    private String title;
    private String album;
    private String artist;
    private String path;
    private String genre;
    private boolean favorite;

    public AudioItem() {
    }

    public AudioItem(String title, String album, String artist, String path) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.path = path;
        // Genre is left null by this constructor, and it is still written to and read from the
        // parcel.
        this.favorite = false;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, since a parcel has no
     * field names; swapping two reads would silently put one string into the wrong field.
     */
    protected AudioItem(Parcel in) {
        title = in.readString();
        album = in.readString();
        artist = in.readString();
        path = in.readString();
        genre = in.readString();
        // Favorite travels as an int: 1 restores true and any other value restores false.
        favorite = in.readInt() == 1;
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(path);
        dest.writeString(genre);
        dest.writeInt(favorite ? 1 : 0);
    }
}
