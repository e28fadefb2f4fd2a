package com.telmeno.core.support.api;

/** Run when the user confirms a confirm dialog. */
public interface ConfirmCallback {

    /**
     * Only a confirm is reported; ConfirmDialog's cancel button has no action.
     */
    void onConfirm();
}
