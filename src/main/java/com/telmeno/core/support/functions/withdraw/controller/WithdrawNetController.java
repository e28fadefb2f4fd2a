/*
 * Client for the server's withdrawal service path. Each call builds a JSON body that starts from
 * the user id, then POSTs it to a sub-path through the shared post helper. Results go straight to
 * the caller's Volley listeners, unparsed: success gets the response JSONObject, failure the
 * VolleyError. The three requests are coin history, coin statistics and account binding, and
 * bindAccount is bindAccountByType with type 1.
 */
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONException;
import org.json.JSONObject;

/** The withdrawal side of the server: the user's coin history and statistics, and the account withdrawals are paid to. */
public class WithdrawNetController extends BaseNetClient {

    /** Bound without a type: a WeChat account. */
    private static final int ACCOUNT_TYPE_WECHAT = 1;

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "withdraw";
    }

    public void fetchCoinHistory(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("coin/history", userParams(userId), listener, errorListener);
    }

    public void fetchCoinStats(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("coin/stats", userParams(userId), listener, errorListener);
    }

    public void bindAccount(String account, String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        bindAccountByType(ACCOUNT_TYPE_WECHAT, account, userId, listener, errorListener);
    }

    /** Binds the account of the type (1 WeChat, 2 Alipay) that withdrawals are paid to. */
    public void bindAccountByType(int accountType, String account, String userId, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        // Starts from userParams, so the body holds userId, accountType and account. For example,
        // bindAccountByType(2, "acc1", "u1", ...) posts
        // {"userId":"u1","accountType":2,"account":"acc1"} to "bind".
        JSONObject params = userParams(userId);
        try {
            params.put("accountType", accountType);
            params.put("account", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("bind", params, listener, errorListener);
    }

    /**
     * put declares JSONException; with a fixed key it is printed here and the object is returned
     * as it is. A null userId removes the key under JSONObject's rules, so the body is then empty.
     */
    private static JSONObject userParams(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void post(String path, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(buildUrl(path))
                .json(params)
                .method(Request.Method.POST)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }
}
