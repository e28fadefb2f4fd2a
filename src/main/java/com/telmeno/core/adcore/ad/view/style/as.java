package com.telmeno.core.adcore.ad.view.style;

/** A native ad style that shows an advertised app's published details (version, developer, permissions, privacy). */
public interface as extends NativeAdRender {

    /** The app's version name. */
    void a(String versionName);

    /** The app's developer. */
    void b(String developer);

    /** The URL of the app's permission list. */
    void c(String permissionsUrl);

    /** The URL of the app's privacy policy. */
    void d(String privacyUrl);
}
