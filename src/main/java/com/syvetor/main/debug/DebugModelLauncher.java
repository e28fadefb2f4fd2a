/*
 * Requests a permission through PermissionUtils and, once granted, opens the debug tools panel
 * with two models: a detail list from buildDebugModel and an entry whose action opens the
 * DebugCopyItems panel. buildDebugModel mixes two kinds of items. Those from createDebugItem
 * snapshot a value when the model is built, while the anonymous ISettingCopy items for the WeChat
 * user and activation data compute their value inside defaultValue(), each time it is called. The
 * activation bean is fetched once and shared by the three activation items, each of which falls
 * back to a preset string when it is null.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;

import java.util.List;

import unnamed.DeviceInfoUtils;

/**
 * 调试面板启动器
 * 负责申请权限和启动调试面板
 */
class DebugModelLauncher {
    
    /**
     * 检测并请求调试面板权限
     */
    static void requestDebugPermission(final Activity host) {
        // The rationale handler re-requests straight away. The full-screen theme is applied to the
        // transient UtilsTransActivity that PermissionUtils uses to host the request.
        PermissionUtils.permission(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .rationale((activity, shouldRequest) -> handleRationale(activity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The panel builder gets the application from AdCore, while both models
                        // receive the host activity.
                        com.telmeno.core.debugtools.DebugToolsBuilder.with(com.telmeno.core.adcore.core.AdCore.getApplication())
                                .addDebugModel(buildDebugModel(host))
                                .addDebugModel(DebugModel.newDebugModel(host,
                                        com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}),
                                        () -> openDebugTools(host)))
                                .show();
                    }

                    // The qualified call is needed: inside this anonymous class an unqualified
                    // openDebugTools(activity) would resolve to this private method itself and
                    // recurse forever instead of reaching the outer static method.
                    private void openDebugTools(Activity activity) {
                        DebugModelLauncher.openDebugTools(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Any denial, temporary or permanent, only shows a toast; no dialog or
                        // retry follows.
                        com.syvetor.base.utils.ToastUtils2.showToast(host,
                                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
    
    private static void handleRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // Passing true makes PermissionUtils request again immediately, so a previously denied
        // permission is re-requested with no explanation step in between.
        shouldRequest.again(true);
    }
    
    /**
     * 打开调试工具面板
     */
    private static void openDebugTools(Activity activity) {
        // Any exception from building or showing the copy panel is caught and printed, so a
        // failure does not propagate into the panel action that triggered it.
        try {
            new DebugCopyItems(activity).showDebugPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建调试模型
     * 包含设备ID、微信用户信息、激活信息等
     */
    static DebugModel buildDebugModel(Activity activity) {
        // 1. 版本信息
        DebugModelItem androidVersionItem = createDebugItem(
                com.telmeno.core.adcore.core.AdCore.getAppInfo(), 
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );

        // 2. 设备ID
        String deviceIdTitle = DeviceInfoUtils.getDeviceId(com.telmeno.core.adcore.core.AdCore.getApplication())
                .equals(DeviceInfoUtils.getAndroidId(com.telmeno.core.adcore.core.AdCore.getApplication()))
                ? com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
                : com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        // The title reflects whether the device ID equals the Android ID, while the value is
        // always the device ID itself.
        DebugModelItem deviceIdItem = createDebugItem(
                DeviceInfoUtils.getDeviceId(com.telmeno.core.adcore.core.AdCore.getApplication()),
                deviceIdTitle
        );

        // 3. 微信用户信息
        DebugModelItem wxUserInfoItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // The user service is queried on every call to defaultValue(), so the item
                // reflects the current login result. Without a result it shows the preset
                // fallback; otherwise it shows the IP on one line and the city on the next.
                WxUserLoginResult wxUserLoginResult =
                        com.telmeno.core.base.services.ServiceManager.getService(IUserService.class).getWxUserInfo();
                if (wxUserLoginResult == null) {
                    return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                }
                return wxUserLoginResult.getCurrentIp() + "\n" + wxUserLoginResult.getCurrentCity();
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            }
        });
        
        // 4. OAID
        DebugModelItem oaidItem = createDebugItem(
                com.telmeno.core.adcore.core.AdCore.getDeviceIds().getOaid(),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 5. CDID
        DebugModelItem cdidItem = createDebugItem(
                com.telmeno.core.adcore.core.AdCore.getDeviceIds().getCdid(),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 6. 上下文信息
        DebugModelItem contextInfoItem = createDebugItem(
                com.telmeno.core.adcore.core.AdCore.getContextInfo((Context)activity), 
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // Read once here; the three anonymous items below capture this reference, so they show the
        // bean as fetched at build time, and each checks it for null on its own.
        DeviceActivateBean deviceActivateBean = com.telmeno.core.deviceActivate.DeviceActivateHelper.getInstance().getActivateBean();
        
        // 7. 激活信息 - 是否自然量
        DebugModelItem isNatureChannelItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                }
                // The boolean field is rendered as the text "true" or "false".
                return String.valueOf(deviceActivateBean.isNatureChannel);
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            }
        });
        
        // 8. 激活信息 - 渠道
        DebugModelItem activityChannelItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                }
                // The channel field is returned as is; only a null bean gets the fallback string.
                return deviceActivateBean.activityChannel;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            }
        });
        
        // 9. 激活信息 - 创意信息
        DebugModelItem winningIdeaItem = new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                if (deviceActivateBean == null) {
                    return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                }
                return deviceActivateBean.winningIdea;
            }

            @Override
            public String showTitle() {
                return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            }
        });
        
        // 10. 计数信息
        DebugModelItem escapeCountItem = createDebugItem(
                String.valueOf(com.telmeno.core.adcore.core.AdCore.getStatus()),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // Items are appended in this order, which differs from creation order: the device ID comes
        // first and the value of AdCore.getStatus() comes last.
        return DebugModel.newDebugModel(activity, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .appendItem(deviceIdItem)
                .appendItem(wxUserInfoItem)
                .appendItem(oaidItem)
                .appendItem(cdidItem)
                .appendItem(androidVersionItem)
                .appendItem(contextInfoItem)
                .appendItem(isNatureChannelItem)
                .appendItem(activityChannelItem)
                .appendItem(winningIdeaItem)
                .appendItem(escapeCountItem);
    }
    
    /**
     * 创建调试项
     */
    private static DebugModelItem createDebugItem(String value, String title) {
        // Same snapshot wrapper as in DebugInfoBuilder: value and title are captured at build
        // time, unlike the anonymous items above that recompute their value.
        return new DebugModelItemCopyFac().createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return value;
            }

            @Override
            public String showTitle() {
                return title;
            }
        });
    }
}
