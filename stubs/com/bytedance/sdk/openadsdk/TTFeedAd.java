/*
 * Stand-in for the Pangle/CSJ ad SDK's TTFeedAd (com.bytedance.sdk.openadsdk): a feed ad, a native ad that may
 * carry a video view.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    /** The ad's video view, or null for an image ad. */
    View getAdView();
}
