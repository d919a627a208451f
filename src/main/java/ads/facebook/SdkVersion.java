/*
 * Exposes a fixed SDK version string through a static getter; construction is private.
 */
package ads.facebook;

public final class SdkVersion {

    private SdkVersion() {
    }

    private static final String version = "6.20.0";
    public static final SdkVersion INSTANCE = new SdkVersion();

    public static final String getVersion() {
        return version;
    }

}
