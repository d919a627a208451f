/*
 * Singleton that takes the application's file cache and preferences from DefaultApplication when
 * the first instance is built, and hands file lookups by key to that cache.
 */
package app.data;

import app.core.Preferences;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.io.File;

public class FileStore {


    private static FileStore instance;
    private app.core.FileStore fileStorage = DefaultApplication.getCache();
    private Preferences preferences = DefaultApplication.getAppSettings();

    private FileStore() {

    }

    public static FileStore getInstance() {
        if (instance == null) {
            instance = new FileStore();
        }
        return instance;
    }

    public File getFile(String key) {
        return fileStorage.getFile(key);
    }



}
