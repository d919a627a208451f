/*
 * Implements the settings contract on Android SharedPreferences. Each write opens a new editor and
 * finishes with apply, which updates memory at once and writes to disk in the background. Objects
 * are stored as JSON strings made by the injected serializer and parsed back into the requested
 * class. Doubles are kept as floats, so they lose precision.
 */
package app.core;

import android.content.SharedPreferences;

public class SharedPrefsStore implements Preferences {
    private SharedPreferences prefs;
    private JsonSerializer serializer;

    @Override // app.core.Preferences
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public SharedPrefsStore(SharedPreferences preferences, JsonSerializer serializer) {
        prefs = preferences;
        this.serializer = serializer;
    }

    @Override // app.core.Preferences
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override // app.core.Preferences
    public void putObject(String key, Object value) {
        SharedPreferences.Editor edit = prefs.edit();
        // The cast requires toJson to return a String, as GsonSerializer does.
        edit.putString(key, (String) serializer.toJson(value));
        edit.apply();
    }

    @Override // app.core.Preferences
    public Object getObject(String key, Class type) {
        // A missing key reads as an empty string, so missing keys and stored empty strings both
        // give null instead of being parsed.
        String json = prefs.getString(key, "");
        if (json.length() > 0) {
            return serializer.fromJson(json, type);
        }
        return null;
    }

    @Override // app.core.Preferences
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override // app.core.Preferences
    public double getDouble(String key, double defaultValue) {
        // The value round-trips through float: after putDouble(key, 0.1) this returns
        // 0.10000000149011612, not 0.1.
        return (double) prefs.getFloat(key, (float) defaultValue);
    }

    @Override
    public void putDouble(String key, double value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, (float) value);
        editor.apply();
    }

    @Override // app.core.Preferences
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override // app.core.Preferences
    public boolean getBoolean(String key, boolean defaultValue) {
        // As with SharedPreferences, reading a key that was stored under another type throws
        // ClassCastException.
        return prefs.getBoolean(key, defaultValue);
    }

    @Override // app.core.Preferences
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override // app.core.Preferences
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override // app.core.Preferences
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override // app.core.Preferences
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
