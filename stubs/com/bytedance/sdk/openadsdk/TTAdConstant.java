/*
 * Stand-in for the Pangle/CSJ ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk): the constants the loaders pass.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;
    int HORIZONTAL = 2;

    /** The app download interaction type of an ad. */
    int INTERACTION_TYPE_DOWNLOAD = 4;

    /** Where in the app a full-screen video is shown. */
    enum RitScenes {
        CUSTOMIZE_SCENES,
        HOME_OPEN_BONUS,
        GAME_GIFT_BONUS
    }
}
