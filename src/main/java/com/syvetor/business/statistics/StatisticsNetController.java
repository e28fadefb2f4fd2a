/*
 * Posts a statistics version number to the app server through the Volley queue inherited from
 * BaseNetwork. syncVersion builds the common request parameters, adds the version and queues a
 * JSON POST. The caller's listeners hear the answer.
 */
package com.syvetor.business.statistics;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.business.net.BaseNetwork;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;

/** Sends the statistics' version sync (see {@link VersionSyncManager}) to the app's server. */
public class StatisticsNetController extends BaseNetwork {

    /**
     * Built eagerly when the class loads, so AppHelper.getApplication() must already return the
     * application by then.
     */
    public static final StatisticsNetController instance = new StatisticsNetController();

    private StatisticsNetController() {
        super(AppHelper.getApplication());
    }

    @Override
    protected String getServiceName() {
        return "statistics/version";
    }

    public void syncVersion(int version, Response.Listener<Object> listener, Response.ErrorListener errorListener)
            throws JSONException {
        // If put throws JSONException, the exception reaches the caller and nothing is queued.
        JSONObject body = RequestParamBuilder.buildFullParams(context, false, true);
        body.put("version", version);
        // Posts to AppConstants.DEFAULT_BASE_URL followed by "statistics/version". The method
        // reference adapts the caller's Object listener to the JSONObject listener the request
        // expects.
        requestQueue.add(new JsonObjectRequest(AppConstants.DEFAULT_BASE_URL + getServiceName(), body,
                listener::onResponse, errorListener));
    }
}
