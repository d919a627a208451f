// Stand-in for PRDownloader's Error (see PRDownloader.java).
package com.downloader;

/** Why a download failed: the HTTP status or the connection/file exception. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
