// Stand-in for PRDownloader's DownloadRequest (see PRDownloader.java): a real HTTP GET with OkHttp.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads on a background thread into dir/name.temp, renamed to dir/name when complete; progress,
 * completion and errors are delivered on the main thread, as PRDownloader does.
 */
public class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        EXECUTOR.execute(() -> run(onDownloadListener));
        // This stub's ids just count up from 1, while PRDownloader derives the id from url,
        // dirPath and fileName, so a repeated request there gets the same id.
        return IDS.incrementAndGet();
    }

    private void run(OnDownloadListener listener) {
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + ".temp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                Error error = new Error("HTTP " + response.code() + " " + url);
                main.post(() -> listener.onError(error));
                return;
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    Progress progress = new Progress(done, total);
                    if (onProgressListener != null) {
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot rename " + temp + " to " + target);
            }
            main.post(listener::onDownloadComplete);
        } catch (Exception e) {
            // This stub always downloads from byte 0 and deletes the temp file on any failure,
            // whereas PRDownloader can resume a partial .temp download.
            temp.delete();
            Error error = new Error(e.toString());
            main.post(() -> listener.onError(error));
        }
    }
}
