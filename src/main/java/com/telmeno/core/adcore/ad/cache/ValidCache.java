package com.telmeno.core.adcore.ad.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * A loaded ad that was not shown, kept for the next show of its position (scene ad id): the loader holding it
 * and the listener relay the loader talks to (so the next worker can take it over).
 */
public class ValidCache {

    private final String positionId;
    private final AdLoader loader;
    private final Object tag;

    public ValidCache(String positionId, AdLoader loader, Object tag) {
        this.positionId = positionId;
        this.loader = loader;
        this.tag = tag;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Read from the loader at each call, so it follows the loader's current value.
     */
    public double getEcpm() {
        return loader.getEcpm();
    }

    /** Whether the ad can still be shown: loaded, and not released. */
    public boolean isUsable() {
        // Both must hold: an ad not yet loaded is not usable, nor is a loaded one already
        // destroyed.
        return loader.isLoaded() && !loader.isDestroyed();
    }

    /** Releases the kept ad. */
    public void destroy() {
        // Destroys the loader itself, so anyone else holding that loader loses the ad too.
        loader.destroy();
    }
}
