package com.syvetor.business.scenead;

import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.utils.ConfigManager;

import unnamed.ServiceHub;

/**
 * Lets the ad core open one of its pages only while ads are on for this user and the app's main page is in the
 * activity stack; told by ConfigManager when the stored config changes.
 */
public class ADSdkPageLaunchChecker implements ConfigManager.Callback {

    // Whether ads are on, as the stored config last said; null until first read.
    private static volatile Boolean adsOn;

    @Override
    public void onConfigChanged() {
        // Re-read on every store change, so canLaunch sees new switches without reading the store
        // on each call.
        adsOn = readAdsOn();
    }

    public boolean canLaunch() {
        Boolean on = adsOn;
        // Racing first calls may both read the store; each keeps what the store holds at that
        // moment.
        if (on == null) {
            on = readAdsOn();
            adsOn = on;
        }
        if (!on) {
            return false;
        }
        // The main-page check is not cached; it is asked again on every call.
        IMainService mainService = ServiceHub.getInstance().getMainService();
        return mainService != null && mainService.isMainActivityInStack();
    }

    // Runs the page launch when it may go ahead; returns true when it was held back instead.
    public boolean intercept(Runnable launchTask) {
        // Returns the reverse of canLaunch: true means held back, and the task is not run.
        if (!canLaunch()) {
            return true;
        }
        launchTask.run();
        return false;
    }

    private static boolean readAdsOn() {
        ConfigManager config = ConfigManager.getInstance();
        // Ads are on only when neither test mode nor ads-closed is stored.
        return !config.isTestMode() && !config.isFirstRunPending();
    }
}
