/*
 * Lets other modules read the ad core module's run settings: which app and product it serves, its
 * debug and privacy switches, the server environment and the events kept from upload.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import java.util.List;

/**
 * 广告核心模块对外提供的运行参数（应用、产品 ID、开关与环境）。
 */
public interface IModuleSceneAdService {

    Application getApplication();

    boolean isDebug();

    String getPrdId();

    int getAppVersionCode();

    /**
     * 是否关闭读取 AndroidId。
     */
    boolean isDisableAndroidId();

    /**
     * 是否只做了预初始化（用户尚未同意隐私协议）。
     */
    boolean isOnlyPreInit();

    /**
     * 服务器环境：0 为测试环境，其余为正式环境。
     */
    int getNetMode();

    /**
     * 不上报的事件名。
     */
    List<String> getFilterUploadEventList();
}
