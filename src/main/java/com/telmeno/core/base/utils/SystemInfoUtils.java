/*
 * Each call returns a new random UUID string; nothing is cached or tied to the device.
 */
package com.telmeno.core.base.utils;

import java.util.UUID;

/**
 * 为竞价请求、曝光等生成唯一标识。
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    public static String getSystemInfo() {
        return UUID.randomUUID().toString();
    }
}
