// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served): the share entry point. Without the SDK
// no share is made: a share answers its listener, on the main thread, with onStart then onError (not done).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Share entry point: checks whether a platform's app is installed and answers shares as not done. */
public class UMShareAPI {

    private static final String TAG = "UMShareAPI";

    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pendingToken = new Object();
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.shareConfig = config;
        }
    }

    /** Whether the platform's own app is installed on the device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName = platformPackage(platform);
        if (packageName == null) {
            return false;
        }
        Context ctx = activity != null ? activity : context;
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts a share: with no share SDK in this build it is answered as failed; a share with no platform has no target and gets no answer. */
    public void doShare(Activity activity, ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action == null ? null : action.getPlatform();
        if (platform == null) {
            Log.w(TAG, "share without a platform: nothing to share to");
            return;
        }
        if (listener == null) {
            return;
        }
        final String reason = PlatformConfig.getPlatform(platform) == null
                ? "no app keys set for " + platform
                : "the Umeng share SDK is not in this build: " + platform + " share not done";
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new UnsupportedOperationException(reason));
            }
        }, pendingToken, android.os.SystemClock.uptimeMillis());
    }

    /** Hands a platform app's answer back to the SDK; no platform app is ever started here, so there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + ": no share pending");
    }

    /** Drops the answers not yet delivered (the activity that asked is going away). */
    public void release() {
        mainHandler.removeCallbacksAndMessages(pendingToken);
    }

    private static String platformPackage(SHARE_MEDIA platform) {
        if (platform == null) {
            return null;
        }
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return null;
        }
    }
}
