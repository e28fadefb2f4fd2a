package com.telmeno.core.adcore.core;

/** Callbacks of an ad's load and show, told by {@link AdWorker} and the ad loaders. */
public interface IAdListener {

    /**
     * Called when loading ends well; onAdFailed carries the message when it does not.
     */
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onVideoFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onRewardFinish();
}
