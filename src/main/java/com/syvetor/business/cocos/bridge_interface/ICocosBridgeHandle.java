package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.encode.encode24.GZEncodeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.IntentUtils;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.gdtcore.apk.GdtApkHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.ServiceHub;
import unnamed.ThreadUtils2;

import wendu.dsbridge.CompletionHandler;

/**
 * What a page (Cocos game or web page) can ask the app through its JavaScript bridge; the static members do the
 * work both bridges share. The JSON keys a page uses are the app's hidden strings.
 */
public interface ICocosBridgeHandle {

    String KEY_PACKAGE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_LAUNCH = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_ITEM_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_ITEM_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_CONNECTED = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_NETWORK_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_PROGRESS = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    String KEY_DURATION = StringDecoder.decode(new byte[]{}, new byte[]{});
    String ITEMS_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /** A vibration's length when the page gives none. */
    long DEFAULT_VIBRATE_MILLIS = 100;

    String getPheadString(JSONObject object);

    void enableOnResumeOnPause(JSONObject object);

    void enableOnBackpressed(JSONObject object);

    void close(JSONObject object);

    boolean isAppInstall(JSONObject object);

    void toast(JSONObject object);

    void launch(JSONObject object);

    void showLoading(JSONObject object);

    void hideLoading(JSONObject object);

    void loadAdSdk(JSONObject object, CompletionHandler handler);

    void loadAdView(JSONObject object);

    void showAd(JSONObject object);

    void showAdView(JSONObject object);

    void hideAdView(JSONObject object);

    void getLaunchStatus(JSONObject object, CompletionHandler handler);

    String getNetworkState(JSONObject object);

    void getNetworkStateCompletionHandler(JSONObject object, CompletionHandler handler);

    void openByBrowser(JSONObject object, CompletionHandler handler);

    void showNoNetworkDialog(JSONObject object, CompletionHandler handler);

    String getItem(JSONObject object);

    boolean setItem(JSONObject object);

    void removeItem(JSONObject object);

    double notchHeight(JSONObject object);

    String userInfo(JSONObject object);

    boolean isCloseAd(JSONObject object);

    void downloadApk(JSONObject object);

    void downloadApkByProgressRate(JSONObject object, CompletionHandler handler);

    void downloadedApkFileList(JSONObject object, CompletionHandler handler);

    String saveDateForCompress(JSONObject object);

    void vibrate(JSONObject object);

    // ---- the work both bridges share

    static boolean sIsAppinstall(JSONObject object) {
        return object != null && AppUtils2.isAppInstalled(AppHelper.getApplication(), object.optString(KEY_PACKAGE_NAME));
    }

