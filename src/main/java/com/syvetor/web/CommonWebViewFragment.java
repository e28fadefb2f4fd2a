/*
 * onCreate reads the page options from the arguments, onCreateView builds the views and loads the
 * page, and the lifecycle methods pass resume, pause and destroy on to the web view. The page's
 * bridge drives the fragment through the WebCallback methods. Some of these change the same flags
 * the arguments set (back takeover, resume and pause scripts, reload on login); others show
 * loading or refresh state, bind title-bar buttons, or close the page. The callbacks that use
 * quanWebView first check it for null, because onDestroyView clears it.
 */
package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.R;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.BaseFragment;

import org.json.JSONObject;

import unnamed.ServiceHub;
import unnamed.StatusBarUtil2;

/**
 * A web page with its title bar: the page (a QuanWebView with the JavaScript bridge) and the container its bridge
 * calls talk to (loading, refresh, title-bar buttons, the covered title bar, back and close). Its arguments are
 * CommonWebViewActivity's extras.
 */
public class CommonWebViewFragment extends BaseFragment implements WebCallback, CommonCoveredActionBar.ActionBarListener {

    /**
     * Each script runs in the page only when its matching flag is on: resume and pause with
     * callbackWhenResumeAndPause, back with takeOverBackPressed. Their text comes from
     * StringDecoder.decode, like the activity's keys.
     */
    private static final String RESUME_SCRIPT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PAUSE_SCRIPT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String BACK_PRESSED_SCRIPT = StringDecoder.decode(new byte[]{}, new byte[]{});

    private View titleBar;
    private TextView titleView;
    private View closeButton;
    private LinearLayout menuContainer;
    private QuanWebView quanWebView;
    private CommonCoveredActionBar coveredActionBar;
    private ActionBarButtonController buttonController;
    private LoadingV2Dialog loadingDialog;

    private String url;
    private String title;
    private String data;
    private boolean usePost;
    private boolean withHead;
    private boolean takeOverBackPressed;
    private boolean callbackWhenResumeAndPause;
    private boolean reloadWhenLogin;
    /**
     * The account id the page was last loaded for. onResume compares it with the current one when
     * reloadWhenLogin is on.
     */
    private String loadedAccountId;

    public static CommonWebViewFragment newInstance(Bundle args) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give an empty Bundle, so every option falls back to its default: url,
        // title and data are null, withHead is true, and the other flags are false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        url = args.getString(CommonWebViewActivity.KEY_URL);
        title = args.getString(CommonWebViewActivity.KEY_TITLE);
        data = args.getString(CommonWebViewActivity.KEY_DATA);
        usePost = args.getBoolean(CommonWebViewActivity.KEY_USE_POST, false);
        withHead = args.getBoolean(CommonWebViewActivity.KEY_WITH_HEAD, true);
        takeOverBackPressed = args.getBoolean(CommonWebViewActivity.KEY_TAKE_OVER_BACK_PRESSED, false);
        callbackWhenResumeAndPause = args.getBoolean(CommonWebViewActivity.KEY_CALLBACK_WHEN_RESUME_AND_PAUSE, false);
        reloadWhenLogin = args.getBoolean(CommonWebViewActivity.KEY_RELOAD_WHEN_LOGIN, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.web_fragment_common_webview, container, false);
        titleBar = root.findViewById(R.id.web_title_bar);
        titleView = root.findViewById(R.id.web_title_text);
        closeButton = root.findViewById(R.id.web_title_close);
        menuContainer = root.findViewById(R.id.web_title_menu_container);
        quanWebView = root.findViewById(R.id.web_page);
        coveredActionBar = root.findViewById(R.id.web_covered_action_bar);

