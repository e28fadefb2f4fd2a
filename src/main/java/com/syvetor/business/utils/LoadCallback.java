package com.syvetor.business.utils;

/** Told whether an image or animation load ended with the picture shown. */
public interface LoadCallback {

    /**
     * The load ended with the picture shown.
     */
    void onSuccess();

    /**
     * The load ended without the picture shown.
     */
    void onFailure();
}
