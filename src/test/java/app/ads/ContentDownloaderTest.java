/*
 * Robolectric tests that drive ContentDownloader against the server named by the build's system
 * property. openScreen resets the app's statics and caches and opens a ChildActivity for the
 * downloader's dialog. await runs one downloader action and pumps the main looper until each
 * awaited type has reported. download combines the two and asserts success for each type, and the
 * tests then check the files left behind and the version comparison.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;

import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.QuranLangModel;

import app.core.DirectoryFileStore;
import app.data.ApiProvider;
import app.data.FileStore;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloads from the stand-in server (-Dserver.url), the way the menu asks for content. */
@RunWith(RobolectricTestRunner.class)
public class ContentDownloaderTest {

    /**
     * Writes a static field by reflection, private ones included; because the receiver is null, an
     * instance field makes the call fail.
     */
    private static void set(Class<?> owner, String field, Object value) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Opens a screen (the downloader shows its dialog over the current activity). Robolectric gives
     * each test its own cache dir, while the app keeps the first one in statics: start afresh.
     */
    public static void openScreen() throws ReflectiveOperationException {
        // The cache path and the file store built on it are replaced together so both point at
        // this test's directory, and the two instance fields are reset to null.
        DefaultApplication.cacheDirPath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        set(DefaultApplication.class, "cache", new DirectoryFileStore(DefaultApplication.cacheDirPath));
        set(FileStore.class, "instance", null);
        set(ApiProvider.class, "instance", null);
        // FileProvider keeps a static map in sCache; clearing it drops entries resolved while an
        // earlier test's directories were in use.
        Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Bundle data = new Bundle();
        // An empty text is enough for the web content screen to come up as the host activity.
        data.putString("TEXT_TAG", "");
        Robolectric.buildActivity(ChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", "app.fragment.WebContentFragment").putExtra("Data", data)).setup();
    }

    /** Runs action with a fresh downloader and waits until each awaited type has reported. */
    public static Map<FileInfoType, Boolean> await(java.util.function.Consumer<ContentDownloader> action, FileInfoType... awaited) {
        Map<FileInfoType, Boolean> results = new HashMap<>();
        // A new downloader for each call keeps reports from earlier calls out of this map.
        ContentDownloader downloader = new ContentDownloader();
        // The map keeps the last flag per type, so a type that reports twice keeps its later
        // value.
        downloader.setListener((type, success) -> results.put(type, success));
        action.accept(downloader);
        // The loop ends when every awaited type is present or after 15 seconds. On timeout the map
        // is returned as it is, so a missing type reads as null in the caller's assertions.
        long end = System.currentTimeMillis() + 15000;
        while (!results.keySet().containsAll(Arrays.asList(awaited)) && System.currentTimeMillis() < end) {
            // Idling the main looper delivers callbacks posted there; the short sleep gives
            // background work time to finish.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return results;
    }

    public static void download(FileInfoType... types) throws ReflectiveOperationException {
        openScreen();
        Map<FileInfoType, Boolean> results = await(d -> d.downloadFileInfos(Arrays.asList(types)), types);
        for (FileInfoType type : types) {
            // Comparing with Boolean.TRUE makes both a false report and no report (null) fail.
            assertEquals(type + " downloaded", Boolean.TRUE, results.get(type));
        }
    }

    @Test
    public void downloadUnzipsTheIndexEntryAndUpToDateFollowsTheVersions() throws Exception {
        // This instance is used only for isUpToDate; the download itself runs on the fresh
        // downloader inside download.
        ContentDownloader downloader = new ContentDownloader();
        download(FileInfoType.CONTENT);

        assertTrue(new File(DefaultApplication.getCacheDirPath(), "content_tr.sqlite").isFile());
        // After unpacking, the sqlite file exists and nothing named content_tr remains.
        assertFalse(new File(DefaultApplication.getCacheDirPath(), "content_tr").exists());
        assertFalse(downloader.isUpToDate(FileInfoType.CONTENT)); // no version list fetched yet

        // isUpToDate can only match once the version list has been fetched; after that, CONTENT is
        // up to date while MESAJLAR, which has no downloaded file, is not.
        assertEquals(Boolean.TRUE, await(ContentDownloader::downloadVersion, FileInfoType.VERSION).get(FileInfoType.VERSION));
        assertTrue(downloader.isUpToDate(FileInfoType.CONTENT));
        assertFalse(downloader.isUpToDate(FileInfoType.MESAJLAR)); // listed, not downloaded

        File versions = new File(DefaultApplication.getCacheDirPath(), "files_android_tr_version");
        // Overwriting the stored version list with version 2 for content_tr turns CONTENT stale
        // without another fetch, which shows that isUpToDate reads this file.
        try (FileWriter w = new FileWriter(versions)) {
            w.write("[{\"fileURL\":\"\",\"fileName\":\"content_tr\",\"fileType\":\"zip\",\"version\":2,\"key\":\"content\"}]");
        }
        assertFalse(downloader.isUpToDate(FileInfoType.CONTENT));
    }

    @Test
    public void aFailedDownloadReportsItsType() throws Exception {
        openScreen();
        // A translation file name the server does not serve, so the KURAN download is expected to
        // report false.
        QuranLangModel missing = new QuranLangModel("tr", "Türkçe", "ltr", "Nobody", "tr.nobody.xml");

        assertEquals(Boolean.FALSE, await(d -> d.downloadQuranTranslation(missing), FileInfoType.KURAN).get(FileInfoType.KURAN));
    }
}
