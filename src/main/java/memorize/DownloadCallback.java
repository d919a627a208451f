/*
 * Relays a ContentDownloader finish report to its MemorizeFragment. On success it opens the reader
 * for the downloaded file type and logs to standard output; on failure it only logs to standard
 * error.
 */
package memorize;

import app.ads.ContentDownloader;
import app.ads.FileInfoType;

class DownloadCallback implements ContentDownloader.DownloadListener {

    private final MemorizeFragment fragment;

    DownloadCallback(MemorizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadFinish(FileInfoType fileInfoType, boolean flag) {
        if (flag) {
            fragment.openReader(fileInfoType);
            System.out.println("Download succeeded for file type: " + fileInfoType.name());
        } else {
            System.err.println("Download failed for file type: " + fileInfoType.name());
        }
    }
}
