/*
 * Requests a permission and, when granted, builds every debug model used here and shows them
 * together in one debug tools panel. The models are built inside onGranted, so none of their work
 * runs unless permission is given. The addDebugModel order decides the panel's sequence, with a
 * model holding only the server item from DebugMenu3 placed first. Denial handling matches
 * DebugPageLauncher: a dialog for permanent denials, then a toast.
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
 * 完整调试面板启动器
 * 负责处理完整调试功能的权限请求和启动
 * 调试信息模型由 DebugInfoBuilder 构建
 */
public class FullDebugLauncher {
    
    /**
     * 检测并请求调试面板权限
     */
    public static void requestDebugPermission(final Activity host) {
        PermissionUtils.permission(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> handleRationale(activity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // 构建调试模型
                        DebugModel debugInfoModel = DebugInfoBuilder.buildDebugModel(host);
                        // Each model is built here before show() is reached, so an exception
                        // thrown by any builder leaves onGranted early and the panel never
                        // appears.
                        DebugModel debugRouteModel = new DebugCreateRoute().getDebugModel(host);
                        DebugModel debugMenuModel = new DebugMenu().createDebugModel(host);
                        DebugModel debugAdRouteModel = new AdDebugMenu().buildAdDebugModel(host);
                        DebugModel debugMenu3Model = DebugMenu3.buildDebugModel(host);
                        
                        com.telmeno.core.debugtools.DebugToolsBuilder.with(AppHelper.getApplication())
                                .addDebugModel(DebugModel.newDebugModel(AppHelper.getApplication(),
                                        com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                                        .appendItem(DebugMenu3.createServerItem(host)))
                                .addDebugModel(debugAdRouteModel)
                                .addDebugModel(debugInfoModel)
                                .addDebugModel(debugRouteModel)
                                .addDebugModel(debugMenuModel)
                                .addDebugModel(debugMenu3Model)
                                .addDebugModel(DebugMenu2.buildDebugModel())
                                .show();
                    }

                    @Override
                    public void onDenied(List<String> granted, List<String> denied) {
                        // Despite its name, this first list holds the permanently denied
                        // permissions, as PermissionUtils orders them; the dialog appears only
                        // when it is non-empty, and the toast always shows.
                        if (!granted.isEmpty()) {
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
        // Re-requests immediately, skipping any explanation step.
        shouldRequest.again(true);
    }
}
