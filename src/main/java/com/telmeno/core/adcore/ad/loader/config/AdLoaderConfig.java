package com.telmeno.core.adcore.ad.loader.config;

/**
 * How the ad loaders bid: whether server-to-server bids go to the app's own bidding server in the custom
 * format (else to the ad core's server), and the bidding mode of the networks that have several.
 */
public final class AdLoaderConfig {

    private static final AdLoaderConfig INSTANCE = new AdLoaderConfig();

    /**
     * Volatile, read without a lock; false, 0 and null until set.
     */
    private volatile boolean customBidding;
    private volatile int biddingMode;
    private volatile String adServerUrl;

    private AdLoaderConfig() {
    }

    public static AdLoaderConfig getInstance() {
        return INSTANCE;
    }

    /** Whether bids are sent as the custom bid request (to its own URL) instead of to the ad core's server. */
    public boolean isCustomBidding() {
        return customBidding;
    }

    public void setCustomBidding(boolean customBidding) {
        this.customBidding = customBidding;
    }

    /** Whether Kuaishou bids go as the custom (JSON) request to its own URL: the same switch as {@link #isCustomBidding()}. */
    public boolean isJsonBiddingEnabled() {
        // Not a switch of its own: setting custom bidding on or off turns this on or off too.
        return customBidding;
    }

    /** The ad network's server URL the custom bid request names for the bidding server; null when not set. */
    public String getAdServerUrl() {
        return adServerUrl;
    }

    public void setAdServerUrl(String adServerUrl) {
        this.adServerUrl = adServerUrl;
    }

    /**
     * 0 until set.
     */
    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }
}
