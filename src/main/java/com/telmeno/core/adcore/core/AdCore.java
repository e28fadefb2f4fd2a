package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telmeno.core.deviceActivate.DeviceActivateManager;
import com.telmeno.core.privacyAgreement.PrivacyAgreement;

import unnamed.ReportScheduler;

/**
 * The ad core's entry points that the app calls: privacy agreement, device activation and the core's set-up.
 * The getters hand on to {@link AdCoreHelper}, which holds the values.
 */
public final class AdCore {

    /** Told once the ad core is set up. */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * The core starts limited: until setLimited(..., false), init only keeps the parameters.
     */
    private static volatile boolean limited = true;
    private static volatile boolean started;
    private static volatile String debugDeviceId;

    private AdCore() {
    }

    /** Shows the privacy agreement where the user has not agreed yet, else goes on at once. */
    public static void checkPrivacyAgreement(Activity activity, com.telmeno.core.privacyAgreement.PrivacyAgreementListener listener) {
        PrivacyAgreement.check(activity, listener);
    }

    /** Activates the device with the server; the answer reaches the callback on the main thread. */
    public static void activateDevice(int permission, DeviceActivateManager.Callback callback) {
        DeviceActivateManager.getInstance().activate(permission, callback);
    }

    /** Whether the core runs limited (before the user agreed): no ad SDK is started then. */
    public static void setLimited(Application application, boolean limited) {
        AdCore.limited = limited;
    }

    /** Pre-init: keeps the application and the parameters. */
    public static void preInit(Application application, AdCoreParams params) {
        AdCoreHelper.init(application, params);
    }

    /** Full init once the user agreed: the core is started and its ready listener told. */
    public static void init(Application application, AdCoreParams params) {
        preInit(application, params);
        // Every call keeps the new application and parameters. Only the first call made while not
        // limited starts the core; later calls stop here.
        if (limited || started) {
            return;
        }
        // The flag is set before the listener runs, so a listener that calls init again returns at
        // once.
        started = true;
        ReportScheduler.start();
        // The ready listener runs on the caller's thread, once, and only on the first start.
        if (params.getReadyListener() != null) {
            params.getReadyListener().onReady();
        }
    }

    /** The start-up parameters. */
    public static AdCoreParams getParams() {
        return AdCoreHelper.getParams();
    }

    /**
     * Preloads the app's ad positions (those of the start-up parameters): each worker is let go once its ad loaded,
     * which keeps the ad for the position's next worker.
     */
    public static void preloadAds(Activity activity) {
        AdCoreParams params = AdCoreHelper.getParams();
        // Before preInit there are no parameters, and nothing is preloaded.
        if (params == null) {
            return;
        }
        for (String positionId : params.getAdPositionIds()) {
            // Each set position id gets its own worker. A worker destroys itself whether its load
            // succeeds or fails.
            AdWorker worker = new AdWorker(activity, new com.telmeno.core.base.common.ad.SceneAdRequest(positionId));
            worker.setListener(new unnamed.AdEventLogger() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    worker.destroy();
                }

                @Override
                public void onAdFailed(String reason) {
                    super.onAdFailed(reason);
                    worker.destroy();
                }
            });
            worker.load();
        }
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getSdkVersionName() {
        return AdCoreHelper.getSdkVersionName();
    }

    public static int getSdkVersionCode() {
        return AdCoreHelper.getSdkVersionCode();
    }

    /** The app's channel id. */
    public static String getChannel() {
        return AdCoreHelper.getChannel();
    }

    /** In debug builds, the device id the core shows for this device. */
    public static void setDebugDeviceId(String deviceId) {
        debugDeviceId = deviceId;
    }

    /** The user the ad core reports ads for; "" after a logout. */
    public static void setUserId(String userId) {
        // Before preInit there are no parameters, and the user id is dropped.
        if (AdCoreHelper.getParams() != null) {
            AdCoreHelper.getParams().setUserId(userId);
        }
    }

    public static void setStartFrom(String startFrom) {
        AdCoreHelper.setStartFrom(startFrom);
    }

    public static Application getApplication() {
        return AdCoreHelper.getApplication();
    }

    public static String getAppInfo() {
        return AdCoreHelper.getAppInfo();
    }

    public static MdidInfo getDeviceIds() {
        return AdCoreHelper.getDeviceIds();
    }

    public static String getContextInfo(Context context) {
        return AdCoreHelper.getContextInfo(context);
    }

    public static int getStatus() {
        return AdCoreHelper.getStatus();
    }
}
