/*
 * Stand-in for the GDT ad SDK's entry GDTAdSdk (com.qq.e.comm.managers): set up with the app id; its manager
 * gives the buyer id a server-to-server bid request carries. setLoadError / clearLoadError are the stand-in's
 * test switch: every load then answers with that error.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public final class GDTAdSdk {

    private static final Manager MANAGER = new Manager();
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static Manager getGDTAdManger() {
        return MANAGER;
    }

    public static void setLoadError(int code, String message) {
        StandInAds.setLoadError(new AdError(code, message));
    }

    public static void clearLoadError() {
        StandInAds.setLoadError(null);
    }

    /** The SDK's manager. */
    public static final class Manager {

        /** The buyer id for a server-to-server bid ("" before the SDK is set up). */
        public String getBuyerId(Map<String, Object> params) {
            String id = appId;
            return id == null ? "" : "standin-buyer:" + id;
        }
    }
}
