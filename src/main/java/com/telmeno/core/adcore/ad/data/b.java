package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/** Info on a loaded ad: its ad id, ad source, kind and ecpm. */
public class b {

    private String adId;
    private String source;
    private AdSourceType adSourceType;
    private double ecpm;

    /** Sets the ad id (the source's position id). */
    public void b(String adId) {
        this.adId = adId;
    }

    public String c() {
        return adId;
    }

    /** Sets the ad source's name. */
    public void d(String source) {
        this.source = source;
    }

    public String f() {
        return source;
    }

    public void a(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public AdSourceType b() {
        return adSourceType;
    }

    public void a(double ecpm) {
        this.ecpm = ecpm;
    }

    public double d() {
        return ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
