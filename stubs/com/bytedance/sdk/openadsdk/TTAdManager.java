/*
 * Stand-in for the Pangle/CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): makes the ad loader of a
 * context and the token of an S2S bidding request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    /** The token the app's bidding server sends on to the network for this slot and ad type. */
    String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType);
}
