/*
 * Opens a debug tools panel holding only the server item from DebugMenu3 once a permission is
 * granted, and maps the current request token to a channel label. The instance keeps the activity
 * passed to its constructor and uses it for the server item, the denial dialog and the toast.
 * requestDebugPermission therefore needs that activity to still be usable when the asynchronous
 * callback runs.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.utils.AppHelper;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

import unnamed.AppConstants;

/**
 * 路由调试面板启动器
 * 负责处理服务器和路由调试功能的权限请求和启动
 */
public class RouteDebugLauncher {
    /**
     * Held for the lifetime of this launcher; the rationale lambda's parameter of the same name
     * shadows it only inside that lambda, while the callback below reads this field.
     */
    private Activity activity;

    public RouteDebugLauncher(Activity activity) {
        this.activity = activity;
    }
    /**
     * 检测并请求调试面板权限
     */
    public void requestDebugPermission() {
        PermissionUtils.permission(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> handleRationale(activity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> PermissionsGranted) {
                        com.telmeno.core.debugtools.DebugToolsBuilder.with(AppHelper.getApplication())
                                .addDebugModel(DebugModel.newDebugModel(AppHelper.getApplication(),
                                        com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                                        .appendItem(DebugMenu3.createServerItem(activity)))
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> granted, List<String> denied) {
                        // The first list holds the permanently denied permissions; the dialog
                        // needs it non-empty, while the toast always shows.
                        if (!granted.isEmpty()) {
                            AppHelper.showMessageDialog(activity,
                                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.showToast(activity, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }

    private static void handleRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    public static String getChannelType() {
        // Each equals is called on the constant side, so a null token matches nothing and falls
        // through to the empty string. Checks run in order and the first match wins: a token equal
        // only to AppConstants.PLATFORM_TOKEN returns the second label.
        String channel = RequestParamBuilder.getToken(true);
        if (com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(channel)) {
            return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else if (AppConstants.PLATFORM_TOKEN.equals(channel)) {
            return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else if (com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(channel)) {
            return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else if (com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(channel)) {
            return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else {
            return "";
        }
    }
}
