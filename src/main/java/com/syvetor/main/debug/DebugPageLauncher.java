/*
 * Entry point that requests a permission and, when granted, shows the debug tools panel with the
 * DebugInfoBuilder model plus one entry. That entry's action starts DebugModelLauncher's own
 * permission request, which opens a second panel. Denial shows a toast, preceded by a dialog when
 * some permission was denied permanently.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppHelper;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

/**
 * 调试页面启动器
 * 负责处理调试面板的权限请求和启动
 * 调试模型由 DebugInfoBuilder 构建
 */
public class DebugPageLauncher {
    
    /**
     * 检测并请求调试面板权限
     */
    public static void requestDebugPermission(final Activity host) {
        PermissionUtils.permission(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> handleRationale(activity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // Both models are built only after the grant, so the info snapshot
                        // reflects state at that moment.
                        DebugModel debugModel = DebugInfoBuilder.buildDebugModel(host);
                        DebugModel extraModel = DebugModel.newDebugModel(host,
                                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                                () -> launchDebugModel(host));
                        com.telmeno.core.debugtools.DebugToolsBuilder.with(AppHelper.getApplication())
                                .addDebugModel(debugModel)
                                .addDebugModel(extraModel)
                                .show();
                    }

                    private void launchDebugModel(Activity host) {
                        // Chains into a second permission request rather than opening a panel
                        // directly; that request's grant opens DebugModelLauncher's panel.
                        DebugModelLauncher.requestDebugPermission(host);
                    }

                    @Override
                    public void onDenied(List<String> denied, List<String> denied2) {
                        // PermissionUtils passes the permanently denied permissions as the first
                        // list. The dialog is shown only when that list is non-empty, and the
                        // toast follows in every case.
                        if (!denied.isEmpty()) {
                            AppHelper.showMessageDialog(host,
                                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), false);
                        }
                        ToastUtils2.showToast(host, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
    
    private static void handleRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Re-requests at once instead of showing an explanation step.
        shouldRequest.again(true);
    }
}
