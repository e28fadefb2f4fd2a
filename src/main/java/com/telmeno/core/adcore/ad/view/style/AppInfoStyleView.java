package com.telmeno.core.adcore.ad.view.style;

/** A native ad style that shows an advertised app's published details (version, developer, permissions, privacy). */
public interface AppInfoStyleView extends NativeAdRender {

    /** The app's version name. */
    void setVersionName(String versionName);

    /** The app's developer. */
    void setDeveloper(String developer);

    /** The URL of the app's permission list. */
    void setPermissionsUrl(String permissionsUrl);

    /** The URL of the app's privacy policy. */
    void setPrivacyUrl(String privacyUrl);
}
