package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;

/** The app's pages an ad action can open: a general dialog page and the withdraw page (found through ServiceManager). */
public interface ISupportService {

    /** Opens the general dialog of the given type over the page at the URL, for the ad action from the given path. */
    void LaunchGeneralDialog(Context context, int dialogType, String url, SceneAdPath sceneAdPath);

    /**
     * Opens the withdraw page from the given context. Unlike LaunchGeneralDialog, it takes no
     * dialog type, URL or ad path.
     */
    void launchWithdrawActivity(Context context);
}
