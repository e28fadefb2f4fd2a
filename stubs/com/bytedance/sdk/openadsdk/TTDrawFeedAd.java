/*
 * Stand-in for the Pangle/CSJ ad SDK's TTDrawFeedAd (com.bytedance.sdk.openadsdk): a full-screen video feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setActivityForDownloadApp(Activity activity);
}
