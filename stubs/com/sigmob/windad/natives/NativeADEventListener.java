/*
 * Stand-in for the Sigmob ad SDK's NativeADEventListener (com.sigmob.windad.natives): a shown native ad's events.
 */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {

    void onAdExposed();

    void onAdClicked();

    void onAdDetailShow();

    void onAdDetailDismiss();

    void onAdError(WindAdError error);
}
