/*
 * Registry of module services keyed by interface class; the ConcurrentHashMap lets modules
 * register and look up from any thread.
 */
package com.telmeno.core.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 模块服务注册表：各模块按接口登记自己的实现，调用方按接口取用。
 */
public final class ServiceManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> void register(Class<T> serviceClass, T service) {
        // Registering null removes the entry, so a later getService for that class returns null.
        if (service == null) {
            SERVICES.remove(serviceClass);
        } else {
            SERVICES.put(serviceClass, service);
        }
    }

    /**
     * 取已登记的实现，未登记时返回 null。
     */
    public static <T> T getService(Class<T> serviceClass) {
        // cast checks the stored object against the class; register's signature keeps the two
        // matching.
        return serviceClass.cast(SERVICES.get(serviceClass));
    }
}
