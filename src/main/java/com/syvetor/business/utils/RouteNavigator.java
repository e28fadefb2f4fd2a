package com.syvetor.business.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.ThreadUtils2;

public class RouteNavigator {

    /**
     * 通过路由单独传递uri的方式打开相应的activity（推荐使用）
     *
     * @param uri
     * @param context
     */
    public static void navigate(final String uri, final Context context) {
        if (ActivityProvider.isDebugMode()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + uri);
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(uri)).navigation(context, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    reportLostRoute(postcard);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();

            if (ActivityProvider.isDebugMode()) {
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, e.getMessage());
                    }
                });
            } else {
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    /**
     * 通过路由单独传递uri的方式打开相应的activity，支持动画（推荐使用）
     *
     * @param uri
     * @param activity
     */
    public static void navigateWithTransition(final String uri, final Activity activity, int enterAnim, int exitAnim) {
        if (ActivityProvider.isDebugMode()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + uri);
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(uri)).withTransition(enterAnim, exitAnim).navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    reportLostRoute(postcard);
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            final Context applicationContext = activity.getApplicationContext();
            if (ActivityProvider.isDebugMode()) {
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(applicationContext, e.getMessage());
                    }
                });
            } else {
                ThreadUtils2.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showToast(applicationContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }
        }
    }

    private static void reportLostRoute(final Postcard postcard) {
        Uri uri = postcard.getUri();
        if (!ActivityProvider.isDebugMode() && uri != null) {
            try {
                JSONObject properties = new JSONObject();
                /**
                 * 丢失的路由统计
                 */
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void navigateWithParams(String router, String url) {
        ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), url).withString(StringDecoder.decode(new byte[]{}, new byte[]{}), router).navigation();
    }

    public static Fragment getFragment(String router) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(router).navigation();
        return  fragment;
    }
}
