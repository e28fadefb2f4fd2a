package com.telmeno.core.adcore.ad.loader.config;

import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.business.net.VolleyQueues;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigHolder;
import unnamed.AppConstants;
import unnamed.PositionLoadCallback;
import unnamed.RuleDispatcher;

/**
 * Gets an ad position's config from the server, through a cache: a config fetched less than {@link #CONFIG_TTL_MS}
 * ago is used as it is; else it is asked for again, and kept. When the server can't be reached, a config kept
 * before still serves. The answer also carries the shared ad config ({@link GlobalConfigBean}), which sets the
 * show caps ({@link RuleDispatcher}) and the networks' ids ({@link AdSourceConfigCache}).
 * <p>
 * Request: POST {@link #CONFIG_PATH} {"positionId": id}. Answer: {"code": 200, "data": {"adConfig": [{"adId",
 * "adPlatform", "adType", "adStyle", "adPositionType", "ecpm", "priority", "bidType"}...], "limitStg",
 * "limitAdId", "limitPlatform", "globalConfig": {"adFrequencyConfig": {...}, "adSourceIds": {name: {"appId",
 * "appKey"}}}}}.
 */
public final class PositionConfigLoader {

    static final String CONFIG_PATH = "ad/position/config";
    /**
     * 10 minutes, 600000 ms, measured with elapsedRealtime, so setting the wall clock neither ages
     * nor renews a kept config; time in deep sleep counts.
     */
    static final long CONFIG_TTL_MS = 10 * 60 * 1000L;
    private static final int SUCCESS_CODE = 200;
    private static final String KEY_POSITION = "positionId";
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";
    private static final String KEY_GLOBAL = "globalConfig";

    private static final PositionConfigLoader INSTANCE = new PositionConfigLoader();

    /**
     * Concurrent because load calls and server answers may reach it from different threads.
     */
    private final Map<String, Entry> cache = new ConcurrentHashMap<>();
    /**
     * Volatile and replaced whole on each answer rather than changed in place, so a reader gets
     * one answer's shared config, never a mix.
     */
    private volatile AdConfigHolder globalConfig = new AdConfigHolder(null);

    private PositionConfigLoader() {
    }

    public static PositionConfigLoader getInstance() {
        return INSTANCE;
    }

    /** The shared ad config of the last answer (its config is null before any). */
    public AdConfigHolder getGlobalConfig() {
        return globalConfig;
    }

    /** Forgets the kept configs: the next load of each position asks the server. */
    public void clear() {
        cache.clear();
    }

    /** Gets the position's config; the callback hears it (or the error) on the main thread. */
    public void load(Context context, String positionId, PositionLoadCallback callback) {
        Entry kept = cache.get(positionId);
        // A kept config younger than the TTL answers without a request.
        if (kept != null && SystemClock.elapsedRealtime() - kept.time < CONFIG_TTL_MS) {
            callback.onPositionConfig(kept.config);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_POSITION, positionId);
        } catch (JSONException e) {
            // Code -1: the request was never sent.
            callback.onError(-1, String.valueOf(e));
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConstants.DEFAULT_BASE_URL + CONFIG_PATH,
                body, response -> onAnswer(positionId, response, callback),
                error -> onFailure(positionId, error.networkResponse != null ? error.networkResponse.statusCode : -1,
                        String.valueOf(error), callback));
        // 10 s timeout and no retry (0 retries, so the 1f backoff never applies); a failure falls
        // back to the kept config instead.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // The application context, so the queue holds no Activity; with no context the core's
        // Application is used.
        Context appContext = context != null ? context.getApplicationContext() : AdCoreHelper.getApplication();
        VolleyQueues.getDefaultQueue(appContext).add(request);
    }

    private void onAnswer(String positionId, JSONObject response, PositionLoadCallback callback) {
        int code = response.optInt(KEY_CODE, -1);
        JSONObject data = response.optJSONObject(KEY_DATA);
        // A code other than 200, or no data, counts as a failure, so a kept config still serves; a
        // missing code reads as -1.
        if (code != SUCCESS_CODE || data == null) {
            onFailure(positionId, code, response.optString(KEY_MSG), callback);
            return;
        }
        PositionConfigBean config;
        try {
            // Both parts are parsed and the shared config applied before the position's config is
            // kept, so an error in either leaves the cache as it was.
            config = JSON.parseObject(data.toString(), PositionConfigBean.class);
            JSONObject global = data.optJSONObject(KEY_GLOBAL);
            if (global != null) {
                applyGlobalConfig(JSON.parseObject(global.toString(), GlobalConfigBean.class));
            }
        } catch (RuntimeException e) {
            onFailure(positionId, -1, String.valueOf(e), callback);
            return;
        }
        // Timed on arrival, so the TTL counts from the answer, not from the request.
        cache.put(positionId, new Entry(config, SystemClock.elapsedRealtime()));
        callback.onPositionConfig(config);
    }

    /**
     * A kept config of any age is preferred to an error.
     */
    private void onFailure(String positionId, int code, String message, PositionLoadCallback callback) {
        Entry kept = cache.get(positionId);
        if (kept != null) {
            callback.onPositionConfig(kept.config);
        } else {
            callback.onError(code, message);
        }
    }

    /** Keeps the shared config: the networks' ids, and the show caps (off unless its frequency control is on). */
    private void applyGlobalConfig(GlobalConfigBean config) {
        AdConfigHolder holder = new AdConfigHolder(config);
        // Replaced before the caps are set, so for a moment the new holder may be read alongside
        // the old caps.
        globalConfig = holder;
        // Merged: networks this answer leaves out keep their ids.
        AdSourceConfigCache.putAll(config.adSourceIds);
        GlobalConfigBean.AdFrequencyConfig caps = config.adFrequencyConfig;
        if (holder.isFrequencyEnabled()) {
            RuleDispatcher.getInstance().configure(caps.windowSeconds, caps.maxShowCount, caps.percent, caps.platforms);
        } else {
            // Zeros and null turn the caps off, so a config with frequency control off undoes
            // earlier caps.
            RuleDispatcher.getInstance().configure(0, 0, 0, null);
        }
    }

    private static final class Entry {
        final PositionConfigBean config;
        final long time;

        Entry(PositionConfigBean config, long time) {
            this.config = config;
            this.time = time;
        }
    }
}
