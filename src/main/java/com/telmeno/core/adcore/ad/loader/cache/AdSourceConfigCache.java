package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/** The app's ids at the ad networks as the server's ad config last gave them, by network name. */
public final class AdSourceConfigCache {

    private static final Map<String, AdSourceIDConfig> CONFIGS = new HashMap<>();

    private AdSourceConfigCache() {
    }

    /** Keeps the given ids (a network's new ids replace its old ones). */
    public static synchronized void putAll(Map<String, AdSourceIDConfig> configs) {
        if (configs != null) {
            // Merges rather than replaces: a network missing from a later config keeps its earlier
            // ids.
            CONFIGS.putAll(configs);
        }
    }

    /** A copy of all the networks' ids. */
    public static synchronized Map<String, AdSourceIDConfig> getAllConfigs() {
        // A copy of the map, so callers neither change the cache nor see it change while they
        // read; the ids objects are shared.
        return new HashMap<>(CONFIGS);
    }
}
