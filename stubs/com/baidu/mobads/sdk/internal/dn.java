/*
 * Stand-in for an internal class of the Baidu ad SDK (com.baidu.mobads.sdk.internal.dn, an obfuscated name): the
 * SDK's producer of a loaded splash ad. The app only reads it by reflection for the loaded ad's material (its
 * advertiser's app name, package and the like), so it holds just that.
 */
package com.baidu.mobads.sdk.internal;

public class dn {

    /** The loaded ad's material. */
    private final Object adInstanceInfo;

    public dn(Object adInstanceInfo) {
        this.adInstanceInfo = adInstanceInfo;
    }
}
