package com.telmeno.core.common;

import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/** Reports how long the app's main page has been in use this turn and how often it was shown today, as a statistics event. */
public class UsageReportTask implements Runnable {

    static final String EVENT = "app_usage";

    private final long durationMs;
    private final int showCount;

    public UsageReportTask(long durationMs, int showCount) {
        this.durationMs = durationMs;
        this.showCount = showCount;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            // Whole seconds, truncated: 1999 ms is reported as 1.
            params.put("duration", durationMs / 1000);
            params.put("count", showCount);
            AdCoreHelper.report(EVENT, params);
        } catch (JSONException | RuntimeException e) {
            AppLogger.logErrorThrowable(EVENT, e);
        }
    }
}
