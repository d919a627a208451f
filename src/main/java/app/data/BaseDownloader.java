/*
 * Holds the file store, API client and remote client that subclasses share, and declares two
 * callback shapes: FileCallback for downloads with progress, and ResultCallback for fetched
 * objects split into error, failure and success.
 */
package app.data;

import java.io.File;

public abstract class BaseDownloader {
    protected FileStore fileCache;
    protected ApiClient apiClient;
    protected RemoteClient remoteClient;

    public interface FileCallback {
        void onProgress(com.downloader.Progress progress);
        void onFileReady(File file);
        void onFailure(String error);
    }

    public interface ResultCallback<T> {
        void onError(String errorMsg);
        void onFailure(String error);
        void onSuccess(T object);
    }

    public BaseDownloader(
        FileStore fileCache,
        ApiClient apiClient,
        RemoteClient remoteClient
    ) {
        this.fileCache = fileCache;
        this.apiClient = apiClient;
        this.remoteClient = remoteClient;
    }
}
