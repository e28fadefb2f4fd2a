package com.telmeno.core.adcore.core;

/** A result callback of the ad core. */
public interface e<T> {
    void onResult(T data);
}
