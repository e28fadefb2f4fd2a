package com.telmeno.core.adcore.ad.loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One tier of a position's waterfall: the loaders of one priority, loaded together and waited for at most
 * {@link #getBestWaiting()} ms. When another tier's (or a higher bidder's) ad wins, the tier's bid is lost
 * ({@link #setBidLost}), which its loaders tell in their loss notices.
 */
public class AdLoaderStratifyGroup {

    private final long bestWaiting;
    /**
     * Owned by the tier: callers only get a read-only view, so loaders join through addLoader,
     * which also links them back.
     */
    private final List<AdLoader> loaders = new ArrayList<>();
    /**
     * Volatile: written and read without a lock, so a loss set on one thread is seen by the
     * loaders on another.
     */
    private volatile boolean bidLost;

    public AdLoaderStratifyGroup(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    /** Puts the loader into this tier: it takes the tier's waiting time. */
    public void addLoader(AdLoader loader) {
        loaders.add(loader);
        // The back link is how a loader reaches its tier's waiting time and bid result.
        loader.setParentAdLoaderStratifyGroup(this);
    }

    public List<AdLoader> getLoaders() {
        return Collections.unmodifiableList(loaders);
    }

    /** How long the tier waits for its loaders, in ms. */
    public long getBestWaiting() {
        return bestWaiting;
    }

    /** The ad shown for the position came from outside this tier: its bids lost. */
    public void setBidLost(boolean bidLost) {
        this.bidLost = bidLost;
    }

    public boolean isBidLost() {
        return bidLost;
    }
}
