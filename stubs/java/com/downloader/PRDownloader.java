// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves:
// the members the app calls. A download is a plain HTTP GET on a background thread that saves
// the body as dirPath/fileName; progress and completion are posted to the main thread.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
