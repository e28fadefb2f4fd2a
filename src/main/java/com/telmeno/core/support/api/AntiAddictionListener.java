package com.telmeno.core.support.api;

/** Told when a tourist's play time is used up and the app is to close. */
public interface AntiAddictionListener {

    /**
     * Takes no arguments: the listener learns only that tourist time is over.
     */
    void onTouristTimeoutAndExitApp();
}
