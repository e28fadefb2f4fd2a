package com.telmeno.core.adcore.ad.loader.config;

/**
 * The ad core's global ad switches from the server's ad config: its version, whether positions are bid for
 * through the ad core's server, whether the loaders tell the networks the waterfall's first position (prime
 * rit), whether a bid's price is kept out of the ad markup, and the shared ad price when sharing is open.
 */
public final class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * Static, unlike the other switches, so they are read without getInstance(); with one instance
     * both kinds are global. Volatile: each switch is read alone without a lock, so a reader may
     * see some switches of a new config and others of the old.
     */
    private static volatile boolean openShare;
    /**
     * Null means no shared price.
     */
    private static volatile Double adPrice;

    /**
     * Null, false, false and false until the config sets them.
     */
    private volatile String configVersion;
    private volatile boolean biddingEnabled;
    private volatile boolean enablePrimeRit;
    private volatile boolean keepBidPrice;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether the ad price is shared with the statistics (the config's open-share switch). */
    public static boolean isOpenShare() {
        return openShare;
    }

    public static void setOpenShare(boolean openShare) {
        AdConfigManager.openShare = openShare;
    }

    /** The ad price shared when open share is on, or null. */
    public static Double getAdPrice() {
        return adPrice;
    }

    public static void setAdPrice(Double adPrice) {
        AdConfigManager.adPrice = adPrice;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    /** Whether server-to-server bids go through the ad core's server (else straight to the network). */
    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    public boolean isEnablePrimeRit() {
        return enablePrimeRit;
    }

    public void setEnablePrimeRit(boolean enablePrimeRit) {
        this.enablePrimeRit = enablePrimeRit;
    }

    /** When false the bid price is written into the ad markup's price macro before the load. */
    public boolean isKeepBidPrice() {
        return keepBidPrice;
    }

    public void setKeepBidPrice(boolean keepBidPrice) {
        this.keepBidPrice = keepBidPrice;
    }
}
