// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves:
// only the members the app calls. The README lists this file.
package com.downloader;

/**
 * Entry point: PRDownloader.download(url, dir, name).build().setOnProgressListener(l).start(l)
 * fetches url into dir/name.
 */
public class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
