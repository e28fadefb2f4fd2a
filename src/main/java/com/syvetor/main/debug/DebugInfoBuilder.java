/*
 * Gathers app, device, account and request details into one DebugModel of copyable title/value
 * items for the debug tools panel. buildDebugModel reads each value once from the
 * application-level helpers and wraps it with createDebugItem. It then appends the items in a
 * fixed display order that differs from the order they are gathered. Every item is a snapshot:
 * values are read when the model is built, so the panel shows state as of that call rather than
 * live data.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.NetworkUtils2;
import com.syvetor.business.utils.ReflectiveBooleanChecker;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.AccountInfo;
import unnamed.AppConstants;
import unnamed.DeviceInfoUtils;
import unnamed.ServiceHub;

/**
 * 调试信息构建器
 * 构建调试面板所需的各项配置项
 */
class DebugInfoBuilder {
    
    /**
     * 构建调试模型
     */
    static DebugModel buildDebugModel(Activity activity) {
        // 1. 设备标识
        DebugModelItem deviceIdItem = createDebugItem(
                DeviceInfoUtils.getDeviceId(AppHelper.getApplication()),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 2. 登录账号ID
        DebugModelItem uniqueIdItem = createDebugItem(
                TextUtils.isEmpty(RequestParamBuilder.getLoginAccountId())
                        ? com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
                        : RequestParamBuilder.getLoginAccountId(),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 3. 账号信息
        String accountInfo = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        // The summary keeps the preset default string unless both the account and its summary are
        // non-null, so a logged-out state still yields a displayable item.
        AccountInfo account = ServiceHub.getInstance().getAccountService().getAccountInfo();
        if (account != null && account.summary != null) {
            accountInfo = account.summary;
        }
        DebugModelItem accountInfoItem = createDebugItem(
                accountInfo,
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 4. 设备ID获取方式
        String deviceIdSource;
        // Compares the Android ID with the unique device ID to pick one of two titles. The title
        // tells which source the shown ID matches, while the value shown is always the unique
        // device ID.
        boolean isAndroidId = DeviceUtils.getAndroidId(AppHelper.getApplication())
                .equals(RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication()));
        if (isAndroidId) {
            deviceIdSource = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        } else {
            deviceIdSource = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        }
        DebugModelItem deviceIdTypeItem = createDebugItem(
                RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication()),
                deviceIdSource
        );
        
        // 5. 配置值
        DebugModelItem versionChannelItem = createDebugItem(
                ConfigManager.getInstance().getStoredInt() + "",
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 6. 版本代码
        final Context appContext = AppHelper.getApplication();
        // The version code is read for this app's own package name and turned into text by string
        // concatenation.
        DebugModelItem versionCodeItem = createDebugItem(
                AppUtils2.getVersionCode(appContext, appContext.getPackageName()) + "",
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 7. 设备IP
        DebugModelItem deviceIpItem = createDebugItem(
                NetworkUtils2.getDeviceIp(), 
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 8. OAID
        String oaid = "";
        // The OAID stays an empty string when the ID lookup returns null or has no OAID, so the
        // item never receives null.
        MdidInfo mdidInfo = com.telmeno.core.adcore.core.AdCore.getDeviceIds();
        if (mdidInfo != null && mdidInfo.getOaid() != null) {
            oaid = mdidInfo.getOaid();
        }
        DebugModelItem oaidItem = createDebugItem(oaid, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        
        // 9. 会话
        String sessionId = ServiceHub.getInstance().getAccountService().getSessionId();
        // Unlike the account and OAID values, the session ID is passed through as returned, with
        // no fallback.
        DebugModelItem sessionIdItem = createDebugItem(sessionId, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        
        // 10. App常量
        DebugModelItem appConstantItem = createDebugItem(
                AppConstants.APP_CONSTANT, 
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 11. 通用参数
        DebugModelItem commonParamsItem = createDebugItem(
                GsonUtils.toJson(RequestParamBuilder.buildBaseParams(appContext)),
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // 12. 标志检测，状态文本按标志取不同的编码数据
        boolean flagEnabled = ReflectiveBooleanChecker.isSystemFlagEnabled();
        // The status text depends on the flag: one of two fixed five-byte arrays is filled and
        // passed as the first argument, so the displayed text differs only by which branch ran.
        byte[] encodedStatus = new byte[5];
        String systemAppStatus;
        if (flagEnabled) {
            encodedStatus[0] = 119;
            encodedStatus[1] = -102;
            encodedStatus[2] = -91;
            encodedStatus[3] = 19;
            encodedStatus[4] = -52;
            systemAppStatus = com.syvetor.vipgift.d.a(encodedStatus, new byte[]{});
        } else {
            encodedStatus[0] = -35;
            encodedStatus[1] = -109;
            encodedStatus[2] = 10;
            encodedStatus[3] = 28;
            encodedStatus[4] = 99;
            systemAppStatus = com.syvetor.vipgift.d.a(encodedStatus, new byte[]{});
        }
        DebugModelItem systemAppStatusItem = createDebugItem(
                systemAppStatus,
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        );
        
        // The append order here, not the creation order above, decides the item sequence in the
        // model. For example, the app constant and flag status come first, and the common request
        // parameters, serialized to JSON by GsonUtils, come last.
        return DebugModel.newDebugModel(
                AppHelper.getApplication(), 
                com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
        ).appendItem(appConstantItem)
         .appendItem(systemAppStatusItem)
         .appendItem(deviceIdItem)
         .appendItem(sessionIdItem)
         .appendItem(versionChannelItem)
         .appendItem(versionCodeItem)
         .appendItem(uniqueIdItem)
         .appendItem(accountInfoItem)
         .appendItem(deviceIdTypeItem)
         .appendItem(oaidItem)
         .appendItem(deviceIpItem)
         .appendItem(commonParamsItem);
    }
    
    /**
     * 创建调试项
     */
    private static DebugModelItem createDebugItem(String value, String title) {
        // Captures value and title in an anonymous ISettingCopy; both are fixed when the item is
        // created, so defaultValue() returns the same string on every call.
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
