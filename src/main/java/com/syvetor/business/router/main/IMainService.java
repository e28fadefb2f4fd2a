/*
 * The main module's router contract for server syncs, login checks, dialogs and the main
 * activity's state. The abstract members do the work. The defaults at the end only forward under
 * other names, so changing an abstract member changes its aliases too. The Volley-based fetches
 * report through the given listener pair, and their throws Exception reaches the caller unchanged,
 * aliases included.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.LoginResult;
import unnamed.NoNetworkDialogListener;
import unnamed.VipGiftCallback;

/** The main module's router service: the app's config and user syncs with the server, its dialogs and pages. */
public interface IMainService extends IProvider {

    View createDebugItem(Context context);

    /**
     * Unlike the fetches below, it takes no listeners, so its outcome is not reported to the
     * caller.
     */
    void fetchAccountInfo(LoginResult params);

    void fetchData(LoginResult params, Response.Listener<JSONObject> jsonObjectListener,
                   Response.ErrorListener errorListener) throws Exception;

    void fetchAlipayAuth(AlipayAuthBean params, Response.Listener<JSONObject> jsonObjectListener,
                         Response.ErrorListener errorListener) throws Exception;

    void fetchUserInfo(Response.Listener<JSONObject> jsonObjectListener,
                       Response.ErrorListener errorListener) throws Exception;

    void checkLoginStatus();

    void checkLogin(VipGiftCallback listener);

    void syncSettings();

    void showNoNetworkDialog(Context context, NoNetworkDialogListener listener);

    void fetchByToken(String phoneLoginToken, Response.Listener<JSONObject> jsonObjectListener,
                      Response.ErrorListener errorListener) throws Exception;

    void fetchByCode(int uid);

    void requestPasswordDialog(Activity activity);

    /**
     * ADSdkPageLaunchChecker.canLaunch requires this to be true before an ad page may open.
     */
    boolean isMainActivityInStack();

    boolean isMainActivityTop();

    // The members below are the names some callers use for the ones above.

    default void syncConfig() {
        syncSettings();
    }

    /**
     * Maps the user sync onto the login status check.
     */
    default void syncUser() {
        checkLoginStatus();
    }

    /**
     * Passes status as fetchByCode's int argument without change, so an action status of 3 reaches
     * fetchByCode(3).
     */
    default void uploadActionRecord(int status) {
        fetchByCode(status);
    }

    /**
     * Overloads are chosen at compile time by argument type: a LoginResult goes to fetchData, an
     * AlipayAuthBean to fetchAlipayAuth.
     */
    default void bindAccount(LoginResult result, Response.Listener<JSONObject> jsonObjectListener,
                             Response.ErrorListener errorListener) throws Exception {
        fetchData(result, jsonObjectListener, errorListener);
    }

    default void bindAccount(AlipayAuthBean result, Response.Listener<JSONObject> jsonObjectListener,
                             Response.ErrorListener errorListener) throws Exception {
        fetchAlipayAuth(result, jsonObjectListener, errorListener);
    }

    /**
     * The same call as the AlipayAuthBean bindAccount, under a second name.
     */
    default void bindAlipay(AlipayAuthBean result, Response.Listener<JSONObject> jsonObjectListener,
                            Response.ErrorListener errorListener) throws Exception {
        fetchAlipayAuth(result, jsonObjectListener, errorListener);
    }

    // The app's package info: its page in the system settings.
    default void openPackageInfo(Activity activity) {
        // With a null activity the call does nothing instead of opening the settings page.
        if (activity != null) {
            unnamed.AppUtils2.openOwnAppDetail(activity);
        }
    }
}
