package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * What the caller gives an {@link AdWorker} for showing: the container a banner, feed or splash ad goes in,
 * the tips shown over a video ad, and the looks of the draw video ad's button.
 */
public class AdWorkerParams {

    /**
     * Fields not set keep Java's defaults: null container, tips and colours, false for the splash
     * animation and 0 for the text colour. The getters' docs read 0 and null as the style's own.
     */
    private ViewGroup bannerContainer;
    private String videoTips;
    private boolean shouldShowTTSplashAnim;
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /** The text shown over a video ad while it plays ("" for none). */
    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    /** Whether an icon splash ad shrinks into its small floating view (click eye) when it ends. */
    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    /** The gradient colours of the draw video ad's button, or null for the style's own. */
    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        // The array is kept as given, not copied, so later changes the caller makes to it show
        // through here.
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    /** The text colour of the draw video ad's button, 0 for the style's own. */
    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }
}
