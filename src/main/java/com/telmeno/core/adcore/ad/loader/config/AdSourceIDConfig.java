package com.telmeno.core.adcore.ad.loader.config;

/** The app's ids at one ad network (its app id, and its app key where the network has one), from the server's ad config. */
public class AdSourceIDConfig {

    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        // For logs: a missing id prints as "null", so a network without an app key shows as its
        // app id followed by "/null".
        return appId + '/' + appKey;
    }
}
