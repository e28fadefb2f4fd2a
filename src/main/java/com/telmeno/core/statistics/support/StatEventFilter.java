package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/** Says whether an event is kept out of the statistics upload. */
public interface StatEventFilter {

    /**
     * True keeps the event out of the upload; false lets it through.
     */
    boolean isFiltered(String eventName, JSONObject payload);
}
