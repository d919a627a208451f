/*
 * Exposes a fixed build version string through a static getter; construction is private.
 */
package ads.facebook;

public final class BuildVersion {

    private BuildVersion() {
    }

    private static final String version = "6.20.0.1";
    public static final BuildVersion INSTANCE = new BuildVersion();

    public static final String getVersion() {
       return version;
    }

}
