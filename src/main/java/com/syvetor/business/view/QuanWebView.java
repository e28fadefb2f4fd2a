/*
 * Wraps a pull-to-refresh WebView in a layout that switches between a loading indicator, an error
 * view with a retry button and the page itself. After inflation, bindViews finds the child views
 * and setupWebView installs the chrome client, page client and the refresh, download and scroll
 * listeners. Each call to loadCurrentUrl arms a 30-second timeout on a main-thread handler. The
 * flags pageLoaded, loadError and timedOut are shared by loadCurrentUrl, the page callbacks, the
 * progress callback and the timeout, and together decide which view is visible. setWebCallback
 * must run after inflation and before any load, and destroy releases the views so that later loads
 * return early.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.FileUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Acts as its own WebCallback when the web interface is built without one, and forwards file
 * chooser requests to an optional delegate.
 */
public class QuanWebView extends RelativeLayout implements WebCallback, BaseWebChromeClient.FileChooserCallback {
    protected final String logTag = getClass().getSimpleName();
    /**
     * Delay before a load that has not reached 100% progress is shown as an error; loadCurrentUrl
     * reposts the timeout with this value on every load.
     */
    protected final long loadTimeoutMillis = 30000;
    protected BaseWebView webView;
    protected CommonPullToRefreshWebView pullToRefreshView;
    protected CommonErrorView errorView;
    protected FeedAdContainerView feedAdContainer;
    protected View loadingView;
    protected View loadingGameView;
    protected String url;
    protected BaseWebInterface webInterface;
    protected boolean debugEnabled = ActivityProvider.isDebug();
    /**
     * Set by a page error or by the timeout; onPageFinished reads it to choose between the error
     * views and the content views, then clears it.
     */
    protected boolean loadError = false;
    /**
     * Set when the timeout fires, so that a later progress of 100 only clears this flag instead of
     * touching the handler.
     */
    protected boolean timedOut = false;
    protected Handler mainHandler;
    protected Runnable timeoutRunnable;
    /**
     * True after a page finished without error. While it is true, loadCurrentUrl skips the loading
     * state, and shouldOverrideUrlLoading resets it for every followed link.
     */
    protected boolean pageLoaded = false;
    /**
     * When true, loadCurrentUrl adds the built request parameters to the JSON body and, as a
     * string, to a request header.
     */
    protected boolean attachDeviceInfo = true;
    private RefreshListener refreshListener;
    private PageLoadListener pageLoadListener;
    private BaseWebChromeClient.FileChooserCallback fileChooserCallback;
    private OnResumeOnPauseListener resumeListener;
    private ReloadWhenLoginListener reloadLoginListener;
    private ScrollListener scrollListener;
    private ViewGroup contentContainer;
    private String extraParams;
    /**
     * Chooses the load path in loadCurrentUrl: true posts the JSON body through
     * WebViewHelper.postJsonData, false loads the URL directly with optional headers.
     */
    private boolean useJsBridge = true;
    /**
     * When set, showLoadingPage does nothing, while hideLoadingPage still hides both loading
     * views.
     */
    private boolean loadingPageSuppressed;