        titleView.setText(title);
        root.findViewById(R.id.web_title_back).setOnClickListener(v -> onBackPressed());
        closeButton.setOnClickListener(v -> close());
        // Receives the same title as the plain bar, with this fragment as its listener, so it can
        // later hide the plain title bar and set the status bar through the ActionBarListener
        // methods.
        coveredActionBar.bindTitle(title, this);
        coveredActionBar.setBackClickListener(v -> onBackPressed());
        quanWebView.setScrollListener(y -> coveredActionBar.onScroll(y));
        quanWebView.setWebCallback(this);
        // Created before loadPage, so it already exists by the time the loaded page can call
        // setActionButtons.
        buttonController = new ActionBarButtonController(requireContext());
        loadPage();
        return root;
    }

    private void loadPage() {
        // Recorded on every load, including reloads from onResume, so the next comparison is
        // always against the account of the page now shown.
        loadedAccountId = currentAccountId();
        // With usePost, data goes with url as the request parameters; otherwise url is loaded
        // plainly. Both paths pass withHead.
        if (usePost) {
            quanWebView.loadUrlWithParams(url, data, withHead);
        } else {
            quanWebView.loadUrl(url, withHead);
        }
    }

    private static String currentAccountId() {
        // Null when ServiceHub has no account service.
        IAccountService accountService = ServiceHub.getInstance().getAccountService();
        return accountService != null ? accountService.getAccountId() : null;
    }

    /** Back: the page takes it when it asked to, else the page goes back in its history, else it closes. */
    public boolean onBackPressed() {
        // While takeover is on, back never navigates or closes from here. It only runs the page's
        // back script, and the page can close itself through the bridge's close.
        if (takeOverBackPressed && quanWebView != null) {
            WebViewHelper.evaluateScript((BaseWebView) quanWebView.getWebView(), BACK_PRESSED_SCRIPT);
            return true;
        }
        if (quanWebView != null && quanWebView.canGoBack()) {
            quanWebView.goBack();
            // The close button appears once history has been used, so the whole page can then be
            // left in one tap.
            closeButton.setVisibility(View.VISIBLE);
            return true;
        }
        // With no history left, back finishes the activity. It still returns true, so the activity
        // does not also run its default back handling.
        close();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (quanWebView == null) {
            return;
        }
        // The web view is resumed before any reload or resume script, and in onPause it is paused
        // only after the pause script, so both scripts run while the view is active.
        quanWebView.resumeWebView();
        // TextUtils.equals counts two nulls as equal. For example, a page loaded logged out (null)
        // and resumed logged in ("123") differs, so it reloads and loadedAccountId becomes "123".
        // Logged out on both sides means no reload.
        if (reloadWhenLogin && !TextUtils.equals(loadedAccountId, currentAccountId())) {
            loadPage();
        }
        if (callbackWhenResumeAndPause) {
            WebViewHelper.evaluateScript((BaseWebView) quanWebView.getWebView(), RESUME_SCRIPT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (quanWebView == null) {
            return;
        }
        if (callbackWhenResumeAndPause) {
            WebViewHelper.evaluateScript((BaseWebView) quanWebView.getWebView(), PAUSE_SCRIPT);
        }
        quanWebView.pauseWebView();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and the buttons released before the web view is destroyed.
        // Setting quanWebView to null turns later bridge and lifecycle calls into no-ops.
        hideLoadingDialog();
        if (buttonController != null) {
            buttonController.release();
        }
        if (quanWebView != null) {
            quanWebView.destroy();
            quanWebView = null;
        }
        super.onDestroyView();
    }

    // ---- WebCallback: what the page's bridge calls

    @Override
    public void showLoadingPage() {
        if (quanWebView != null) {
            quanWebView.showLoadingPage();
        }
    }

    @Override
    public void hideLoadingPage() {
        if (quanWebView != null) {
            quanWebView.hideLoadingPage();
        }
    }

    /**
     * The dialog is created once and reused. Nothing is shown if the activity is gone or
     * finishing, and a repeat call while it is showing changes nothing.
     */
    @Override
    public void showLoadingDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingV2Dialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (quanWebView != null) {
            quanWebView.enablePullToRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        // The enable* setters only change flags that are read later: this one at the next
        // onResume, callbackWhenResumeAndPause at the next resume or pause, and
        // takeOverBackPressed at the next back press.
        reloadWhenLogin = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumeAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void pullToRefresh() {
        if (quanWebView != null) {
            quanWebView.pullToRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (quanWebView != null) {
            quanWebView.onRefreshComplete();
        }
    }

    @Override
    public void reload() {
        if (quanWebView != null) {
            quanWebView.reload();
        }
    }

    @Override
    public void close() {
        // Closing the page finishes its whole activity; nothing happens if the activity is missing
        // or already finishing.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Shows the page's title-bar buttons (JSON of an ActionBarButtonList); a tap runs the button's script. */
    @Override
    public void setActionButtons(String buttons) {
        // An empty string or a destroyed view is ignored. JSON that fails to parse is logged and
        // dropped, so the buttons already bound stay as they are.
        if (quanWebView == null || TextUtils.isEmpty(buttons)) {
            return;
        }
        ActionBarButtonList list;
        try {
            list = JSON.parseObject(buttons, ActionBarButtonList.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (list == null) {
            return;
        }
        // The container is chosen once, at this call: the covered bar's menu if that bar is
        // visible now, else the plain title bar's menu. A later change in the bar's visibility
        // does not move the buttons.
        LinearLayout container = coveredActionBar.getVisibility() == View.VISIBLE
                ? coveredActionBar.getMenuContainer() : menuContainer;
        buttonController.bind(list, container, (BaseWebView) quanWebView.getWebView());
    }

    @Override
    public void updateCoveredActionBar(JSONObject object) {
        if (coveredActionBar != null && object != null) {
            coveredActionBar.applyConfig(object);
        }
    }

    @Override
    public void updateTipStatus(int status) {
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return quanWebView != null ? quanWebView.getFeedAdContainer() : null;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} once the view is destroyed, so callers always get a two-element
        // array.
        return quanWebView != null ? quanWebView.getWebViewLocationOnScreen() : new int[]{0, 0};
    }

    @Override
    public String getWebviewTitle() {
        // Returns the title from the arguments, which may be null, not a title the page reports.
        return title;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    // ---- CommonCoveredActionBar.ActionBarListener: the covered title bar takes the place of the plain one

    @Override
    public void setStatusBarVisibility(int visibility) {
        // Applies the given View visibility constant to the plain title bar view.
        titleBar.setVisibility(visibility);
    }

    @Override
    public void setLightStatusBar(boolean light) {
        if (light) {
            StatusBarUtil2.setLightStatusBar(getActivity());
        } else {
            StatusBarUtil2.clearLightStatusBar(getActivity());
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // Skipped when the fragment is detached or the activity has no window; color is an ARGB
        // int set on the window's status bar.
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
