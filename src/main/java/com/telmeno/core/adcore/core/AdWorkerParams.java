package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/** What the caller gives an {@link AdWorker} for showing: the container a banner or feed ad goes in. */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
