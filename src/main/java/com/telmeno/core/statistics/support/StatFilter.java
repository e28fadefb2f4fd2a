package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** The statistics' filter: true drops the event. */
public interface StatFilter {

    /**
     * Return false to keep the event; true discards it.
     */
    boolean shouldFilter(String eventName, JSONObject params);
}
