/*
 * A web container implements this so a page's bridge can drive it. It covers switches (the enable
 * methods), actions such as refresh, reload, close and title-bar buttons, and getters for the
 * container's activity, ad layer, web-view screen position and page identifiers.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/** The page container a web page's bridge calls talk to: its loading views, refresh, title bar and lifecycle. */
public interface WebCallback {

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void reload();

    void close();

    void setActionButtons(String buttons);

    void updateCoveredActionBar(JSONObject object);

    void updateTipStatus(int status);

    FeedAdContainerView getFeedAdContainer();

    int[] getWebViewLocationOnScreen();

    Activity getActivity();

    String getWebviewTitle();

    String getPushArriveId();

    String getPathId();
}
