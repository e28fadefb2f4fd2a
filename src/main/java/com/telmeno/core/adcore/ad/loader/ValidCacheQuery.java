package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheHolder;

/** Finds the kept ads of a position that may still be shown; the expired or unusable ones are dropped and released. */
public final class ValidCacheQuery {

    private ValidCacheQuery() {
    }

    /** The position's kept ads younger than validDuration seconds, highest ecpm first. */
    public static List<ValidCache> query(String positionId, int validDuration) {
        CacheRegistry registry = CacheRegistry.getInstance();
        List<ValidCache> result = new ArrayList<>();
        // Walks a copy, so removing from the registry inside the loop does not disturb the walk.
        for (CacheHolder<ValidCache> cache : registry.getCaches(positionId)) {
            ValidCache validCache = cache.get();
            if (cache.isValid(validDuration) && validCache.isUsable()) {
                result.add(validCache);
            } else if (registry.remove(cache)) {
                validCache.destroy();
            }
        }
        // List.sort is stable: ads of equal ecpm stay oldest first.
        result.sort((a, b) -> Double.compare(b.getEcpm(), a.getEcpm()));
        return result;
    }
}
