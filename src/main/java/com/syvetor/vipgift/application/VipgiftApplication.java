/*
 * Sets up the process at start and acts as the AppProxy through which modules reach the
 * Application and build settings. onCreate first stores the static instance and initializes MMKV,
 * then registers the main and account providers with ServiceHub and the ad core's module and user
 * services with ServiceManager. Only after that does it build and run MainApplicationInit, so
 * every registration is in place before the start-up steps run. The remaining getters each return
 * an AppConfig field or a fixed empty string.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.AppProxy;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.vipgift.AppConfig;
import com.telmeno.core.adcore.core.AdCoreModuleService;
import com.telmeno.core.adcore.core.AdCoreUserService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.tencent.mmkv.MMKV;

import unnamed.AccountServiceImpl;
import unnamed.MainServiceImpl;
import unnamed.ServiceHub;

/**
 * The application: hands the modules itself and its build settings ({@link AppProxy}), gives ServiceHub the
 * app's services, then runs the start-up ({@link MainApplicationInit}).
 */
public class VipgiftApplication extends Application implements AppProxy {

    /**
     * Assigned first thing in onCreate and null before it; gives static access to the application
     * where no Context is at hand.
     */
    public static VipgiftApplication vipgiftApplication;

    private MainApplicationInit applicationProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        vipgiftApplication = this;
        // MMKV must be initialized before any MMKV instance is used, so it runs before the
        // registrations and the start-up steps that may read stored values.
        MMKV.initialize(this);
        ServiceHub serviceHub = ServiceHub.getInstance();
        // ServiceHub receives the AppProxy before any provider, and each provider is registered
        // together with this application.
        serviceHub.setAppProxy(this);
        serviceHub.registerProvider(IMainService.class, new MainServiceImpl(), this);
        serviceHub.registerProvider(IAccountService.class, new AccountServiceImpl(), this);
        // The ad core services go to ServiceManager, a separate registry from ServiceHub.
        ServiceManager.register(IModuleSceneAdService.class, new AdCoreModuleService(this));
        ServiceManager.register(IUserService.class, new AdCoreUserService(this));
        // Built after every registration and kept in a field so getApplicationProxy can return it
        // later.
        applicationProxy = new MainApplicationInit(this);
        applicationProxy.init();
    }

    /**
     * Returns null until onCreate has run.
     */
    public MainApplicationInit getApplicationProxy() {
        return applicationProxy;
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public int getConfigIntA() {
        return AppConfig.retryLimit;
    }

    @Override
    public String getRootFolderName() {
        return AppConfig.settingR;
    }

    @Override
    public int getDefaultChannelId() {
        // Integer.parseInt reads the channel code as a decimal int, so "12" gives 12; a code that
        // is empty or not a number throws NumberFormatException here.
        return Integer.parseInt(AppConfig.channelCode);
    }

    @Override
    public String getConfigB() {
        return AppConfig.configB;
    }

    @Override
    public String getConfigC() {
        return AppConfig.configC;
    }

    @Override
    public String getConfigD() {
        return AppConfig.configD;
    }

    @Override
    public String getConfigE() {
        return AppConfig.configE;
    }

    @Override
    public String getConfigF() {
        return AppConfig.configF;
    }

    @Override
    public String getConfigG() {
        return AppConfig.keyG;
    }

    @Override
    public String getConfigH() {
        return AppConfig.keyH;
    }

    @Override
    public String getConfigI() {
        return AppConfig.keyI;
    }

    @Override
    public String getConfigJ() {
        return AppConfig.settingJ;
    }

    @Override
    public String getConfigK() {
        return AppConfig.keyK;
    }

    @Override
    public String getConfigL() {
        return AppConfig.settingL;
    }

    @Override
    public String getConfigM() {
        return AppConfig.settingM;
    }

    @Override
    public String getConfigN() {
        return AppConfig.settingN;
    }

    @Override
    public String getConfigO() {
        return AppConfig.settingO;
    }

    @Override
    public String getConfigP() {
        return AppConfig.settingP;
    }

    @Override
    public String getConfigX() {
        return AppConfig.settingX;
    }

    @Override
    public String getConfigY() {
        return AppConfig.settingY;
    }

    /**
     * getConfigZUpper returns this same settingZ field.
     */
    @Override
    public String getConfigZ() {
        return AppConfig.settingZ;
    }

    @Override
    public String getConfigBUpper() {
        return AppConfig.keyB;
    }

    /**
     * The Upper getters for C and for E through L return a fixed empty string, not an AppConfig
     * value.
     */
    @Override
    public String getConfigCUpper() {
        return "";
    }

    @Override
    public String getConfigDUpper() {
        return AppConfig.keyD;
    }

    @Override
    public String getConfigEUpper() {
        return "";
    }

    @Override
    public String getConfigFUpper() {
        return "";
    }

    @Override
    public String getConfigGUpper() {
        return "";
    }

    @Override
    public String getConfigHUpper() {
        return "";
    }

    @Override
    public String getConfigIUpper() {
        return "";
    }

    @Override
    public String getConfigJUpper() {
        return "";
    }

    @Override
    public String getConfigKUpper() {
        return "";
    }

    @Override
    public String getConfigLUpper() {
        return "";
    }

    @Override
    public String getConfigMUpper() {
        return AppConfig.keyM;
    }

    @Override
    public String getConfigPUpper() {
        return AppConfig.keyP;
    }

    @Override
    public String getConfigQUpper() {
        return AppConfig.keyQ;
    }

    @Override
    public String getConfigRUpper() {
        return AppConfig.keyR;
    }

    /**
     * TUpper reads a setting field, while the other Upper getters around it read key fields.
     */
    @Override
    public String getConfigTUpper() {
        return AppConfig.settingT;
    }

    @Override
    public String getConfigUUpper() {
        return AppConfig.keyU;
    }

    @Override
    public String getConfigVUpper() {
        return AppConfig.keyV;
    }

    @Override
    public String getConfigWUpper() {
        return AppConfig.keyW;
    }

    @Override
    public String getConfigXUpper() {
        return AppConfig.keyX;
    }

    @Override
    public String getConfigYUpper() {
        return AppConfig.keyY;
    }

    @Override
    public String getConfigZUpper() {
        return AppConfig.settingZ;
    }

    @Override
    public String getConfigAa() {
        return AppConfig.settingAa;
    }

    @Override
    public String getConfigAb() {
        return AppConfig.settingAb;
    }

    @Override
    public String getConfigAc() {
        return AppConfig.settingAc;
    }

    @Override
    public String getConfigAd() {
        return AppConfig.settingAd;
    }

    @Override
    public String getConfigAe() {
        return AppConfig.settingAe;
    }

    @Override
    public String getConfigAf() {
        return AppConfig.settingAf;
    }

    @Override
    public String getConfigAg() {
        return AppConfig.settingAg;
    }

    @Override
    public String getConfigAh() {
        return AppConfig.settingAh;
    }

    /**
     * getConfigAi reads keyN, unlike the Aa through Ah getters, which read setting fields.
     */
    @Override
    public String getConfigAi() {
        return AppConfig.keyN;
    }
}
