package unnamed;

/** An update the server offers: its version name (which names the downloaded files), version code and the APK's URL. */
public class UpdateInfo {

    private final String version;
    private final int versionCode;
    private final String url;

    public UpdateInfo(String version, int versionCode, String url) {
        this.version = version;
        this.versionCode = versionCode;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Compared with the installed app's version code; only a greater value gets offered.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
