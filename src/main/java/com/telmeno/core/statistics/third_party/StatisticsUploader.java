/*
 * Forwards ad events to an IThirdPartyStatistics object built lazily from the class named in the
 * ad core's AdCoreParams. When there are no params, no class, or a class that does not implement
 * the interface, events are dropped without error.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/** Hands ad events to the third-party statistics the app names in the ad core's parameters. */
public final class StatisticsUploader {

    private static final StatisticsUploader INSTANCE = new StatisticsUploader();

    private IThirdPartyStatistics statistics;

    private StatisticsUploader() {
    }

    public static StatisticsUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String eventName, JSONObject data) {
        IThirdPartyStatistics target = getStatistics();
        if (target != null) {
            target.execUpload(context, eventName, data);
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. If the no-argument
     * constructor throws, the trace is printed and the field stays null, so the next call tries
     * the construction again.
     */
    private synchronized IThirdPartyStatistics getStatistics() {
        if (statistics == null) {
            AdCoreParams params = AdCoreHelper.getParams();
            Class<?> clazz = params != null ? params.getThirdPartyStatisticsClass() : null;
            if (clazz != null && IThirdPartyStatistics.class.isAssignableFrom(clazz)) {
                try {
                    statistics = (IThirdPartyStatistics) clazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return statistics;
    }
}
