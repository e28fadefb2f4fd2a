package com.telmeno.core.gdtcore.apk;

/** Told whether the user took or turned down what the "open or install app" dialog offered. */
public interface GdtApkListener {

    /**
     * Called after the dialog has started the launch or the install.
     */
    void onConfirm(GdtApkType.Type type);

    /**
     * Also called with NO_APP when there was nothing to offer.
     */
    void onCancel(GdtApkType.Type type);
}
