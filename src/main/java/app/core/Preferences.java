package app.core;

public interface Preferences {
    void putLong(String str, long j);
    void putObject(String str, Object obj);
    Object getObject(String str, Class cls);
    void putBoolean(String str, boolean z);

    double getDouble(String str, double d);
    void putDouble(String str, double d);

    void putInt(String str, int i);
    boolean getBoolean(String str, boolean z);
    int getInt(String str, int i);

    long getLong(String str, long j);
    String getString(String str, String str2);
    void putString(String str, String str2);

    void remove(String str);
}
