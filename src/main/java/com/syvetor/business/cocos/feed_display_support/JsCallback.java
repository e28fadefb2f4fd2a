package com.syvetor.business.cocos.feed_display_support;

import org.json.JSONObject;

/**
 * Hands an ad's events to the page (game or web) that asked for it: call() gets each event as JSON; a web page's
 * handler can also take the named events.
 */
public interface JsCallback {

    /**
     * Gets every event as JSON text; the named methods below do nothing unless a handler overrides
     * them.
     */
    void call(String result);

    default void onShow() {
    }

    default void onVideoPlay(JSONObject result) {
    }

    default void onVideoPause(JSONObject result) {
    }

    default void onVideoStop(JSONObject result) {
    }

    default void onNoAd(String error) {
    }

    default void onError(String errorMessage) {
    }
}
