package com.telmeno.core.gdtcore.apk;

/** What the "open or install app" dialog offers for a downloaded ad app. */
public class GdtApkType {

    /**
     * NO_APP only ever reaches onCancel.
     */
    public enum Type {
        /** downloaded, not installed yet */
        INSTALL,
        /** downloaded and installed */
        OPEN,
        /** no downloaded app */
        NO_APP
    }
}
