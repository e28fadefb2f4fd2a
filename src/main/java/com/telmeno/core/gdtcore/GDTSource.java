package com.telmeno.core.gdtcore;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.ad.source.AdSource;

/** The GDT (Tencent) ad network: its app id, and the set-up of its SDK with it. */
public class GDTSource extends AdSource {

    private final String appId;

    public GDTSource(String sourceType, String appId) {
        super(sourceType);
        this.appId = appId;
    }

    /** The app's id at GDT. */
    public String getAppId() {
        return appId;
    }

    @Override
    protected void initSdk(Context context) {
        try {
            // The application context is passed so the SDK is not handed an activity.
            GDTAdSdk.init(context.getApplicationContext(), appId);
        } catch (Throwable t) {
            // Any Throwable, including errors from a missing or broken SDK, is reported as a
            // failed init with its text rather than thrown on.
            onInitFinished(false, String.valueOf(t));
            return;
        }
        // Success is reported only when init returned without throwing.
        onInitFinished(true, null);
    }
}
