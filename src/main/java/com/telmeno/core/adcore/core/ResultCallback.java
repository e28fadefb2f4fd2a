package com.telmeno.core.adcore.core;

/** A result callback of the ad core. */
public interface ResultCallback<T> {
    /**
     * Generic in T, so this one interface serves every kind of result the core hands back.
     */
    void onResult(T data);
}
