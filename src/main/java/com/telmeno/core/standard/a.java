package com.telmeno.core.standard;

import unnamed.AppConstants;

/** The maker's SDK facts: {@code b()} is the SDK version the app hands to the ad core at start-up. */
public class a {

    public static String b() {
        return AppConstants.AD_SDK_VERSION;
    }
}
