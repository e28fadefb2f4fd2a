/*
 * Shows a web page inside a translucent dialog-style activity, loading it either as a JSON POST or
 * through a plain loadUrl, depending on intent extras. onCreate reads the extras, arms a 30-second
 * timeout, hides the web view behind a loading dialog and starts the load. From then on the
 * progress callback, the error callback and the timeout runnable share the hasError, loadSuccess
 * and timeout flags to choose between showing the page and the retry view. The activity is also
 * the WebCallback of the JavaScript bridge, and it forwards resume, pause and back presses to the
 * page as scripts when they are enabled.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syvetor.business.R;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.FileUtils;

public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebCallback {

    /**
     * The key constants name the intent extras that initData reads.
     */
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Debug logging in the callbacks below runs only when this is true.
     */
    private final boolean DEBUG = ActivityProvider.isDebug();
    private final String TAG = getClass().getSimpleName();

    /**
     * 30 * 1000 gives 30000 ms, the delay used when the timeout runnable is posted.
     */
    private final long LOAD_TIME_OUT = 30 * 1000;//加载超时30S
    private Handler handler = new Handler();
    private boolean hasError = false;//是否有网络或业务错误
    private boolean loadSuccess = false;//是否下载成功
    private boolean timeout = false;//是否超时
    /**
     * These fields are protected so the generated injector can assign them directly.
     */
    protected boolean usePost;
    protected boolean withHead;
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause;
    protected String data;
    protected String url;

    private Runnable timeoutRunnable;
    private BaseWebView contentWebView;
    private View backgroundView;
    private ImageView closeButton;
    private CommonErrorView carNoDataView;
    private BaseWebInterface webAppInterface;

    /**
     * The order matters: initData sets url before postUrlData uses it, initTimeoutRunable creates
     * the runnable before it is posted, and initView finds contentWebView before the load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(
                R.anim.web_common_dialog_webview_alpha_in,
                R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        initData();
        initTimeoutRunable();
        initView();
        hasError = false;//是否有网络或业务错误
        showLoadingDialog();
        hideContentView();
        // Removing the callback before posting keeps at most one pending timeout.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    /**
     * If the intent is null, the fields keep their current values. Otherwise this overwrites them:
     * usePost and withHead default to true, and url and data default to null when the extra is
     * missing.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) return;
        url = intent.getStringExtra(KEY_URL);
        usePost = intent.getBooleanExtra(KEY_USE_POST, true);
        withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
        data = intent.getStringExtra(KEY_DATA);
    }

    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        // The dim background starts fully transparent and is made opaque (alpha 255) once progress
        // reaches 100.
        backgroundView.getBackground().setAlpha(0);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        closeButton = findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        carNoDataView = findViewById(R.id.no_data_view);
        // Retry does nothing without the web view and the bridge. Otherwise it resets both flags,
        // shows the loading dialog, re-arms the timeout and reloads.
        carNoDataView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentWebView != null && webAppInterface != null) {
                    hasError = false;//是否有网络或业务错误
                    timeout = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();
                    if (null != handler && null != timeoutRunnable) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentWebView = findViewById(R.id.dialog_webview);
        // Colour 0 plus alpha 0 make the web view transparent, so only the page content draws over
        // the dialog background.
        contentWebView.setBackgroundColor(0);
        contentWebView.getBackground().setAlpha(0);
        // Must follow findViewById, because initWebViewInterface returns early while
        // contentWebView is null.
        initWebViewInterface();
        WebViewHelper.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) {
                    FileUtils.getLogger(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            newProgress);
                }
                // At 100 the close button and background appear in every case. If the timeout has
                // already shown the retry view, the flag is cleared and nothing else changes.
                // Example: the network drops at 40%, so hasError becomes true; at 100 the retry
                // view is shown and hasError is reset for the next attempt.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);
                    if (timeout) {
                        //过了超时，那么已经显示界面了，这里页面更新就不在更新了
                        timeout = false;
                        return;
                    }
                    if (!hasError) {
                        loadSuccess = true;//是否下载成功
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();
                    } else {
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        hasError = false;//是否有网络或业务错误
                    }
                    // A finished load cancels the pending timeout so it cannot later replace a
                    // shown page with the retry view.
                    if (null != handler && null != timeoutRunnable) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // 如果 newProgress < 100 的时候就判断一下网络情况
                    if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
                        // 网络不可用后，直接将hasError设置为true
                        hasError = true;
                    }
                }
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) {
                    FileUtils.getLogger(TAG).d(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                hasError = true;//是否有网络或业务错误
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final boolean external = WebViewHelper.openExternalUrl(CommonDialogWebViewActivity.this,
                        url);
                if (external) {
                    return true;
                } else {
                    loadSuccess = false;
                    hasError = false;//是否有网络或业务错误
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                    return true;
                }
            }
        });
    }

    private void initWebViewInterface() {
        if (contentWebView == null) {
            return;
        }

        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView,
                this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    /**
     * Both flags are reset first, so results from an earlier load do not carry over.
     */
    private void postUrlData() {
        loadSuccess = false;//是否下载成功
        hasError = false;//是否有网络或业务错误
        if (usePost) {
            JSONObject jsonObject = new JSONObject();
            try {
                // With withHead, the base request parameters are put under a fixed decoded key
                // before the entries of data are merged.
                if (withHead) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            RequestParamBuilder.buildBaseParams(getApplicationContext()));
                }
                // Each top-level key of data is copied into the same object, so a data key equal
                // to the head key replaces it. Example: data {"a":1,"b":"x"} with withHead false
                // posts {"a":1,"b":"x"}.
                if (data != null && !TextUtils.isEmpty(data)) {
                    JSONObject jsonBody = new JSONObject(data);
                    Iterator<String> keys = jsonBody.keys();
                    while (keys.hasNext()) {
                        String keyStr = keys.next();
                        jsonObject.put(keyStr, jsonBody.get(keyStr));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewHelper.postJsonData(contentWebView, url, jsonObject);
        } else {
            // In the non-POST branch, the base parameters become a string entry and data is added
            // raw. When both are absent, the plain one-argument loadUrl is used instead.
            HashMap<String, String> postData = new HashMap<>();
            if (withHead) {
                postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        RequestParamBuilder.buildBaseParams(getApplicationContext()).toString());
            }
            if (data != null && !TextUtils.isEmpty(data)) {
                postData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
            if (postData.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                // The map is passed to the two-argument loadUrl, and the same call is reported to
                // the analytics helper.
                contentWebView.loadUrl(url, postData);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, postData);
            }
        }
    }

    private void initTimeoutRunable() {
        // Runs 30000 ms after posting unless cancelled. It sets timeout so that a later progress
        // of 100 does not replace the retry view shown here.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    FileUtils.getLogger(TAG).d(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                timeout = true;
                hasError = true;//是否有网络或业务错误
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    /**
     * Each show or hide helper skips null views and changes visibility only when it differs. The
     * web view is hidden as INVISIBLE, keeping its layout, while the retry view is hidden as GONE.
     */
    private void showContentView() {
        if (contentWebView == null) {
            return;
        }
        if (contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        if (contentWebView == null) {
            return;
        }
        if (contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (carNoDataView == null) return;
        if (carNoDataView.getVisibility() != View.VISIBLE) {
            carNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (carNoDataView == null) return;
        if (carNoDataView.getVisibility() != View.GONE) {
            carNoDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the page's bridge dismiss the dialog.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * These WebCallback methods do nothing in this activity.
     */
    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
    }

    @Override
    public void setActionButtons(String actionButtons) {
    }

    @Override
    public void updateTipStatus(int status) {
    }

    /**
     * Returns an empty string, not null, as the title.
     */
    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
    }

    @Override
    public void updateCoveredActionBar(JSONObject object) {
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public void hideLoadingPage() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The three getters below return null here.
     */
    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    /**
     * Returns {0, 0} when the web view has been released; otherwise fills the same array with its
     * window coordinates.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        final int[] location = new int[]{
                0, 0
        };
        if (contentWebView == null) {
            return location;
        }
        contentWebView.getLocationInWindow(location);
        return location;
    }

    /**
     * The bridge can switch the script calls made in onResume and onPause.
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.callbackWhenResumAndPause = enable;
    }

    /**
     * The bridge can make back presses go to the page, subject to the checks in onBackPressed.
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        this.takeOverBackPressed = enable;
    }

    /**
     * Reloads the same request but neither re-arms the timeout nor shows the loading dialog.
     */
    @Override
    public void reload() {
        postUrlData();
    }

    /**
     * Nulling the field makes a second call a no-op, since both onDetachedFromWindow and onDestroy
     * call this.
     */
    private void destroyWebView() {
        if (contentWebView != null) {
            WebViewHelper.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag comes from an intent extra or from enableOnResumeOnPause.
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // The page handles back only after a successful, error-free load; in any other state back
        // falls through to the default handling.
        if (takeOverBackPressed && contentWebView != null && loadSuccess && !hasError) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }

    /**
     * Removing the callback stops the timeout runnable from touching views after destruction; the
     * handler is then nulled, which is why the retry listener checks it first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
        if (webAppInterface != null) {
            webAppInterface.destory();
            webAppInterface = null;
        }
        contentWebView = null;
        if (carNoDataView != null) {
            carNoDataView.setRetryListener(null);
            carNoDataView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the same fade animation plays when the dialog closes as
        // when it opens.
        overridePendingTransition(
                R.anim.web_common_dialog_webview_alpha_in,
                R.anim.web_common_dialog_webview_alpha_out);
    }
}
