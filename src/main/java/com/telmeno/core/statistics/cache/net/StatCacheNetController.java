/*
 * Routes statistics events into a StatScheduler that is handed this controller, and uploads batch
 * payloads for it. upload POSTs a payload as JSON to the "events" URL. On success the server's
 * answer is only logged. On failure the same payload is enqueued back into the scheduler, so the
 * batch is kept for a later try.
 */
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONObject;

import unnamed.StatConfig;
import unnamed.StatReporter;
import unnamed.StatScheduler;
import unnamed.StatUtils;

/** The statistics' upload: events go to the stat cache, its batches to the app's server; a refused batch goes back into the cache. */
public class StatCacheNetController extends BaseNetClient implements StatReporter, StatConfig {

    private final StatScheduler scheduler;

    /**
     * The scheduler receives this controller, which is both a StatReporter and a StatConfig; it is
     * made after super so the client part is set up first.
     */
    public StatCacheNetController(Context context) {
        super(context);
        scheduler = new StatScheduler(this);
    }

    @Override
    protected String getServicePath() {
        return "statistics";
    }

    @Override
    public void report(String eventName, JSONObject params) {
        scheduler.report(eventName, params);
    }

    @Override
    public void flush() {
        scheduler.flush();
    }

    @Override
    public void upload(JSONObject payload) {
        requestBuilder().url(buildUrl("events")).json(payload).method(Request.Method.POST)
                .success(response -> StatUtils.log(String.valueOf(response)))
                .fail(error -> scheduler.enqueue(payload))
                .build().request();
    }
}