    public QuanWebView(Context context) {
        super(context);

    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingPageSuppressed(boolean loadingPageSuppressed) {
        this.loadingPageSuppressed = loadingPageSuppressed;
    }

    /**
     * Child views exist only once the layout is inflated, so view binding and the handler and
     * timeout setup happen here rather than in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        initHelpers();
    }

    private void initHelpers() {
        initHandler();
        initTimeoutRunnable();
    }

    private void initHandler() {
        // Bound to the main looper, so the timeout runnable changes views on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    protected void bindViews() {
        errorView = findViewById(R.id.no_data_view);
        feedAdContainer = findViewById(R.id.ad_container_view);
        // Retry goes through the same path as the first load, so it shows the loading state again
        // and re-arms the timeout.
        errorView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCurrentUrl();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadingView = findViewById(R.id.page_loading);
        loadingGameView = findViewById(R.id.page_loading_game);
        pullToRefreshView = findViewById(R.id.share_order_webView);

        // Pull-to-refresh starts disabled; the page can turn it on through enablePullToRefresh.
        enablePullToRefresh(false);
        setupWebView();
    }

    /**
     * Also runs again after a renderer loss, with a freshly created webView. It takes the web view
     * from the refresh container only when none is set, then installs every client and listener on
     * whichever instance is current.
     */
    protected void setupWebView() {
        if (null == webView) {
            webView = pullToRefreshView.getRefreshableView();
        }

        // 设置弹性效果false
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // WebViewHelper applies the shared settings, using the application context and the debug
        // flag read at construction.
        WebViewHelper.setupWebView(getContext().getApplicationContext(), webView, debugEnabled);


        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (debugEnabled) {
                }

                // A progress of 100 counts as loaded: the listener is told, the refresh spinner
                // stops and the pending timeout is removed. If the timeout already fired, only
                // timedOut is cleared.
                if (newProgress >= 100) {
                    if (QuanWebView.this.pageLoadListener != null) {
                        pageLoadListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Links that the helper hands to another app are consumed here. Every other link loads
            // in this same view after pageLoaded and loadError are reset, so onPageFinished judges
            // the new page on its own. That load runs without the timeout or the loading page that
            // loadCurrentUrl uses.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理调用第三方app的逻辑
                if (WebViewHelper.openExternalUrl(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                loadError = false;

                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Whatever the cache manager returns goes straight back to the WebView, where a
                // null response means a normal network load. The String overload below does the
                // same by URL.
                return WebViewCacheManager.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String s) {
                return WebViewCacheManager.getInstance().interceptUrlRequest(s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                if (debugEnabled) {
                    FileUtils.tag(logTag).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only sets the flag; the views switch when onPageFinished sees it.
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail on any certificate error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Success shows the content and marks the page as loaded. Failure shows only the
                // error view and clears loadError so the next attempt starts clean.
                if (!loadError) {
                    pageLoaded = true;
                    hideErrorView();
                    showWebView();
                    showPullToRefreshView();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hidePullToRefreshView();
                    loadError = false;
                }

            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                try {
                    // Reports the renderer loss as an analytics event, including whether it
                    // crashed. Any exception while building or sending the event is only printed.
                    JSONObject properties = new JSONObject();
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // RenderProcessGoneDetail is available from API 26, so older versions fall back to
                // the default handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityProvider.isDebug()) {
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                        ToastUtils2.show(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}) + detail.didCrash());
                    }
                    if (!detail.didCrash()) {
                        // renderer was killed by the system: rebuild the WebView and reload the page
                        if (webView != null) {
                            webView = null;
                        }
                        // The replacement is placed in the refresh container and given the current
                        // web interface. setupWebView then rebinds every client, and the stored
                        // URL is reloaded. Returning true tells the system the loss was handled.
                        webView = new BaseWebView(getContext());
                        pullToRefreshView.setRefreshContent(webView);
                        webView.getSettings().setTextZoom(100);
                        webView.setJavascriptInterface(webInterface);
                        setupWebView();
                        loadCurrentUrl();
                        return true;
                    } else {
                        // A real crash returns false, and the platform then ends the app process.
                        return false;
                    }

                } else {
                    return super.onRenderProcessGone(view, detail);
                }
            }
        });


        // Pull-to-refresh reloads the page directly rather than through loadCurrentUrl, so the
        // timeout is not re-armed and the loading page stays hidden.
        pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (webView != null) {
                    webView.reload();
                    if (QuanWebView.this.refreshListener != null) {
                        QuanWebView.this.refreshListener.onRefresh();
                    }
                }
            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // the file name follows the marker inside the Content-Disposition header
                String fileName = null;
                if (!TextUtils.isEmpty(contentDisposition)) {
                    final int index = contentDisposition.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (index >= 0) {
                        // The name starts nine characters after the position where the marker
                        // begins. For example, a marker at index 20 gives a name from index 29 to
                        // the end. With no header or no marker, fileName stays null and is passed
                        // on as null.
                        fileName = contentDisposition.substring(index + 9);
                    }
                }
                try {
                    // Exceptions thrown by the web interface during the download are caught here
                    // and do not reach the WebView callback.
                    webInterface.downloadFile(fileName, url);
                } catch (Exception e) {

                }
            }
        });

        webView.setScrollListener(new BaseWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Only the new vertical offset t is forwarded; the horizontal and old offsets are
                // dropped.
                if (QuanWebView.this.scrollListener != null) {
                    QuanWebView.this.scrollListener.onScrollChanged(t);
                }
            }
        });
    }


    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }


    public WebView getWebView() {
        return webView;
    }


    public String getUrl() {
        return url;
    }

    public void setPageLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }


    /**
     * Does not remove the interface; it rebuilds it with this view as the callback.
     */
    public void clearWebInterface() {
        setWebCallback(null);
    }

    /**
     * Builds a new web interface bound to the current webView and registers it. With null, this
     * view itself is the callback. Does nothing before the web view exists, and loadCurrentUrl
     * refuses to load until this has run once.
     */
    public void setWebCallback(WebCallback webCallback) {
        if (webView == null) {
            return;
        }
        if (webCallback == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, webCallback);
        }

        webView.setJavascriptInterface(webInterface);
    }

    protected void initTimeoutRunnable() {
        // Runs on the main handler when a load has not reached 100% in time. It marks the load as
        // failed and timed out, stops the spinner and shows the error view.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (pullToRefreshView != null) {
                    pullToRefreshView.onRefreshComplete();
                }

                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }


    /**
     * Stores the URL, the device-info flag and the extra JSON, then loads through the JSON posting
     * path. The stored values are reused by later retries and reloads.
     */
    public void loadUrlWithParams(String url, String params, boolean onlySendDeviceIdInfo) {
        this.url = url;
        useJsBridge = true;
        attachDeviceInfo = onlySendDeviceIdInfo;
        extraParams = params;
        loadCurrentUrl();
    }


    /**
     * The direct load path. It keeps any extraParams from an earlier loadUrlWithParams call, and
     * those still feed the body whose content decides whether headers are sent.
     */
    public void loadUrl(String url, boolean attachDeviceInfo) {
        useJsBridge = false;
        this.url = url;
        this.attachDeviceInfo = attachDeviceInfo;
        loadCurrentUrl();
    }

    protected void loadCurrentUrl() {

        // Without both a web view and a web interface nothing loads, and no timeout is armed; this
        // applies to retry and reload too.
        if (this.webView == null || this.webInterface == null) {
            return;
        }


        // A first load, or a load after a failure, shows the loading page. An already loaded page
        // stays visible while it loads again.
        if (!pageLoaded) {
            loadError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }


        onRefreshComplete();
        // The timeout is removed and reposted, so only one timeout is pending at a time, 30
        // seconds after the latest call.
        timedOut = false;
        if (mainHandler != null && timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.postDelayed(timeoutRunnable, loadTimeoutMillis);
        }


        try {
            JSONObject base = new JSONObject();
            HashMap<String, String> headers = new HashMap<String, String>();

            // The body copy of the parameters is built from the application context, and the
            // header copy from the view's context.
            if (attachDeviceInfo) {
                base.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamBuilder.buildParams(getContext().getApplicationContext()));
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamBuilder.buildParams(getContext()).toString());
            }

            // Each top-level key of the extra JSON is copied into the body, overwriting a key of
            // the same name. If the string is not valid JSON, the exception is caught before
            // anything loads, and the armed timeout later shows the error view.
            if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                JSONObject extra = new JSONObject(extraParams);
                Iterator<String> iterator = extra.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    base.put(key, extra.get(key));
                }
            }

            if (useJsBridge) {
                WebViewHelper.postJsonData(webView, url, base);
            } else {
                String jsonData = base.toString();

                // Headers are sent only when the serialized body is non-empty and differs from the
                // decoded comparison string; otherwise the URL loads with no headers.
                if (!TextUtils.isEmpty(jsonData) && !jsonData.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    webView.loadUrl(url, headers);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, headers);
                } else {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }


        } catch (Exception e) {
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }


    protected void showWebView() {
        BackButtonAnimator.show(webView);
    }

    protected void hideWebView() {
        BackButtonAnimator.hide(webView);
    }

    protected void showPullToRefreshView() {

        BackButtonAnimator.show(pullToRefreshView);
    }

    protected void hidePullToRefreshView() {

        BackButtonAnimator.hide(pullToRefreshView);
    }

    /**
     * Shows only the plain loading view, whereas hideLoadingPage also hides the game loading view.
     */
    @Override
    public void showLoadingPage() {
        if (loadingPageSuppressed) {
            return;
        }
        BackButtonAnimator.show(loadingView);
    }

    @Override
    public void hideLoadingPage() {
        BackButtonAnimator.hide(loadingGameView);
        BackButtonAnimator.hide(loadingView);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (null != pullToRefreshView) {
            pullToRefreshView.setEnableRefresh(enable);
        }
    }

    /**
     * Called through the WebCallback interface. The flag is only passed to the registered listener
     * and is lost if none is set yet; enableOnResumeOnPause below works the same way.
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (reloadLoginListener != null) {
            reloadLoginListener.onReloadWhenLoginChanged(enable);
        }
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (this.resumeListener != null) {
            this.resumeListener.onResumeOnPauseChanged(enable);
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    protected void showErrorView() {
        BackButtonAnimator.show(errorView);
    }

    protected void hideErrorView() {
        BackButtonAnimator.hide(errorView);
    }

    @Override
    public void reload() {
        loadCurrentUrl();
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    /**
     * Returns {0, 0} once destroy has cleared the refresh container.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        final int[] pos = {0, 0};
        if (pullToRefreshView == null) {
            return pos;
        }
        return pullToRefreshView.getWebViewLocationOnScreen();
    }

    /**
     * Releases the views, the interface and the listeners, and nulls the handler and runnable.
     * After this, loadCurrentUrl returns early because the web view is null, and no new timeout
     * can be posted.
     */
    public void destroy() {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }

        if (webView != null) {
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }
        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }
        if (errorView != null) {
            errorView.setOnRetryClickListener(null);
            errorView = null;
        }
        this.setPageLoadListener(null);
        this.setFileChooserCallback(null);

        this.mainHandler = null;
        this.timeoutRunnable = null;
    }


    protected JSONObject getCustomParams() {
        return null;
    }

    @Override
    public void hideLoadingDialog() {
    }

    /**
     * Both chooser callbacks are forwarded to the delegate set with setFileChooserCallback, and
     * ignored when none is set, as after destroy.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {

        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.showFileChooserCallBack(filePathCallback);
        }
    }

    @Override
    public void setActionButtons(String buttons) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void updateCoveredActionBar(JSONObject jSONObject) {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void close() {

    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    @Override
    public String getPathId() {
        return null;
    }

    public void setFileChooserCallback(BaseWebChromeClient.FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public void setResumeListener(OnResumeOnPauseListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setReloadLoginListener(ReloadWhenLoginListener reloadLoginListener) {
        this.reloadLoginListener = reloadLoginListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives the flag passed through enableReloadWhenLogin.
     */
    public interface ReloadWhenLoginListener {

        void onReloadWhenLoginChanged(boolean enable);
    }


    public interface OnResumeOnPauseListener {

        void onResumeOnPauseChanged(boolean enable);
    }

    /**
     * Lets the host forward its lifecycle to the web view; this method and pauseWebView do nothing
     * after destroy.
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Called right after a pull-to-refresh reload has been started on the web view.
     */
    public interface RefreshListener {

        void onRefresh();
    }

    /**
     * Called each time the progress callback reports 100 or more, before the spinner stops.
     */
    public interface PageLoadListener {

        void onLoaded();
    }

    /**
     * Receives the web view's new vertical scroll offset.
     */
    public interface ScrollListener {
        void onScrollChanged(int y);
    }


}
