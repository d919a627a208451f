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
    public void putLong(String str, long j) {
        SharedPreferences.Editor with = prefs.edit();
        with.putLong(str, j);
        with.apply();
    }

    @Override // app.core.Preferences
    public void putObject(String key, Object value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, (String) serializer.toJson(value));
        edit.apply();
    }

    @Override // app.core.Preferences
    public Object getObject(String str, Class cls) {
        String string = prefs.getString(str, "");
        if (string.length() > 0) {
            return serializer.fromJson(string, cls);
        }
        return null;
    }

    @Override // app.core.Preferences
    public void putBoolean(String str, boolean z) {
        SharedPreferences.Editor with = prefs.edit();
        with.putBoolean(str, z);
        with.apply();
    }

    @Override // app.core.Preferences
    public double getDouble(String key, double defaultValue) {
        return (double) prefs.getFloat(key, (float) defaultValue);
    }

    @Override
    public void putDouble(String key, double value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, (float) value);
        editor.apply();
    }

    @Override // app.core.Preferences
    public void putInt(String str, int i) {
        SharedPreferences.Editor with = prefs.edit();
        with.putInt(str, i);
        with.apply();
    }

    @Override // app.core.Preferences
    public boolean getBoolean(String str, boolean z) {
        return prefs.getBoolean(str, z);
    }

    @Override // app.core.Preferences
    public int getInt(String str, int i) {
        return prefs.getInt(str, i);
    }

    @Override // app.core.Preferences
    public long getLong(String str, long j) {
        return prefs.getLong(str, j);
    }

    @Override // app.core.Preferences
    public String getString(String str, String str2) {
        return prefs.getString(str, str2);
    }

    @Override // app.core.Preferences
    public void putString(String str, String str2) {
        SharedPreferences.Editor with = prefs.edit();
        with.putString(str, str2);
        with.apply();
    }
}
