package com.syvetor.business.scenead;

/** Tells the ad core whether the user counts as a nature-channel user, as the server's app config last said. */
public class NatureChannelChecker {

    // The server's answer; null until the app config was fetched.
    private static volatile Boolean cachedFlag;

    public static void setCachedFlag(boolean flag) {
        // Once set, the device activation's answer is never consulted again.
        cachedFlag = flag;
    }

    // Until the app config is in, the device activation's answer holds.
    public boolean isNatureChannel() {
        Boolean flag = cachedFlag;
        if (flag != null) {
            return flag;
        }
        return com.telmeno.core.deviceActivate.DeviceActivateHelper.getInstance().isNatureChannel();
    }
}
