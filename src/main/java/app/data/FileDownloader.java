/*
 * Downloads audio, content files, a per-language file index and Quran translations into the app
 * cache directory with PRDownloader, reusing a file the FileStore already has. Most download
 * methods first ask fileCache.getFile for their name, report a hit through onFileReady and return;
 * otherwise they start a download whose progress, error and completion go to the FileCallback,
 * with the finished file read back from the store by name. The load methods instead call
 * RemoteClient and adapt its ResponseCallback to the inherited ResultCallback.
 */
package app.data;

import android.text.format.DateUtils;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.FileInfo;
import com.drasavan.islamvakti.modals.QuranLangModel;
import com.drasavan.islamvakti.modals.ResponeRadioList;

import app.ads.LanguageManager;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import java.io.File;
import java.util.List;

public class FileDownloader extends BaseDownloader {

    /**
     * Only hands the three collaborators to BaseDownloader, which keeps them in protected fields.
     */
    public FileDownloader(FileStore fileCache, ApiClient apiClient, RemoteClient remoteClient) {
        super(fileCache, apiClient, remoteClient);
    }

    /**
     * The store lookup is keyed by storeKey, while the URL and the lookup after the download are
     * keyed by fileName.
     */
    public void downloadAudio(String storeKey, String fileName, FileCallback callback) {
        // On a hit onFileReady runs synchronously before this method returns; on a miss it runs
        // later from the completion listener.
        File file = fileCache.getFile(storeKey);

        if (file != null) {
            callback.onFileReady(file);
            return;
        }

        // The URL carries a .zip suffix, but the file is saved and later read under fileName
        // without it.
        String url = ServerUrl.of("https://www.media-host.example/islamvakti/audio/" + fileName + ".zip");

        PRDownloader.download(
            url,
            DefaultApplication.cacheDirPath,
            fileName
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                // The finished file is looked up again by name rather than built from the save
                // path, so the callback gets whatever fileCache.getFile returns.
                callback.onFileReady(fileCache.getFile(fileName));
            }
        });
    }

    /**
     * Both the store key and the saved name come from getFileName(), so two FileInfo entries with
     * the same name share one cached file even if their URLs differ.
     */
    public void downloadFile(FileInfo fileInfo, FileCallback callback) {
        String fileName = fileInfo.getFileName();
        String fileURL = fileInfo.getFileURL();

        File file = fileCache.getFile(fileName);
        if (file != null) {
            callback.onFileReady(file);
            return;
        }

        PRDownloader.download(
            fileURL,
            DefaultApplication.cacheDirPath,
            fileName
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                callback.onFileReady(fileCache.getFile(fileName));
            }
        });
    }

    public void downloadFileIndex(FileCallback callback) {
        // The index name includes the saved language key, so each language keeps its own index; a
        // key of en gives files_android_en, fetched as files_android_en.json.
        String fileName = "files_android_" + LanguageManager.INSTANCE.getSavedLanguage().getKey();
        String fileUrl = ServerUrl.of("https://cdn.media-host.example/islamvakti/" + fileName + ".json");
        File file = fileCache.getFile(fileName);

        // Once an index exists it is returned as is; refreshing is left to checkFileIndexUpdate,
        // which fetches into a separate _version file.
        if (file != null) {
            callback.onFileReady(file);
            return;
        }

        PRDownloader.download(
            fileUrl,
            DefaultApplication.cacheDirPath,
            fileName
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                callback.onFileReady(fileCache.getFile(fileName));
            }
        });
    }

    /**
     * Unlike the other download methods, this one can return with no callback at all when the
     * marker is fresh, and it reports no progress.
     */
    public void checkFileIndexUpdate(FileCallback callback) {
        
        String fileName = "files_android_" + LanguageManager.INSTANCE.getSavedLanguage().getKey();
        String fileUrl = ServerUrl.of("https://cdn.media-host.example/islamvakti/" + fileName + ".json");
        // The download is saved under the _version name, so the marker's timestamp comes from this
        // save. The ready callback looks up the same _version name.
        String exportPath = fileName + "_version";
        
        // Skip the refresh while the version marker file is less than a week old
        File file = fileCache.getFile(exportPath);
        if (file != null && file.exists()) {
            long lastModified = file.lastModified();
            long currentTime = System.currentTimeMillis();
            // WEEK_IN_MILLIS is 604800000; a marker saved three days ago gives a difference of
            // about 259200000, which is smaller, so the method stops here.
            if (currentTime - lastModified < DateUtils.WEEK_IN_MILLIS) {
                return;
            }
        }

        // A missing marker, or one at least a week old, leads to a fresh download saved under the
        // _version name.
        PRDownloader.download(
            fileUrl,
            DefaultApplication.cacheDirPath,
            exportPath
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) { }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                callback.onFileReady(fileCache.getFile(exportPath));
            }
        });
    }

    public void downloadQuranLanguage(QuranLangModel translation, FileCallback callback) {
        // The .zip suffix is part of the name used for the store lookup, the saved file and the
        // ready lookup, unlike downloadAudio where only the URL has it.
        String filename = translation.getFilename() + ".zip";
        String url = ServerUrl.of("https://cdn.media-host.example/islamvakti/quran/" + filename);

        File file = fileCache.getFile(filename);
        if (file != null) {
            callback.onFileReady(file);
            return;
        }

        PRDownloader.download(
            url,
                DefaultApplication.cacheDirPath,
                filename
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                callback.onFileReady(fileCache.getFile(filename));
            }
        });
    }

    public void downloadMemorizationAudio(String filename, FileCallback callback) {
        // The store is first checked under a separator-prefixed ezber subpath, such as /ezber/name
        // on Android, while the download is saved in the cache root under the bare filename and
        // read back by that name.
        String exportPath = System.getProperty("file.separator") + "ezber" + System.getProperty("file.separator") + filename;
        File file = fileCache.getFile(exportPath);

        if (file != null) {
            callback.onFileReady(file);
            return;
        }

        String url = ServerUrl.of("https://www.media-host.example/islamvakti/audio/kuran/" + filename + ".zip");

        PRDownloader.download(
            url,
            DefaultApplication.cacheDirPath,
            filename
        ).build()
        .setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                callback.onProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onError(Error error) {
                callback.onFailure(error.toString());
            }
            @Override
            public void onDownloadComplete() {
                callback.onFileReady(fileCache.getFile(filename));
            }
        });
    }

    /**
     * Adapts RemoteClient's hutbe URL fetch: onNoData becomes onError, onFailure passes through,
     * and the ApiResult value is cast to a raw List.
     */
    public void loadSermonLinks(ResultCallback callback) {
        this.remoteClient.fetchHutbeUrls(new ResponseCallback() {
            @Override
            public void onNoData(String errorMsg) {
                callback.onError(errorMsg);
            }
            @Override
            public void onSuccess(ApiResult apiResult) {
                // If the value is not a List, the cast throws ClassCastException inside this
                // callback.
                callback.onSuccess((List) apiResult.getValue());
            }
            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    /**
     * Same adaptation for the radio list, except the value is cast to ResponeRadioList and passed
     * whole.
     */
    public void loadRadios(ResultCallback callback) {
        this.remoteClient.fetchRadioList(new ResponseCallback() {
            @Override
            public void onNoData(String errorMsg) {
                callback.onError(errorMsg);
            }
            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((ResponeRadioList) apiResult.getValue());
            }
            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }

    /**
     * Same adaptation for wallpapers, passing the value on as a raw List.
     */
    public void loadWallpapers(ResultCallback callback) {
        this.remoteClient.fetchWallpapers(new ResponseCallback() {
            @Override
            public void onNoData(String errorMsg) {
                callback.onError(errorMsg);
            }
            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess((List) apiResult.getValue());
            }
            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }
}
