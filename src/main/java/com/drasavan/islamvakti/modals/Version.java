package com.drasavan.islamvakti.modals;

/**
 * The newest app version of a platform, stored as a list under VERSIONS.
 */
public class Version {

    private String platform;
    private String version;
    private String url;

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
