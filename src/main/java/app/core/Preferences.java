/*
 * Key-value settings contract whose typed getters take a default returned for missing keys, plus
 * object storage and key removal. Objects are written with putObject and read back with getObject
 * by the same key and a target class.
 */
package app.core;

public interface Preferences {
    void putLong(String key, long value);
    void putObject(String key, Object value);
    Object getObject(String key, Class type);
    void putBoolean(String key, boolean value);

    double getDouble(String key, double defaultValue);
    void putDouble(String key, double value);

    void putInt(String key, int value);
    boolean getBoolean(String key, boolean defaultValue);
    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);
    String getString(String key, String defaultValue);
    void putString(String key, String value);

    void remove(String key);
}
