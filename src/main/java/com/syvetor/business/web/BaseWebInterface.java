/*
 * Bridges JavaScript in a DWebView to native features. Each @JavascriptInterface method reads its
 * arguments, mostly a JSONObject, and either returns a value at once or answers later through a
 * dsbridge CompletionHandler. The web view and the host WebCallback are held weakly, so methods
 * fetch them again each time and skip the work once they are gone. UI work goes through
 * ThreadUtils2.post because bridge calls arrive off the main thread. loadAdSdk and loadAdView
 * lazily build the FeedAdBridge and FeedAdBannerManager that the show, hide and track methods need
 * later, and AdEventHandler pushes ad events back to the page.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.AesUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.FileUtils2;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.base.utils.ScreenUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdBridge;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.CommonServerError;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthListener;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.StatisticsReporter2;
import com.syvetor.business.statistics.StatisticsStore;
import com.syvetor.business.statistics.VersionSyncManager;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PageTracker;
import com.syvetor.business.utils.SettingsStore;
import com.syvetor.business.utils.SoftInputHelper;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.gdtcore.apk.GdtApkHelper;
import com.telmeno.core.gdtcore.apk.GdtApkListener;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.support.functions.SettingPageLauncher;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.AppCallback;
import unnamed.AppConstants;
import unnamed.ActivityProvider;
import unnamed.CachedExecutor;
import unnamed.DeviceIdUtils;
import unnamed.DownloadHelper;
import unnamed.LaunchStatusEvent;
import unnamed.LoginResult;
import unnamed.MainPageReadyEvent;
import unnamed.ServerRequests;
import unnamed.ServiceHub;
import unnamed.StatusBarUtil2;
import unnamed.StoragePaths;
import unnamed.ThreadUtils2;
import unnamed.UserInfoListener;
import unnamed.UsageTimer;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * HTML与java调用
 */

public class BaseWebInterface implements ICocosBridgeHandle {

    /**
     * Only destory sets this. loadAdView, showAdView, preloadAdDialog, showAdDialog and
     * updateCoveredTitleBar check it and do nothing once it is true.
     */
    protected boolean isDestory = false;
    /**
     * Held strongly and used by most methods. destory sets it to null. After that,
     * copyToClipboard, getClipboardText, savePicture, saveBase64Picture, downloadFile and
     * saveImageToGallery return early because they check it.
     */
    protected Context mContext;
    /**
     * Weak, so the bridge does not keep the web view alive. getWebView returns null after the view
     * is collected or after destory nulls this reference itself.
     */
    protected WeakReference<DWebView> webViewReference;
    /**
     * Weak reference to the host. getContainer returns null once the target is collected, which is
     * why most container calls are wrapped in a null check.
     */
    protected WeakReference<WebCallback> containerReference;

    /**
     * Ad workers keyed by string. destory calls destroy on every non-null worker here and then
     * sets the map to null.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap();
    /**
     * Set to null by destory together with the two worker maps.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap();
    /**
     * Second worker map. destory destroys every non-null worker in it and then drops the map.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap();
    /**
     * loadAdView returns without loading anything while this is true.
     */
    private boolean mAdLoading = false;

    /**
     * Created by the first loadAdSdk call with the activity that is current then, and reused
     * afterwards. showCache and showAd return early while it is null. trackMGet and trackMPrepare
     * fall back to it.
     */
    private FeedAdBridge mVideoAdSupport;
    /**
     * Created by the first loadAdView call and bound to the container's FeedAdContainerView at
     * that moment. showAdView, hideAdView and the track methods use it only when it exists.
     */
    private FeedAdBannerManager mFeedAdDisplaySupport;
    /**
     * Tip view shown beside a video ad by showCache or showAd. destoryAdTipView dismisses the old
     * one before each new one, so this field holds at most one.
     */
    AdTipView mAdTipView;
    /**
     * Created lazily by preloadAdDialog or showAdDialog. It is reattached to the current activity
     * on every call, so it follows the host when the activity changes.
     */
    private AdDialogView mAdDialogView;
    /**
     * The listener this bridge registered. registerNetworkStatusChangedListener unregisters the
     * previous one before replacing it, so only one is active from here.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;
    /**
     * Passed into sShowLoading and replaced by its return value. showLoading can therefore reuse
     * or swap the dialog, and hideLoading acts on the latest one.
     */
    private LoadingV2Dialog loadingV2Dialog;
    /**
     * Returns the host callback, or null when the reference is missing or its target has been
     * collected. Callers must null-check the result.
     */
    protected WebCallback getContainer() {
        WebCallback container = null;
        if (containerReference != null) {
            container = containerReference.get();
        }
        return container;
    }

    /**
     * Stores the context strongly but the web view and container weakly. Nothing is registered
     * here, so the object does nothing until the page calls one of its bridge methods.
     */
    public BaseWebInterface(Context context, DWebView webView, WebCallback containerCallback) {
        this.mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(containerCallback);
    }

    /**
     * Returns the common request parameters built by RequestParamBuilder as JSON text. The value
     * goes back to the page synchronously and the argument is not read.
     */
    @Override
    @JavascriptInterface
    public String getPheadString(JSONObject obj) {
        return RequestParamBuilder.buildParams(mContext, true).toString();
    }

