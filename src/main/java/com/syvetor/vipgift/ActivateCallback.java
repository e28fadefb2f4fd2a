package com.syvetor.vipgift;

/** The result of device activation, as the launch screen takes it. */
public interface ActivateCallback {

    /**
     * Called when the device was activated.
     */
    void onActivateSuccess();

    /**
     * Called when activation did not succeed.
     */
    void onActivateFail();
}
