package com.telmeno.core.standard;

import unnamed.AppConstants;

/** The maker's SDK facts: {@code getSdkVersion()} is the SDK version the app hands to the ad core at start-up. */
public class SdkInfo {

    /**
     * Reads AppConstants.AD_SDK_VERSION on every call; nothing is cached here.
     */
    public static String getSdkVersion() {
        return AppConstants.AD_SDK_VERSION;
    }
}
