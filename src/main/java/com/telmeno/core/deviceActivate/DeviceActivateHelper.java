package com.telmeno.core.deviceActivate;

/** The app's calls into device activation ({@link DeviceActivateManager}), and the ad trackers' values sent to the server. */
public class DeviceActivateHelper {

    private static final DeviceActivateHelper INSTANCE = new DeviceActivateHelper();

    public static DeviceActivateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null until an activation has succeeded in this process.
     */
    public DeviceActivateBean getActivateBean() {
        return DeviceActivateManager.getInstance().getActivateBean();
    }

    /** Sends an ad tracker's value under its code to the server. */
    public void sendBehavior(int type, String value) {
        // The server's answer is not passed back; only errors are logged.
        DeviceActivateNetController.getInstance().behavior(type, value);
    }

    /**
     * False until an activation has succeeded in this process, even if the device was activated on
     * an earlier run.
     */
    public boolean isNatureChannel() {
        return DeviceActivateManager.getInstance().isNatureChannel();
    }
}