    /** Shows the page's message as a toast. */
    static void sTosat(JSONObject object) {
        if (object == null) {
            return;
        }
        final String message = object.optString(KEY_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ThreadUtils2.runOnUiThread(() -> ToastUtils2.show(AppHelper.getApplication(), message));
    }

    /**
     * Opens the route (an ARouter path or URI) the page names; the callback hears whether it was found and opened.
     * The app has no route interceptors: the page's launch goes straight to the route (green channel).
     */
    static void sLaunch(JSONObject object, NavCallback callback) {
        String route = object == null ? null : object.optString(KEY_LAUNCH);
        if (TextUtils.isEmpty(route)) {
            return;
        }
        Context context = ActivityUtils.getTopActivity();
        if (context == null) {
            context = AppHelper.getApplication();
        }
        try {
            ARouter.getInstance().build(Uri.parse(route)).greenChannel().navigation(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a loading dialog with the page's message (the one given, or a new one); returns the dialog shown. */
    static LoadingV2Dialog sShowLoading(Activity activity, LoadingV2Dialog dialog, JSONObject object) {
        if (activity == null || activity.isFinishing()) {
            return dialog;
        }
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            sHideLoading(dialog);
            dialog = new LoadingV2Dialog(activity);
            dialog.setOwnerActivity(activity);
        }
        dialog.setMessage(object != null ? object.optString(KEY_MESSAGE) : null);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    static void sHideLoading(LoadingV2Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The network state as JSON: whether connected, and the kind of network. */
    static String sGetNetworkState() {
        JSONObject state = new JSONObject();
        try {
            state.put(KEY_CONNECTED, NetworkUtils.isConnected());
            state.put(KEY_NETWORK_TYPE, NetworkUtils.getNetworkType().name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state.toString();
    }

    /** Opens the page's URL (a web address, or another app's or a store's URI) outside the app; answers 1 or 0. */
    static void sOpenByBrowser(Context context, JSONObject object, CompletionHandler handler) {
        String url = object == null ? null : object.optString(KEY_URL);
        boolean opened = IntentUtils.openUri(context, url);
        if (handler != null) {
            handler.complete(status(opened ? 1 : 0));
        }
    }

    /** Shows the no-network dialog; the page hears when the user taps retry. */
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        IMainService mainService = ServiceHub.getInstance().getMainService();
        if (mainService == null || context == null) {
            return;
        }
        mainService.showNoNetworkDialog(context, () -> {
            if (handler != null) {
                handler.complete(status(1));
            }
        });
    }

    static String sGetItem(JSONObject object) {
        if (object == null) {
            return "";
        }
        return items().getString(object.optString(KEY_ITEM_KEY), "");
    }

    static boolean sSetItem(JSONObject object) {
        if (object == null) {
            return false;
        }
        PreferenceStore items = items();
        items.putString(object.optString(KEY_ITEM_KEY), object.optString(KEY_ITEM_VALUE));
        return items.commit2();
    }

    static void sRemoveItem(JSONObject object) {
        if (object == null) {
            return;
        }
        PreferenceStore items = items();
        items.remove2(object.optString(KEY_ITEM_KEY));
    }

    /** The pages' local items. */
    static PreferenceStore items() {
        return PreferenceStore.open(AppHelper.getApplication(), ICocosBridgeHandle.class.getName() + ITEMS_FILE,
                Context.MODE_PRIVATE);
    }

    /** The height (dp) of the screen's notch over the page, 0 without one. */
    static double sNotchHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null ? ScreenUtils2.pxToDp(cutout.getSafeInsetTop()) : 0;
    }

    /** The logged-in user's info as JSON, "" when no user is known. */
    static String sUserInfo() {
        IAccountService accountService = ServiceHub.getInstance().getAccountService();
        AccountInfo info = accountService != null ? accountService.getUserInfo() : null;
        return info != null ? JSON.toJSONString(info) : "";
    }

    /** Downloads the APK at the page's URL, then offers its install. */
    static void sDownloadApk(JSONObject object) {
        sDownloadApkByProgressRate(object, null);
    }

    /**
     * Downloads the APK at the page's URL into the downloads folder, then offers its install; the page hears the
     * progress (percent) as it goes, then 100, or -1 when the download failed.
     */
    static void sDownloadApkByProgressRate(JSONObject object, final CompletionHandler handler) {
        String url = object == null ? null : object.optString(KEY_URL);
        if (!URLUtil.isNetworkUrl(url)) {
            if (handler != null) {
                handler.complete(progress(-1));
            }
            return;
        }
        File file = new File(GdtApkHelper.getDownloadDir(AppHelper.getApplication()), URLUtil.guessFileName(url, null, null));
        final DownloadTask task = new DownloadTask(url, file);
        task.start(new DownloadCallback() {
            private int lastPercent = -1;

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long loaded, long total) {
                int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
                if (handler != null && percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    handler.setProgressData(progress(percent));
                }
            }

            @Override
            public void onComplete(File file) {
                if (handler != null) {
                    handler.complete(progress(100));
                }
                task.getFinishHandler().onFinish(ActivityUtils.getTopActivity());
            }

            @Override
            public void onError(Throwable e) {
                if (handler != null) {
                    handler.complete(progress(-1));
                }
            }
        });
    }

    /** Answers the page with the downloaded APKs' paths (a JSON array, newest first). */
    static void sDownloadApkFile(JSONObject object, CompletionHandler handler) {
        List<File> apks = GdtApkHelper.listDownloadedApks(AppHelper.getApplication());
        JSONArray paths = new JSONArray();
        for (File apk : apks) {
            paths.put(apk.getAbsolutePath());
        }
        if (handler != null) {
            handler.complete(paths.toString());
        }
    }

    /** The page's data, compressed (gzip, Base64) as the app sends data to its server. */
    static String sSaveDateForCompress(JSONObject object) {
        String data = object == null ? null : object.optString(KEY_DATA);
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        return GZEncodeUtils.aEn3(data);
    }

    /** Vibrates for the page's duration (ms), or a short while. */
    static void sVibrate(JSONObject object) {
        long millis = object != null ? object.optLong(KEY_DURATION, DEFAULT_VIBRATE_MILLIS) : DEFAULT_VIBRATE_MILLIS;
        if (millis <= 0) {
            millis = DEFAULT_VIBRATE_MILLIS;
        }
        Vibrator vibrator = AppHelper.getApplication().getSystemService(Vibrator.class);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    static String status(int status) {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    static String progress(int percent) {
        JSONObject result = new JSONObject();
        try {
            result.put(KEY_PROGRESS, percent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
