/*
 * The contract through which the application gives library modules its Application and a fixed set
 * of settings values. Each getter takes no argument and only returns a value. getConfigIntA and
 * getDefaultChannelId return int, getApplication returns the Application, and every other getter
 * returns a String. The implementing class supplies the values, and the interface declares no
 * defaults.
 */
package com.syvetor.business.router.app;

import android.app.Application;

/** What the application hands the modules: itself and its build-time settings (read into AppConstants). */
public interface AppProxy {

    /**
     * The one member that returns a live object rather than a settings value.
     */
    Application getApplication();

    int getConfigIntA();

    String getConfigB();

    String getConfigC();

    String getConfigD();

    String getConfigE();

    String getConfigF();

    String getConfigG();

    String getConfigH();

    String getConfigI();

    String getConfigJ();

    String getConfigK();

    String getConfigL();

    String getConfigM();

    String getConfigN();

    String getConfigO();

    String getConfigP();

    String getConfigX();

    String getConfigY();

    String getConfigZ();

    String getConfigBUpper();

    String getConfigCUpper();

    String getConfigDUpper();

    String getConfigEUpper();

    String getConfigFUpper();

    String getConfigGUpper();

    String getConfigHUpper();

    String getConfigIUpper();

    String getConfigJUpper();

    String getConfigKUpper();

    String getConfigLUpper();

    String getConfigMUpper();

    /**
     * Like the getters around it, it only reports a value; nothing here creates a folder.
     */
    String getRootFolderName();

    /**
     * The channel id as an int, unlike the String settings beside it.
     */
    int getDefaultChannelId();

    String getConfigPUpper();

    String getConfigQUpper();

    String getConfigRUpper();

    String getConfigTUpper();

    String getConfigUUpper();

    String getConfigVUpper();

    String getConfigWUpper();

    String getConfigXUpper();

    String getConfigYUpper();

    String getConfigZUpper();

    String getConfigAa();

    String getConfigAb();

    String getConfigAc();

    String getConfigAd();

    String getConfigAe();

    String getConfigAf();

    String getConfigAg();

    String getConfigAh();

    String getConfigAi();
}
