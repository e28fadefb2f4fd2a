/*
 * Keeps one shared list of kept ad holders behind synchronized methods. Add skips null holders,
 * holders whose ad is null, and holders already listed. getCaches reads each held ad's position
 * without checking it, so it relies on add's null tests.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.ad.cache.ValidCache;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheHolder;

/** The loaded ads kept for later shows, each with the time it was kept. */
public final class CacheRegistry {

    private static final CacheRegistry INSTANCE = new CacheRegistry();

    private final List<CacheHolder<ValidCache>> caches = new ArrayList<>();

    private CacheRegistry() {
    }

    public static CacheRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(CacheHolder<ValidCache> cache) {
        if (cache != null && cache.get() != null && !caches.contains(cache)) {
            caches.add(cache);
        }
    }

    public synchronized boolean remove(CacheHolder<ValidCache> cache) {
        return caches.remove(cache);
    }

    /** The kept ads of one position, oldest first. */
    public synchronized List<CacheHolder<ValidCache>> getCaches(String positionId) {
        // A new list is built so that callers can remove holders from the registry while they walk
        // it, as ValidCacheQuery does.
        List<CacheHolder<ValidCache>> result = new ArrayList<>();
        for (CacheHolder<ValidCache> cache : caches) {
            if (positionId != null && positionId.equals(cache.get().getPositionId())) {
                result.add(cache);
            }
        }
        return result;
    }
}
