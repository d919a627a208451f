// Stand-in for Firebase Performance Monitoring's URL connection wrapper: it measures nothing and
// hands the connection back as it is. The real SDK is not served by any registry here; the README
// lists this file.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    /** Returns the given URLConnection unchanged. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
