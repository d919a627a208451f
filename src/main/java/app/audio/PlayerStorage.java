/*
 * Saves a playlist and the current track position in one private SharedPreferences file. The list
 * is kept as Gson JSON under "audioArrayList" and the index as an int under "audioIndex". Each
 * method reopens the preferences from the stored context, so no setup call is needed before using
 * any of them. Saves use apply, which writes in the background, while clear uses commit, which
 * writes before it returns.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PlayerStorage {
    private SharedPreferences preferences;
    /**
     * Every method opens the preferences file by this name, so changing it leaves earlier saved
     * data unread.
     */
    private final String prefsName = " com.example.audioplayer.STORAGE";
    private Context context;

    public PlayerStorage(Context context) {
        this.context = context;
    }

    public void clear() {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public ArrayList getAudioList() {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("audioArrayList", null);
        Type type = new TypeToken<ArrayList<AudioItem>>() {
        }.getType();
        // When no list has been saved, json is null and Gson returns null, so callers get null
        // rather than an empty list.
        return gson.fromJson(json, type);
    }

    public int getAudioIndex() {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // -1 marks that no index was ever saved, since real list positions start at 0.
        return preferences.getInt("audioIndex", -1);//return -1 if no data found
    }

    /**
     * The list is raw, so Gson serializes whatever elements it holds; getAudioList reads the JSON
     * back as AudioItem objects, so only AudioItem lists round-trip.
     */
    public void saveAudioList(ArrayList list) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("audioArrayList", json);
        editor.apply();
    }

    public void saveAudioIndex(int index) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("audioIndex", index);
        editor.apply();
    }
}
