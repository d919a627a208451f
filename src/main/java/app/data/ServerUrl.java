package app.data;

/**
 * The one setting that points the app at another server: system property "server.url" (for
 * example http://127.0.0.1:8765) replaces the scheme and host of every server URL the app builds,
 * keeping the path. Unset, the code's own URLs are used.
 */
public final class ServerUrl {

    private ServerUrl() {
    }

    public static String of(String url) {
        String server = System.getProperty("server.url", "");
        if (server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
