package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/** Info on a loaded ad: its ad id, ad source, kind and ecpm. */
public class AdInfo {

    /**
     * The network's position id; null when the loader had no position config.
     */
    private String adId;
    private String source;
    private AdSourceType adSourceType;
    /**
     * Yuan per thousand shows, as the loader's getEcpm gives it.
     */
    private double ecpm;

    /** Sets the ad id (the source's position id). */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    /** Sets the ad source's name. */
    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
