/*
 * Configures DWebView instances for the app and keeps a static registry of weak references to
 * them, so image loading can be switched for every live view at once. setupWebView applies the
 * settings and then registers the view. registerWebView is the only way views enter the registry,
 * and stale entries are purged lazily under the class lock. The other static helpers route URLs,
 * post JSON, run script and tear down views.
 */
package com.syvetor.business.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.SensorsAnalyticsHelper;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DeviceInfoUtils;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Guarded by the WebViewHelper.class lock and created lazily by registerWebView. Weak
     * references let a registered view be garbage collected once its owner drops it.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;

    /**
     * A null view is ignored. If getSettings returns null, the method stops after setting the
     * chrome client, so that view is never registered.
     */
    public static void setupWebView(Context context, DWebView webView, boolean debug) {
        if (webView != null) {
            // setWebContentsDebuggingEnabled is static, so the flag applies to every WebView in
            // the process, not only this one.
            if (Build.VERSION.SDK_INT >= 19) {
                DWebView.setWebContentsDebuggingEnabled(debug);
            }
            webView.setWebChromeClient(new WebChromeClient());

            WebSettings webSettings = webView.getSettings();
            if (webSettings == null) {
                return;
            }

            // 允许运行JS脚本
            webSettings.setJavaScriptEnabled(true);
            // 允许JS自动打开窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //开启应用程序缓存
            webSettings.setAppCacheEnabled(true);
            //支持本地存储Local Storage
            webSettings.setDomStorageEnabled(true);
            //设置加载进来的页面自适应手机屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);


            // 不允许通过file url加载的Javascript读取其他的本地文件
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

            // 自动加载图片
            webSettings.setLoadsImagesAutomatically(true);

            //控制缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //不允许调用多窗口
            webSettings.setSupportMultipleWindows(false);

            //启用数据库
            webSettings.setDatabaseEnabled(true);
            // The database path is a private app directory whose name is decoded at runtime, and
            // getDir creates it if it is absent.
            webSettings.setDatabasePath(context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath());

            //启用地理定位
            webSettings.setGeolocationEnabled(true);

            //注册web view
            registerWebView(webView);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            //在低版本系统上移除JS接口
            removeJavascriptInterfaces(webView);

            SensorsAnalyticsHelper.enableWebViewTracking(webView);

            DeviceInfoUtils.setChannel(webSettings.getUserAgentString());

            // Lets media start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }


    /**
     * Adds the view at most once, comparing by identity. Null or cleared references are collected
     * during the scan, but a match returns before removeAll. For example, with [A, cleared],
     * registering A again leaves the cleared entry until a later call.
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }

        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            // Stale entries are removed after the loop, because removing them inside a for-each
            // loop would throw ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> purge = new ArrayList<>();
            for (WeakReference<DWebView> weakReference : webViews) {
                if (weakReference == null) {
                    purge.add(weakReference);
                } else if (weakReference.get() == null) {
                    purge.add(weakReference);
                } else if (weakReference.get() == webView) {
                    return;
                }
            }
            webViews.removeAll(purge);
            webViews.add(new WeakReference<>(webView));
        }
    }

    /**
     * Sets setBlockNetworkImage on every still-live registered view and purges dead references
     * along the way. Nothing happens before the first registration, and views registered later do
     * not receive an earlier setting.
     */
    public static void setBlockNetworkImageAll(boolean on) {
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }

            ArrayList<WeakReference<DWebView>> purge = new ArrayList<>();
            for (WeakReference<DWebView> weakReference : webViews) {
                if (weakReference == null) {
                    purge.add(weakReference);
                } else {
                    DWebView webView = weakReference.get();
                    if (webView == null) {
                        purge.add(weakReference);
                    } else {
                        WebSettings webSettings = webView.getSettings();
                        if (webSettings != null) {
                            webSettings.setBlockNetworkImage(on);
                        }
                    }
                }
            }
            webViews.removeAll(purge);
        }
    }

    /**
     * Only below API 17 does this remove three JS interface names decoded at runtime. On newer
     * versions the view is left untouched.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false when the URL starts with either of two decoded prefixes. Otherwise it returns
     * true: URLs matched by isExternalScheme start nothing, and any other URL goes to
     * startActivity with a decoded action, where a failure is swallowed.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        if (isExternalScheme(url)) {
            return true;
        }
        try {
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * A null URL counts as a match. Otherwise the result is true only when the URL begins with one
     * of four decoded prefixes.
     */
    private static boolean isExternalScheme(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        return false;
    }

    /**
     * Wraps data in a new object with two decoded keys set to 0 and a third holding data, then
     * posts the UTF-8 bytes of its JSON text. If put throws, the trace is printed and the keys
     * added so far are still posted.
     */
    public static void postJsonData(WebView webView, String url, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postData = jsonObject.toString().getBytes(StandardCharsets.UTF_8);

        webView.postUrl(url, postData);

        // The same URL and bytes are reported to the Sensors auto-track helper after the post.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    /**
     * On API 15 and up the view is first removed from its parent, then its children are cleared,
     * and only then is it destroyed. The cast assumes that any parent is a ViewGroup.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Skips null views and null or blank scripts; for example, "  " trims to empty and is not run.
     * Exceptions from evaluation are printed, not thrown.
     */
    public static void evaluateScript(BaseWebView webView, String script) {
        try {
            if (webView != null) {
                if (script != null && !TextUtils.isEmpty(script.trim())) {
                    webView.evaluateJavascript(script);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when the URL contains either of two decoded substrings. A null URL gives false.
     */
    public static boolean containsTargetKeyword(String url){
        return url != null && (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
