package com.telmeno.core.adcore.core;

import org.json.JSONObject;

/** Gives the ad core the app's common request parameters. */
public interface ParamsProvider {
    /**
     * One JSON object carries every common parameter, keyed by name.
     */
    JSONObject getParams();
}
