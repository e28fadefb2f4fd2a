/*
 * Stand-in for the Sigmob ad SDK's WindAdOptions (com.sigmob.windad): the app's Sigmob id and key.
 */
package com.sigmob.windad;

public class WindAdOptions {

    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