    /**
     * Builds a route URI by appending the page's whole JSON text to a fixed prefix, then lets
     * ARouter navigate to it. Nothing is reported back to the page.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject object) {
        String url = StringDecoder.a(
            new byte[]{}, new byte[]{}) + object.toString();
        ARouter.getInstance().build(Uri.parse(url)).navigation();
    }

    /**
     * Reads the share type and a nested data object and hands them to ShareManager, with the page
     * title as the source. Whichever of onResult, onError or onCancel fires shows a toast and
     * completes the handler. onStart does nothing, so the page waits until the share ends.
     */
    @JavascriptInterface
    public void share(JSONObject object, CompletionHandler handler) {
        int type = object.optInt(StringDecoder.a(new byte[]{}, new byte[]{}));
        JSONObject data = object.optJSONObject(StringDecoder.a(new byte[]{}, new byte[]{}));
        ShareManager.getInstance()
                .setContext(mContext)
                .setShareJson(data.toString())
                .setShareType(type)
                .setSource(getContainer().getWebviewTitle())
                .shareWeb(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils2.makeText(mContext, StringDecoder.a(
                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                handler.complete(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils2.makeText(mContext, StringDecoder.a(
                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                handler.complete(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils2.makeText(mContext, StringDecoder.a(
                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                handler.complete(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Same flow as share, but goes through ShareManager.shareText. The same three outcomes toast
     * and complete the handler.
     */
    @JavascriptInterface
    public void shareText(JSONObject object, CompletionHandler handler) {
        int type = object.optInt(StringDecoder.a(new byte[]{}, new byte[]{}));
        JSONObject data = object.optJSONObject(StringDecoder.a(new byte[]{}, new byte[]{}));
        ShareManager.getInstance()
                .setContext(mContext)
                .setShareJson(data.toString())
                .setShareType(type)
                .setSource(getContainer().getWebviewTitle())
                .shareText(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.a(
                            new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                        handler.complete(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils2.makeText(mContext, StringDecoder.a(
                            new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                        handler.complete(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.a(
                            new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                        handler.complete(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * Decodes a Base64 image and an optional Base64 thumbnail into bitmaps and shares them. When
     * the main image field is empty, nothing is shared and the handler is not completed.
     */
    @JavascriptInterface
    public void sharePic(JSONObject object, CompletionHandler handler) {
        try {
            int type = object.optInt(StringDecoder.a(new byte[]{}, new byte[]{}));
            String thumb = object.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
            Bitmap bitmap = null;
            Bitmap thumbBitmap = null;
            // The second image field is read only when the main image is present, so a thumbnail
            // on its own is ignored.
            if (!TextUtils.isEmpty(thumb)) {
                // Base64.decode throws IllegalArgumentException on malformed input, which reaches
                // the catch below. BitmapFactory.decodeByteArray returns null, rather than
                // throwing, for bytes that are not an image.
                byte[] bitmapArray = Base64.decode(thumb, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

                String localThumb = object.optString(StringDecoder.a(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(localThumb)) {
                    byte[] thumbBitmapArray = Base64.decode(localThumb, Base64.DEFAULT);
                    thumbBitmap = BitmapFactory.decodeByteArray(thumbBitmapArray, 0, thumbBitmapArray.length);
                }
                ShareManager.getInstance()
                        .setContext(mContext)
                        .setShareType(type)
                        .setSource(getContainer().getWebviewTitle())
                        .shareImage(bitmap, thumbBitmap, new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils2.makeText(mContext, StringDecoder.a(
                                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                                handler.complete(StringDecoder.a(
                                    new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils2.makeText(mContext, StringDecoder.a(
                                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                                handler.complete(StringDecoder.a(
                                    new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils2.makeText(mContext, StringDecoder.a(
                                    new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();

                                handler.complete(StringDecoder.a(
                                    new byte[]{}, new byte[]{}));
                            }
                        });
            }
        } catch (Exception e) {
            // Any failure while decoding or setting up the share completes the handler with the
            // exception message placed between two fixed strings.
            e.printStackTrace();
            handler.complete(StringDecoder.a(
                new byte[]{}, new byte[]{}) + e.getMessage() + StringDecoder.a(
                new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The four loading methods only forward to the container inside the posted runnable and ignore
     * their argument. The container is fetched again when the runnable runs because it may have
     * been collected since the call.
     */
    @JavascriptInterface
    public void showLoadingPage(JSONObject obj) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject obj) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }


    @JavascriptInterface
    public void showLoadingDialog(JSONObject obj) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject obj) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    /**
     * The boolean flag is read before posting and defaults to false when absent, so the posted
     * runnable only needs the captured value. A null argument is ignored.
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject object) throws JSONException {
        if (object == null)
            return;

        final boolean isEnable = object.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(isEnable);
                }
            }
        }, false);
    }

    /**
     * Same pattern as enablePullToRefresh. The flag defaults to false and is forwarded to the
     * container's enableReloadWhenLogin on the posted runnable.
     */
    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject object) throws JSONException {
        if (object == null)
            return;

        final boolean isEnable = object.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(isEnable);
                }
            }
        }, false);
    }

    /**
     * Same pattern, forwarding the flag to the container's enableOnResumeOnPause. A missing key
     * turns the feature off, because the default is false.
     */
    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject object) {
        if (object == null)
            return;

        final boolean isEnable = object.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(isEnable);
                }
            }
        }, false);
    }

    /**
     * Same pattern, forwarding the flag to enableOnBackPressed. A null argument returns before
     * anything is posted.
     */
    @Override
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject object) {
        if (object == null) {
            return;
        }
        final boolean isEnable = object.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(isEnable);
                }
            }
        }, false);
    }

    /**
     * Asks the container to start a refresh. onRefreshComplete is the paired call that tells the
     * container to end it.
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject object) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject object) throws JSONException {

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * Runs directly on the bridge thread, unlike the posted container calls above.
     */
    @Override
    @JavascriptInterface
    public void close(JSONObject object) {
        WebCallback container = getContainer();
        if (container != null) {
            container.close();
        }
    }


    /**
     * Returns, synchronously, what the static ICocosBridgeHandle.sIsAppinstall reports for the
     * given JSON.
     */
    @Override
    @JavascriptInterface
    public boolean isAppInstall(JSONObject object) {
        return ICocosBridgeHandle.sIsAppinstall(object);
    }

    @Override
    @JavascriptInterface
    public void toast(JSONObject object) {
        ICocosBridgeHandle.sTosat(object);
    }

    /**
     * The text is read and checked before posting, so null input or empty text never touches the
     * clipboard. mContext is checked again at run time because destory may clear it in between.
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject object) throws JSONException {
        if (object == null)
            return;

        final String text = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(text))
            return;

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null)
                    return;

                ClipboardManager clipboard = mContext.getSystemService(
                        ClipboardManager.class);
                clipboard.setText(text);
            }
        }, false);
    }

    /**
     * Replies with the clipboard text inside a JSON object. If the context has been cleared, the
     * handler is not completed, and an exception is only printed.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject object, CompletionHandler handler) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null)
                    return;

                try {
                    ClipboardManager clipboard = mContext.getSystemService(
                        ClipboardManager.class);
                    JSONObject obj = new JSONObject();
                    obj.put(StringDecoder.a(new byte[]{}, new byte[]{}), clipboard.getText());
                    handler.complete(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, false);
    }

    /**
     * Passes the whole JSON as text to the container's setActionButtons on the posted runnable.
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject object) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.setActionButtons(object.toString());
                }
            }
        }, false);
    }


    /**
     * Delegates route navigation to sLaunch and closes the container in onArrival. The web page
     * therefore goes away only after the target page is reached.
     */
    @Override
    @JavascriptInterface
    public void launch(JSONObject object) {
        ICocosBridgeHandle.sLaunch(object, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                WebCallback container = getContainer();
                if (container != null) {
                    container.close();
                }
            }
        });
    }

    /**
     * Each settings entry defaults to shown (true) when its key is absent. A null argument leaves
     * every flag at SettingBean's own default before the page is launched.
     */
    @JavascriptInterface
    public void launchSettingPage(JSONObject obj) {
        SettingBean settingBean = new SettingBean();
        if (obj != null) {
            // 隐私协议
            settingBean.setShowPrivacy(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 用户协议
            settingBean.setShowUserTerm(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // SDK目录
            settingBean.setShowSDKList(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 权限设置
            settingBean.setShowPermission(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 回退上一版本
            settingBean.setShowRollback(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 反馈
            settingBean.setShowFeedback(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 注销账号
            settingBean.setShowLogoutAccount(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
            // 消息推送
            settingBean.setShowPushMessage(obj.optBoolean(StringDecoder.a(
                new byte[]{}, new byte[]{}), true));
        }
        SettingPageLauncher.launch(mContext, settingBean);
    }

    /**
     * Returns early when there is no host. Otherwise it stores whatever dialog sShowLoading
     * returns, so hideLoading can close that same dialog.
     */
    @Override
    @JavascriptInterface
    public void showLoading(JSONObject object) {
        if (getContainer() == null) {
            return;
        }
        loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, object);
    }

    @Override
    @JavascriptInterface
    public void hideLoading(JSONObject object) {
        ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
    }

    /**
     * Dispatches on a module string. One value checks the contacts permission before
     * weixinAuthorize; another checks the location permission before alipayAuthorize. Without the
     * permission, the handler gets a message and a 0 flag at once. Null input or any other module
     * value completes nothing.
     */
    @JavascriptInterface
    public void bind(final JSONObject object, final CompletionHandler handler) {
        if (object == null) {
            return;
        }
        String module = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        // optString returns an empty string rather than null for a missing key, so this equals
        // call never sees null.
        if (module.equals(StringDecoder.a(
                new byte[]{}, new byte[]{}))) {
            if (!AppHelper.hasContactsPermission(mContext)) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(obj.toString());
            } else {
                weixinAuthorize(mContext, handler);
            }
        } else if (module.equals(StringDecoder.a(
                new byte[]{}, new byte[]{}))) {
            if (!AppHelper.hasLocationPermission()) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(obj.toString());
            } else {
                alipayAuthorize(mContext, handler);
            }
        }
    }

    /**
     * Starts account authorization and answers the page from its callbacks. onStart and onMessage
     * send a message with a 0 flag. onResult binds the returned LoginResult through the main
     * service, and the reply depends on how that request ends.
     */
    private void weixinAuthorize(Context context, final CompletionHandler handler) {
        ServiceHub.getInstance().getAccountService().authorize(context, new AppCallback() {
            @Override
            public void onStart() {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onMessage(String message) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), message);
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onResult(LoginResult result) {
                try {
                    // bindAccount answers asynchronously through the two lambdas. The catch covers
                    // only exceptions thrown while starting the request, and replies with a fixed
                    // message and 0.
                    ServiceHub.getInstance().getMainService().bindAccount(result, (response)
                            -> replySuccess(handler, response), (error)
                            -> replyError(handler, error));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        object.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(object.toString());
                }
            }

            // The success reply carries only the flag 1; the server response is not forwarded to
            // the page.
            private static void replySuccess(CompletionHandler handler, JSONObject result) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            // error.getMessage may be null. JSONObject.put with a null value removes the key
            // instead of storing it, so the page then sees only the 0 flag.
            private static void replyError(CompletionHandler handler, VolleyError error) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), error.getMessage());
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }
        });
    }

    /**
     * Same reply protocol as weixinAuthorize, but the listener receives an AlipayAuthBean, which
     * is passed to bindAccount.
     */
    private void alipayAuthorize(Context context, final CompletionHandler handler) {
        ServiceHub.getInstance().getAccountService().authorize(context, new AlipayAuthListener() {
            @Override
            public void onStart() {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onMessage(String message) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), message);
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            @Override
            public void onResult(AlipayAuthBean result) {
                try {
                    ServiceHub.getInstance().getMainService().bindAccount(result, (response)
                            -> replySuccess(handler, response), (error)
                            -> replyError(handler, error));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject object = new JSONObject();
                    try {
                        object.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        object.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(object.toString());
                }
            }

            private static void replySuccess(CompletionHandler handler, JSONObject result) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }

            private static void replyError(CompletionHandler handler, VolleyError error) {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), error.getMessage());
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }
        });
    }

    /**
     * Always completes the handler. It sends 0 for a null argument or an empty package name, and
     * otherwise 1 or 0 depending on whether AppUtils2.launchApp reports success.
     */
    @JavascriptInterface
    public void launchApp(JSONObject object, CompletionHandler handler) {
        JSONObject obj = new JSONObject();
        if (object == null) {
            try {
                obj.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(obj.toString());
            return;
        }

        String packageName = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            try {
                obj.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(obj.toString());
            return;
        }

        boolean isLaunch = AppUtils2.launchApp(mContext, packageName);
        try {
            obj.put(StringDecoder.a(
                new byte[]{}, new byte[]{}), isLaunch ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(obj.toString());
    }

    // ---------------------------- inner util method

    protected Activity getActivity() {
        // Returns the container's activity, or null when the container is gone. Many ad and UI
        // methods stop early on a null result.
        WebCallback container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    /**
     * Null after destory clears the reference or after the view is collected. Every loadUrl back
     * into the page goes through this check first.
     */
    protected DWebView getWebView() {
        DWebView result = null;
        if (webViewReference != null) {
            result = webViewReference.get();
        }
        return result;
    }

    /**
     * Uses the one-argument ThreadUtils2.post, unlike the calls above that pass false. The
     * container is fetched again when the runnable runs.
     */
    @JavascriptInterface
    public void reload(JSONObject obj) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * Takes plain strings rather than JSON. A null or blank title stops everything. Otherwise it
     * starts the download, posts a notification whose title is the url and whose text is the url
     * plus a fixed suffix, and shows a toast.
     */
    @JavascriptInterface
    public void downloadFile(String url, String title) {
        if (mContext == null)
            return;

        if (title == null || TextUtils.isEmpty(title.trim()))
            return;
        DownloadHelper.getInstance(mContext).download(url, title, null, false);

        AppUtils2.showNotification(R.mipmap.business_app_icon, mContext, url, url + StringDecoder.a(
            new byte[]{}, new byte[]{}));

        // Toasts need a looper thread, so the toast is shown directly when already on the main
        // looper and posted through ThreadUtils2 otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeText(mContext, StringDecoder.a(
                new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(mContext, StringDecoder.a(
                        new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Registers a user-info listener and replies from it: the user id with flag 1 on success, or
     * flag 0 on failure. A null argument returns with no reply and registers nothing.
     */
    @JavascriptInterface
    public void login(JSONObject object, CompletionHandler handler) {
        if (object == null) {
            return;
        }
        ServiceHub.getInstance().getAccountService().addUserInfoListener(new UserInfoListener() {
            @Override
            public void onSuccess(AccountInfo result) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), result.userId);
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(obj.toString());
            }

            @Override
            public void onFailure(String message) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 0);
                    handler.complete(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replies with the last page name and id from PageTracker. The container's path id is added
     * only when it is non-empty. A JSONException leaves the reply partly filled, but it is still
     * sent.
     */
    @JavascriptInterface
    public void getLastPageInfo(JSONObject object, final CompletionHandler handler) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageName());
                    object.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), PageTracker.getInstance().getLastPageId());
                    WebCallback container = getContainer();
                    if (container != null && !TextUtils.isEmpty(container.getPathId())) {
                        object.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), container.getPathId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
            }
        }, false);
    }

    /**
     * The page gets 1 or 0 before the analytics event is tracked, so tracking cannot hold up the
     * reply. A JSONException from the first put is thrown out of the method instead.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject object, CompletionHandler handler) throws JSONException {
        JSONObject obj = new JSONObject();
        boolean isEnable = NotificationUtils.isNotificationEnabled(mContext);
        obj.put(StringDecoder.a(
            new byte[]{}, new byte[]{}), isEnable ? 1 : 0);
        handler.complete(obj.toString());

        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoder.a(
                new byte[]{}, new byte[]{}), isEnable);
            SensorsDataAPI.sharedInstance().track(StringDecoder.a(
                new byte[]{}, new byte[]{}), props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to NotificationUtils.openNotification with the stored context. Nothing is returned
     * to the page.
     */
    @JavascriptInterface
    public void openNotification(JSONObject object) throws JSONException {
        NotificationUtils.openNotification(mContext);
    }

    /**
     * Reads the url inside the posted runnable, loads it with Glide as a bitmap and saves it with
     * a toast. An empty url or a cleared context stops it, and no result goes back to the page.
     */
    @JavascriptInterface
    public void savePicture(JSONObject object) throws JSONException {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                final String url = object.optString(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
                if (mContext == null)
                    return;

                if (TextUtils.isEmpty(url))
                    return;

                Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The url is passed along so saveImageToGallery can pick the file
                        // extension and compression format from its ending.
                        saveImageToGallery(resource, url, true);
                    }
                });
            }
        }, false);
    }

    /**
     * Decodes and saves on a background thread, then replies 1 on success or 2 on any exception.
     * An empty string or a cleared context returns without any reply.
     */
    @JavascriptInterface
    public void saveBase64Picture(JSONObject object, final CompletionHandler handler) throws JSONException {
        ThreadUtils2.postBackground(new Runnable() {
            @Override
            public void run() {
                final String url = object.optString(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
                if (mContext == null)
                    return;

                JSONObject result = new JSONObject();
                if (TextUtils.isEmpty(url))
                    return;

                try {
                    byte[] decode = Base64.decode(url, Base64.DEFAULT);
                    // decodeByteArray yields null for bytes that are not an image, and that value
                    // is handed to saving unchanged.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    // There is no source address here, so an empty url is passed and no toast is
                    // requested.
                    saveImageToGallery(bitmap, "", false);
                    result.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), 1);
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        result.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), 2);
                        handler.complete(result.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Names the file after the current millisecond time inside StoragePaths.PICTURE_DIR and picks
     * PNG or JPEG from the url's ending. For example, a time of 123456 with a url that does not
     * match gives PICTURE_DIR/123456 plus the JPEG branch's suffix, saved with JPEG compression.
     */
    private void saveImageToGallery(Bitmap bitmap, String url, boolean isShowToast) {
        if (mContext == null) {
            return;
        }
        String time = System.currentTimeMillis() + "";
        String destFileName = StoragePaths.PICTURE_DIR + File.separator + time;
        Bitmap.CompressFormat format;
        if (url.endsWith(StringDecoder.a(
            new byte[]{}, new byte[]{}))) {
            destFileName += StringDecoder.a(
                new byte[]{}, new byte[]{});
            format = Bitmap.CompressFormat.PNG;
        } else {
            destFileName += StringDecoder.a(
                new byte[]{}, new byte[]{});
            format = Bitmap.CompressFormat.JPEG;
        }
        FileUtils2.saveImageToGallery(mContext, bitmap, isShowToast, destFileName, time, format);
    }

    /**
     * Opens a mini program through an IWXAPI created with AppConstants.WX_APP_ID. The id falls
     * back to AppConstants.DEFAULT_MINI_USER_NAME, the path is set only when non-empty, and optInt
     * gives 0 for the type when the key is absent.
     */
    @JavascriptInterface
    public void launchMini(JSONObject object) throws JSONException {
        String path = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        String originalId = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}), AppConstants.DEFAULT_MINI_USER_NAME);
        int type = object.optInt(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        if (type == 0) {
            type = 0;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConstants.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        if (!TextUtils.isEmpty(path))
            req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }


    /**
     * Same pattern as the other enable methods. The flag defaults to false and reaches the
     * container's enableUploadAdSdkStatistic on the posted runnable.
     */
    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject object) throws JSONException {
        if (object == null)
            return;
        final boolean isEnable = object.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);

        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                WebCallback container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(isEnable);
                }
            }
        }, false);
    }

    /**
     * Loads an ad through FeedAdBridge and streams each ad event to the page, both as progress
     * data on handler2 and through loadUrl. This code never completes handler2 itself.
     */
    @Override
    @JavascriptInterface
    public void loadAdSdk(final JSONObject object, final CompletionHandler handler2) {
        // Test mode skips ad loading entirely. The same early return happens for a missing
        // activity or a null argument, and each leaves handler2 without any reply.
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (getActivity() == null || object == null) {
            return;
        }

        ThreadUtils2.post(() -> {
            // Created once with the activity that is current at that moment. Later calls reuse it
            // even if the host activity has changed.
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdBridge(getActivity());
            }

            try {
                // Each callback builds a JSON event and sends it through reportAdResult. An event
                // name such as onShow is stored under a fixed key so the page can tell the events
                // apart.
                AdEventHandler handler = new AdEventHandler() {
                    @Override
                    public void call(String result) {
                        try {
                            reportAdResult(new JSONObject(result), handler2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShow() {
                        JSONObject result = new JSONObject();
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), "onShow");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // reportAdResult calls fillAdInfo again. Since JSONObject.put replaces
                        // existing keys, the second fill writes the same values over the first.
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }

                    @Override
                    public void onVideoPlay(final JSONObject result) {
                        // The object from the ad layer is edited in place: one key is removed
                        // before the event name is added.
                        result.remove(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), "onVideoPlay");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }

                    @Override
                    public void onVideoPause(final JSONObject result) {
                        result.remove(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), "onVideoPause");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }

                    @Override
                    public void onVideoStop(final JSONObject result) {
                        result.remove(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), "onVideoStop");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }


                    @Override
                    public void onNoAd(String error) {
                        JSONObject result = new JSONObject();
                        // The command string from the original request is appended to a fixed
                        // prefix, which ties the no-ad event to the request that caused it.
                        String cmd = object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), StringDecoder.a(
                                new byte[]{}, new byte[]{}) + cmd);
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), StringDecoder.a(
                                new byte[]{}, new byte[]{}));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        JSONObject result = new JSONObject();
                        String cmd = object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), StringDecoder.a(
                                new byte[]{}, new byte[]{}) + cmd);
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, handler2);
                    }
                };
                // setAdWorker runs only after loadAd returns. Any event fired synchronously inside
                // loadAd reaches fillAdInfo with a null worker and is sent without network,
                // position or price fields.
                AdWorker adWorker = mVideoAdSupport.loadAd(object, handler);
                handler.setAdWorker(adWorker);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Loads a banner-style ad into the container's FeedAdContainerView. Events reach the page only
     * through loadUrl, because no completion handler exists here and reportAdResult receives null.
     */
    @Override
    @JavascriptInterface
    public void loadAdView(JSONObject object) {
        // Returns without any effect when the bridge is destroyed or a load is marked in progress;
        // test mode, null input and a missing container or ad container do the same just below.
        if (isDestory) {
            return;
        }
        if (mAdLoading) {
            return;
        }
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }

        if (object == null) {
            return;
        }

        WebCallback container = getContainer();
        if (container == null) {
            return;
        }
        FeedAdContainerView adContainer = container.getFeedAdContainer();
        if (adContainer == null) {
            return;
        }

        ThreadUtils2.post(() -> {
            if (mFeedAdDisplaySupport == null) {
                // The manager is bound to the first ad container seen and reused after that, even
                // if the container later returns a different view.
                mFeedAdDisplaySupport = new FeedAdBannerManager(adContainer, getActivity());
            }

            try {
                AdEventHandler handler = new AdEventHandler() {
                    @Override
                    public void call(String result) {
                        try {
                            reportAdResult(new JSONObject(result), null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShow() {
                        JSONObject result = new JSONObject();
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), "onShow");
                            // onShow here also carries -1 under a second key. It skips the
                            // explicit fillAdInfo and leaves reportAdResult to add the ad details.
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), -1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        reportAdResult(result, null);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        JSONObject result = new JSONObject();
                        String cmd = object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        try {
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), StringDecoder.a(
                                new byte[]{}, new byte[]{}) + cmd);
                            result.put(StringDecoder.a(
                                new byte[]{}, new byte[]{}), errorMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        fillAdInfo(result);
                        reportAdResult(result, null);
                    }
                };
                AdWorker adWorker = mFeedAdDisplaySupport.loadAd(object, handler);
                handler.setAdWorker(adWorker);
            } catch (Exception e) {
            }
        });
    }

    /**
     * Shows a previously loaded video ad. The handler is completed with no value from the Runnable
     * that FeedAdBridge.showAd runs. It needs loadAdSdk to have created the bridge first, and
     * exceptions inside the posted block are swallowed.
     */
    @JavascriptInterface
    public void showCache(final JSONObject object, final CompletionHandler handler) {
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (mVideoAdSupport == null) {
            return;
        }
        if (object != null) {
            ThreadUtils2.post(() -> {
                try {
                    // Any earlier tip view is dismissed first, so only one is on screen. A new tip
                    // view is created only when a second field of the request is non-empty.
                    destoryAdTipView();
                    String adPositionId = object.optString(StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    if(!TextUtils.isEmpty(object.optString(StringDecoder.a(
                        new byte[]{}, new byte[]{})))){
                        mAdTipView = new AdTipView(getActivity());
                        mAdTipView.show(adPositionId, object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})), object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})));
                    }
                    mVideoAdSupport.showAd(object, new Runnable() {
                        @Override
                        public void run() {
                            handler.complete();
                        }
                    });
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Like showCache, but calls showLoadedAd and has no handler. After asking for the ad, it
     * notifies the page through loadUrl with the position id and -1.
     */
    @Override
    @JavascriptInterface
    public void showAd(JSONObject object) {
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (mVideoAdSupport == null) {
            return;
        }
        if (object != null) {
            ThreadUtils2.post(() -> {

                try {
                    destoryAdTipView();
                    String adPositionId = object.optString(StringDecoder.a(
                        new byte[]{}, new byte[]{}));
                    if(!TextUtils.isEmpty(object.optString(StringDecoder.a(
                        new byte[]{}, new byte[]{})))){
                        mAdTipView = new AdTipView(getActivity());
                        mAdTipView.show(adPositionId, object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})), object.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})));
                    }
                    // The page notification below is sent right after this call rather than from
                    // an ad callback.
                    mVideoAdSupport.showLoadedAd(object);

                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), adPositionId);
                        obj.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DWebView webView = getWebView();
                    if (webView != null) {
                        String url = StringDecoder.a(
                            new byte[]{}, new byte[]{}) + obj.toString() + StringDecoder.a(
                            new byte[]{}, new byte[]{});
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }


                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Passes the whole JSON text to AdCoreHelper.launchPage; nothing is returned.
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject object) throws JSONException {
        AdCoreHelper.launchPage(mContext, object.toString());
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject object) throws JSONException {
        // A missing key is passed to AdCoreHelper.setStartFrom as optString's default value.
        String startFrom = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        AdCoreHelper.setStartFrom(startFrom);
    }

    /**
     * Forwards the JSON to the container. It then replies with the status bar height and the app's
     * action bar height, both converted from pixels to dp by ScreenUtils2.pxToDp. Null input or a
     * destroyed bridge returns without a reply.
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(JSONObject object, final CompletionHandler handler) throws JSONException {
        if (object == null)
            return;
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                WebCallback container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(object);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), ScreenUtils2.pxToDp(DeviceUtils.getStatusBarHeight(mContext)));
                    jsonObject.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), ScreenUtils2.pxToDp(mContext.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    handler.complete(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Asks the banner manager to update its layout from the JSON on the posted runnable. It needs
     * a prior loadAdView, a live bridge and a container.
     */
    @Override
    @JavascriptInterface
    public void showAdView(JSONObject object) {
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (isDestory) {
            return;
        }
        if (mFeedAdDisplaySupport == null) {
            return;
        }
        if (object != null) {
            if (getContainer() == null) {
                return;
            }
            ThreadUtils2.post(() -> {
                try {
                    mFeedAdDisplaySupport.updateLayout(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Forwards the JSON to the banner manager's showAd method on the posted runnable. It needs a
     * prior loadAdView and a non-null argument.
     */
    @Override
    @JavascriptInterface
    public void hideAdView(JSONObject object) {
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (mFeedAdDisplaySupport == null) {
            return;
        }
        if (object != null) {
            ThreadUtils2.post(() -> {
                try {
                    mFeedAdDisplaySupport.showAd(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Creates or reuses the AdDialogView, attaches it to the current activity and shows the banner
     * for the requested position id. Nothing is returned to the page.
     */
    @JavascriptInterface
    public void preloadAdDialog(JSONObject object) throws JSONException {
        if (ConfigManager.getInstance().isTestMode()) {
            return;
        }
        if (object == null)
            return;
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                String positionId = object.optString(StringDecoder.a(
                    new byte[]{}, new byte[]{}));
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachTo(getActivity());
                mAdDialogView.showBanner(positionId);
            }
        }, false);
    }

    /**
     * Maps the JSON onto AdDialogBean with fastjson and binds it to the dialog view. Each button
     * click completes the handler with that button's url. If parsing or binding fails, the error
     * is printed and the page gets no reply.
     */
    @JavascriptInterface
    public void showAdDialog(JSONObject object, final CompletionHandler handler) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachTo(getActivity());
                    AdDialogBean adDialogBean = JSON.parseObject(object.toString(), AdDialogBean.class);
                    mAdDialogView.bindData(adDialogBean, new AdDialogView.ButtonClickListener() {
                        @Override
                        public void onButtonClick(String url) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put(StringDecoder.a(
                                    new byte[]{}, new byte[]{}), url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(obj.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Hides the dialog view if one exists. The view is kept, so a later showAdDialog reuses it.
     */
    @JavascriptInterface
    public void closeAdDialog(JSONObject object) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (mAdDialogView != null) {
                    mAdDialogView.hide();
                }
            }
        }, false);
    }

    /**
     * Marks the bridge dead and drops the web view reference and the context. It then destroys
     * every worker in both worker maps and the tip view. The maps become null, so any later code
     * that touches them must null-check them as this method does.
     */
    public void destory() {
        isDestory = true;
        webViewReference = null;
        mContext = null;
        // Tells the shared ShareManager instance to forget the context this bridge gave it.
        ShareManager.getInstance().clearContext();
        if (mAdWorkers != null) {
            for (AdWorker worker : mAdWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkers = null;
        }

        mAdLoaded = null;
        destoryAdTipView();

        if (mAdWorkersForNative != null) {
            for (AdWorker worker : mAdWorkersForNative.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkersForNative = null;
        }
    }

    /**
     * Does nothing when there is no tip view, so it can be called before every show and again from
     * destory.
     */
    final void destoryAdTipView() {
        if (mAdTipView != null) {
            mAdTipView.dismiss();
            mAdTipView = null;
        }
    }

    /**
     * Posts a LaunchStatusEvent that carries the handler. The handler is completed, if at all, by
     * whichever EventBus subscriber receives that event.
     */
    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject object, CompletionHandler handler) {
        LaunchStatusEvent event = new LaunchStatusEvent(handler);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void cocosMainPageReady(JSONObject object) {
        // Posted as a sticky event, so a subscriber that registers later still receives the latest
        // ready event.
        MainPageReadyEvent event = new MainPageReadyEvent();
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Returns the state string synchronously. getNetworkStateCompletionHandler delivers the same
     * value through a handler instead.
     */
    @Override
    @JavascriptInterface
    public String getNetworkState(JSONObject object) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    @JavascriptInterface
    public void getNetworkStateCompletionHandler(JSONObject object, CompletionHandler handler) {
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    /**
     * Replaces any previous listener, so this bridge has only one registered at a time. A single
     * JSONObject is shared by both callbacks; its one flag is overwritten on every change and then
     * pushed to the page with loadUrl.
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject object) {
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
        JSONObject result = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                try {
                    result.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The web view is looked up on every change because it may have been destroyed
                // since the listener was registered.
                DWebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.a(
                        new byte[]{}, new byte[]{}) + result.toString() + StringDecoder.a(
                        new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    result.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWebView() != null) {
                    DWebView webView = getWebView();
                    String url = StringDecoder.a(
                        new byte[]{}, new byte[]{}) + result.toString() + StringDecoder.a(
                        new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    /**
     * Unregisters the current listener but keeps the field, so a later register call unregisters
     * it again before replacing it.
     */
    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject object) {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @Override
    @JavascriptInterface
    public void openByBrowser(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mContext, object, handler);
    }

    @Override
    @JavascriptInterface
    public void showNoNetworkDialog(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sShowNoNetworkDialog(mContext, handler);
    }

    /**
     * Replies with BarUtils's status bar height in raw pixels. updateCoveredTitleBar, by contrast,
     * converts the same height to dp.
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject object, CompletionHandler handler) {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.a(
                new byte[]{}, new byte[]{}), statusBarHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(obj.toString());
    }

    /**
     * Storage calls delegate to ICocosBridgeHandle's static item helpers and return their results
     * synchronously.
     */
    @Override
    @JavascriptInterface
    public String getItem(JSONObject obj) {
        return ICocosBridgeHandle.sGetItem(obj);
    }

    @Override
    @JavascriptInterface
    public boolean setItem(JSONObject obj) {
        return ICocosBridgeHandle.sSetItem(obj);
    }

    @Override
    @JavascriptInterface
    public void removeItem(JSONObject obj) {
        ICocosBridgeHandle.sRemoveItem(obj);
    }

    @Override
    @JavascriptInterface
    public double notchHeight(JSONObject obj) {
        double notchHeight = ICocosBridgeHandle.sNotchHeight(getActivity());
        // fall back to the status bar height when no notch height is reported
        if (AppConstants.NOTCH_PREFIX.startsWith(StringDecoder.a(
            new byte[]{}, new byte[]{})) && notchHeight == 0) {
            // The fallback value is in dp, converted from BarUtils's pixel status bar height. It
            // is used only when the reported height is exactly 0.
            notchHeight = ScreenUtils2.pxToDp(BarUtils.getStatusBarHeight());
        }
        return notchHeight;
    }

    @Override
    @JavascriptInterface
    public String userInfo(JSONObject obj) {
        return ICocosBridgeHandle.sUserInfo();
    }

    /**
     * Returns ConfigManager's isFirstRunPending value as it is.
     */
    @Override
    @JavascriptInterface
    public boolean isCloseAd(JSONObject obj) {
        return ConfigManager.getInstance().isFirstRunPending() ? true : false;
    }

    /**
     * The apk calls below hand the request, and the handler where there is one, to the matching
     * static helpers on ICocosBridgeHandle.
     */
    @Override
    @JavascriptInterface
    public void downloadApk(JSONObject obj) {
        ICocosBridgeHandle.sDownloadApk(obj);
    }

    @Override
    @JavascriptInterface
    public void downloadApkByProgressRate(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(obj, handler);
    }

    @Override
    @JavascriptInterface
    public void downloadedApkFileList(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkFile(obj, handler);
    }

    @Override
    @JavascriptInterface
    public String saveDateForCompress(JSONObject obj) {
        return ICocosBridgeHandle.sSaveDateForCompress(obj);
    }

    @Override
    @JavascriptInterface
    public void vibrate(JSONObject obj) {
        ICocosBridgeHandle.sVibrate(obj);
    }


    /**
     * Returns the lowercased output of HashUtils.md5 for the lowercased input, placed between a
     * fixed prefix and suffix. The same input always gives the same result, and a missing key
     * hashes only the prefix and suffix.
     */
    @JavascriptInterface
    public String value(JSONObject obj) {
        String imeiValue = obj.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        String source = StringDecoder.a(
            new byte[]{}, new byte[]{}) + imeiValue.toLowerCase() + StringDecoder.a(
            new byte[]{}, new byte[]{});
        String encode = HashUtils.md5(source).toLowerCase();
        return encode;
    }

    /**
     * Posts MustCheckPermissionActivity.checkPermission to a Handler bound to the calling thread's
     * looper. The check runs after this bridge call returns, on that same thread.
     */
    @JavascriptInterface
    public void startPermissionRequest(JSONObject obj) {
        Handler handler = new Handler();
        handler.post(() -> {
            MustCheckPermissionActivity.checkPermission();
        });
    }

    /**
     * Returns UsageTimer's usage time synchronously, in whatever unit getUsageTime reports.
     */
    @JavascriptInterface
    public long getAppUserTime(JSONObject obj) {
        long time = UsageTimer.getInstance().getUsageTime();
        return time;
    }

    @JavascriptInterface
    public boolean isSkipAd(JSONObject obj) {
        // TextUtils.equals accepts null, so a missing channel simply fails this comparison.
        if (TextUtils.equals(DeviceIdUtils.getChannel(AppHelper.getApplication()), AppConstants.SKIP_AD_CHANNEL)) {
            return true;
        }
        // Otherwise the result is true only when custom ads are enabled and a stored setting
        // parses as true. Boolean.parseBoolean accepts only the text true, in any letter case.
        return ActivityProvider.isCustomAdEnabled() &&
            Boolean.parseBoolean(SettingsStore.getInstance().getSetting(StringDecoder.a(
                new byte[]{}, new byte[]{}), StringDecoder.a(
                new byte[]{}, new byte[]{})));
    }

    /**
     * Replaces any cover loading dialog that is showing. The dismiss is posted before the create,
     * and the dismiss lambda reads the field when it runs. If posts run in order, it closes the
     * old dialog before the field is reassigned.
     */
    @JavascriptInterface
    public void showCoverPageLoading(JSONObject obj) {
        if (getActivity() == null) {
            return;
        }
        // The text falls back to a fixed default. Cancelable defaults to true and
        // cancel-on-touch-outside defaults to false when their keys are absent.
        String text = obj.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}), StringDecoder.a(
            new byte[]{}, new byte[]{}));
        boolean cancelable = obj.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), true);
        boolean canceledOnTouchOutside = obj.optBoolean(StringDecoder.a(
            new byte[]{}, new byte[]{}), false);

        if (coverPageLoadingDialog != null) {
            ThreadUtils2.post(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
        ThreadUtils2.post(() -> {
            coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), text, cancelable, canceledOnTouchOutside);
            coverPageLoadingDialog.show();
        });
    }

    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject obj) {
        // Dismisses the dialog but keeps the reference, so a later show dismisses it again before
        // creating a new one.
        if (coverPageLoadingDialog != null) {
            ThreadUtils2.post(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }

    }

    /**
     * Returns ConfigManager's pending flag as it is.
     */
    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject obj) {
        return ConfigManager.getInstance().isPendingFlag();
    }

    @JavascriptInterface
    public void logout(JSONObject object) {
        // Passes the host activity to AdCoreHelper.logout.
        AdCoreHelper.logout(getContainer().getActivity());
    }

    /**
     * Current cover loading dialog, replaced on each showCoverPageLoading call and never cleared.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;


    /**
     * Base for the ad callbacks built in loadAdSdk and loadAdView. It remembers the AdWorker that
     * loadAd returned and turns each event into JSON enriched with that worker's ad details before
     * sending it to the page.
     */
    abstract class AdEventHandler implements JsCallback {
        protected AdWorker adWorker;

        public void setAdWorker(AdWorker adWorker) {
            this.adWorker = adWorker;
        }

        /**
         * Enriches the result and, when a handler is given, sends it as progress data, so the
         * page's callback can fire repeatedly without being closed. It also injects the result
         * into the page with loadUrl when the web view is alive, and passes the same URL to
         * SensorsDataAutoTrackHelper.loadUrl2.
         */
        public void reportAdResult(JSONObject result, CompletionHandler handler2) {
            fillAdInfo(result);
            if (handler2 != null) {
                handler2.setProgressData(result.toString());
            }

            DWebView webView = getWebView();
            if (webView != null) {
                String url = StringDecoder.a(
                    new byte[]{}, new byte[]{}) + result.toString() + StringDecoder.a(
                    new byte[]{}, new byte[]{});
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }

        }

        /**
         * Adds the ad network type, the position id and either an operator code or the ecpm.
         * Nothing is added without a worker or loader. A loader without a source gives a null
         * network, and putting null leaves that key out.
         */
        public void fillAdInfo(JSONObject result) {
            if (adWorker == null) {
                return;
            }
            AdLoader adLoader = adWorker.getAdLoader();
            if (adLoader == null) {
                return;
            }
            AdSource adSource = adLoader.getSource();
            String network = null;
            if (adSource != null) {
                network = adSource.getSourceType();
            }
            String positionId = adLoader.getPositionId();
            try {
                result.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), network);
                result.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), positionId);
                // With custom ads enabled, a stored operator code replaces the ecpm unless it is
                // empty or equals a fixed value. In every other case the loader's ecpm is used.
                if (ActivityProvider.isCustomAdEnabled()) {
                    String operatorCode = readAdSetting();
                    if (!TextUtils.isEmpty(operatorCode) && !operatorCode.equals(StringDecoder.a(
                        new byte[]{}, new byte[]{}))) {
                        result.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), operatorCode);
                    } else {
                        result.put(StringDecoder.a(
                            new byte[]{}, new byte[]{}), adLoader.getAdInfo().getEcpm());
                    }
                } else {
                    result.put(StringDecoder.a(
                        new byte[]{}, new byte[]{}), adLoader.getAdInfo().getEcpm());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads a stored setting whose default is the text 0. If reading throws, the preset fixed
         * value is returned instead.
         */
        private String readAdSetting() {
            String settingScene = StringDecoder.a(
                new byte[]{}, new byte[]{});
            try {
                settingScene = SettingsStore.getInstance().getSetting(StringDecoder.a(
                    new byte[]{}, new byte[]{}), String.valueOf(0));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return settingScene;
        }
    }

    /**
     * Always returns an empty string, whatever the input.
     */
    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject obj) throws JSONException {
        return "";
    }

    /**
     * Handler from the latest onInputHeight call. Keyboard heights stream to it until
     * offInputHeight completes it and clears it.
     */
    private CompletionHandler inputHeightHandler;

    /**
     * Observes soft keyboard height changes and sends each one as progress data, converted to dp
     * and placed between a fixed prefix and suffix. A new call replaces the stored handler, so
     * earlier handlers stop receiving updates. A height of 0 also hides the navigation bar.
     */
    @JavascriptInterface
    public void onInputHeight(JSONObject object, CompletionHandler handler) {
        inputHeightHandler = handler;
        SoftInputHelper.observeSoftInput(getActivity(), (keyboardHeight) -> {
            if (inputHeightHandler != null) {
                inputHeightHandler.setProgressData(StringDecoder.a(
                    new byte[]{}, new byte[]{}) + ScreenUtils2.pxToDp(keyboardHeight)
                    + StringDecoder.a(
                    new byte[]{}, new byte[]{}));
                if (keyboardHeight == 0) {
                    BarUtils.setNavBarVisibility(getActivity(), false);
                }
            }
        });
    }

    @JavascriptInterface
    public void offInputHeight(JSONObject object) {
        // Removes the keyboard listener from the activity window. It then closes the stream with
        // the height from SoftInputHelper.getKeyboardHeight, which is not passed through pxToDp
        // here.
        SoftInputHelper.removeSoftInputListener(getActivity().getWindow());
        if (inputHeightHandler != null) {
            inputHeightHandler.complete(StringDecoder.a(
                new byte[]{}, new byte[]{}) + SoftInputHelper.getKeyboardHeight(getActivity().getWindow()) + StringDecoder.a(
                new byte[]{}, new byte[]{}));
            inputHeightHandler = null;
        }
    }

    /**
     * Returns the push info only if it parses as a JSON object, serialized again. Null or
     * unparsable push info gives the fixed default string.
     */
    @JavascriptInterface
    public String getPushInfo(JSONObject object) {
        String pushInfo = ServiceHub.getInstance().getPushService().getPushInfo();
        String result = StringDecoder.a(
            new byte[]{}, new byte[]{});
        if (pushInfo != null) {
            try {
                JSONObject obj = new JSONObject(pushInfo);
                result = obj.toString();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Shows the dialog from GdtApkHelper. Confirm and cancel for each of the three types only
     * write a log line, and nothing goes back to the page.
     */
    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject object) {
        GdtApkHelper.showDialog(new GdtApkListener() {
            @Override
            public void onConfirm(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                }
            }

            @Override
            public void onCancel(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.a(
                            new byte[]{}, new byte[]{}));
                        break;
                }
            }
        });
    }

    /**
     * Encrypts the content with AesUtils, using the signed-in account's aesKey and the iv the page
     * supplies. It returns an empty string when the content, iv, account or key is missing, or
     * when encryption throws.
     */
    @JavascriptInterface
    public String et(JSONObject object) {
        String content = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        String ivString = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(ivString)) {
            return "";
        }
        AccountInfo accountInfo = ServiceHub.getInstance().getAccountService().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.aesKey)) {
            return "";
        }
        try {
            return AesUtils.encrypt(content, accountInfo.aesKey, ivString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Mirror of et: decrypts with the account's aesKey and the given iv, under the same
     * empty-string rules for missing input or a thrown exception.
     */
    @JavascriptInterface
    public String dt(JSONObject object) {
        String content = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        String ivString = object.optString(StringDecoder.a(
            new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(ivString)) {
            return "";
        }
        AccountInfo accountInfo = ServiceHub.getInstance().getAccountService().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.aesKey)) {
            return "";
        }
        try {
            return AesUtils.decrypt(content, accountInfo.aesKey, ivString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public void showPackageInfo(JSONObject obj) {
        // Resolves the activity from the stored context with ActivityUtils and asks the main
        // service to open the package info on it.
        ServiceHub.getInstance().getMainService().openPackageInfo(
            ActivityUtils.getActivityByContext(mContext));
    }

    /**
     * Logs the payload, then offers it to the banner manager first. The video bridge gets the same
     * payload only when the manager returns false or does not exist.
     */
    @JavascriptInterface
    public void trackMGet(JSONObject result) {
        if (result == null)
            return;

        LogUtils.log(
            StringDecoder.a(
                new byte[]{}, new byte[]{}),
            StringDecoder.a(
                new byte[]{}, new
                    byte[]{}) + result.toString());
        if (mFeedAdDisplaySupport != null) {
            boolean handled = mFeedAdDisplaySupport.trackGet(result);
            if (handled) {
                return;
            }
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.trackGet(result);
        }
    }

    /**
     * Same routing as trackMGet: the banner manager's trackPrepare is tried first, and the video
     * bridge handles the payload only when the manager does not claim it.
     */
    @JavascriptInterface
    public void trackMPrepare(JSONObject result) {
        if (result == null)
            return;

        LogUtils.log(StringDecoder.a(
            new byte[]{}, new byte[]{}), StringDecoder.a(
            new byte[]{}, new byte[]{}) + result.toString());
        if (mFeedAdDisplaySupport != null) {
            boolean handled = mFeedAdDisplaySupport.trackPrepare(result);
            if (handled) {
                return;
            }
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.trackPrepare(result);
        }
    }

    /**
     * Reports stage 6 through StatisticsReporter2 and calls VersionSyncManager.fetchUpdate with
     * -2. The argument is not read.
     */
    @JavascriptInterface
    public void enterMainPage(JSONObject result) {
        StatisticsReporter2.reportStage6();

        VersionSyncManager.INSTANCE.fetchUpdate(-2);
    }

    /**
     * Checks for an activity before posting, and getActivity is called again inside the runnable
     * when the status bar is changed.
     */
    @JavascriptInterface
    public void enableLightStatusBar(JSONObject result) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils2.post(() -> {
            StatusBarUtil2.setLightStatusBar(getActivity());
        });
    }

    @JavascriptInterface
    public void disableLightStatusBar(JSONObject result) {
        if (getActivity() == null) {
            return;
        }
        ThreadUtils2.post(() -> {
            StatusBarUtil2.clearLightStatusBar(getActivity());
        });
    }

    /**
     * Read synchronously on the bridge thread from whatever activity the container returns.
     */
    @JavascriptInterface
    public boolean isLightStatusBar(JSONObject result) {
        return StatusBarUtil2.isLightStatusBar(getActivity());
    }


    /**
     * Loads the stored statistics value in a CachedExecutor task and replies with it inside a JSON
     * object. On a JSONException the object is still sent, without that value.
     */
    @JavascriptInterface
    public void zxggzt(JSONObject jsonObject, CompletionHandler completionHandler) {
        CachedExecutor.getInstance().submitTask(() -> {
            String statisticsValue = StatisticsStore.load();
            JSONObject rsSon = new JSONObject();
            try {
                rsSon.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), statisticsValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            completionHandler.complete(rsSon.toString());
        });

    }

    /**
     * Returns GZEncodeUtils.aEn3 applied to one string field of the request; b does the same with
     * aDe3.
     */
    @JavascriptInterface
    public String a(JSONObject jsonObject) {
        String code=  jsonObject.optString(StringDecoder.a(
                new byte[]{}, new byte[]{}));
        return GZEncodeUtils.aEn3(code);
    }

    @JavascriptInterface
    public String b(JSONObject jsonObject) {
        String code=  jsonObject.optString(StringDecoder.a(
                new byte[]{}, new byte[]{}));
        return GZEncodeUtils.aDe3(code);
    }

    /**
     * Sends a request through ServerRequests using two string fields from the JSON, and answers
     * the page once it resolves. Success sends the response text. A CommonServerError sends its
     * own response body. Any other error sends an object that wraps a flag of 1 and the error
     * message.
     */
    @JavascriptInterface
    public void c(JSONObject jsonObject, CompletionHandler completionHandler) {
        try {
            ServerRequests.getInstance().request(
                    jsonObject.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})), jsonObject.optString(StringDecoder.a(
                            new byte[]{}, new byte[]{})), (response) -> {
                        completionHandler.complete(response.toString());
                    },
                    (volleyError) -> {
                        if (volleyError instanceof CommonServerError) {
                            completionHandler.complete(((CommonServerError)volleyError).getResponse());
                        } else {
                            try {
                                JSONObject errorJo = new JSONObject();
                                errorJo.put(StringDecoder.a(
                                        new byte[]{}, new byte[]{}), 1);
                                errorJo.put(StringDecoder.a(
                                        new byte[]{}, new byte[]{}), volleyError.getMessage());
                                JSONObject joo = new JSONObject();
                                joo.put(StringDecoder.a(
                                        new byte[]{}, new byte[]{}), errorJo);
                                completionHandler.complete(joo.toString());
                            } catch (JSONException ignored) {
                            }
                        }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request get the same wrapped shape as the
            // non-server Volley errors, so the page parses a single error format.
            try {
                JSONObject errorJo = new JSONObject();
                errorJo.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), 1);
                errorJo.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), e.getMessage());
                JSONObject joo = new JSONObject();
                joo.put(StringDecoder.a(
                    new byte[]{}, new byte[]{}), errorJo);
                completionHandler.complete(joo.toString());
            } catch (JSONException ex) {
            }
        }
    }
}
