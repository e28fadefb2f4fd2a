/*
 * Debug screen that loads a page into a pull-to-refresh web view and drives the ad bridge
 * directly. It builds two JSON ad requests, asks the bridge to load both immediately, and asks it
 * to show both ten seconds later. The activity passes itself as the bridge's WebCallback. Of its
 * callbacks, only getActivity, getFeedAdContainer and getWebViewLocationOnScreen return something
 * useful; the rest are empty or return null.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebCallback;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ThreadUtils2;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebCallback {

    private CommonPullToRefreshWebView pullToRefreshWebView;
    /**
     * Handed to the bridge through getFeedAdContainer.
     */
    private FeedAdContainerView mFlAdContainer;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    protected void initView() {
        // Assigned before the bridge exists, so getFeedAdContainer does not return null once the
        // bridge is in use.
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = findViewById(R.id.webView);
        BaseWebView webView = pullToRefreshWebView.getRefreshableView();
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        webView.loadUrl(url);
        // Reports the same URL to the analytics helper after the real load has started.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // The activity serves both as the bridge's context and as its callback.
        BaseWebInterface baseWebInterface = new BaseWebInterface(this, webView, this);
        try {
            // Each request holds five keyed numbers. The two requests differ in their first value
            // (358 vs 359) and in their last two (0, 150 vs 150, 300).
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 358);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            baseWebInterface.loadAdView(jsonObject);

            JSONObject json2 = new JSONObject();
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 359);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            json2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
            baseWebInterface.loadAdView(json2);
            final JSONObject finalJsonObject = jsonObject;
            final JSONObject finalJson2 = json2;
            // Runs after 10000 ms. Both show calls share one try, so if the first throws, the
            // second is never attempted.
            ThreadUtils2.postDelayed(() -> {
                try {
                    baseWebInterface.showAdView(finalJsonObject);
                    baseWebInterface.showAdView(finalJson2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10000L);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public void reload() {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return mFlAdContainer;
    }

    @Override
    public void setActionButtons(String buttons) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject jsonObject) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void close() {

    }

    @Override
    public void updateTipStatus(int code) {

    }

    /**
     * Returns {0, 0} until initView has found the pull-to-refresh view; after that the view
     * reports its own position.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        if (pullToRefreshWebView == null){
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }
}
