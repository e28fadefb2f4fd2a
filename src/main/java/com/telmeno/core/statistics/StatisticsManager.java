package com.telmeno.core.statistics;

import android.content.Context;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import unnamed.AdStatisticsReporter;

/** Reports errors of shown ads (an ad SDK's error after the load) to the ad statistics as a failed show. */
public final class StatisticsManager {

    private static volatile StatisticsManager instance;

    private StatisticsManager() {
    }

    /** The manager (the ad statistics need no context of their own). */
    public static StatisticsManager getInstance(Context context) {
        // Double-checked locking. The field is volatile and is checked again under the lock, so
        // two threads cannot make two managers. The context is not used.
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A shown ad reported an error: errorType is the code the statistics get, sceneAdId the app's position,
     * sourceType the network, positionId the network's position id, reason the SDK's code and message.
     */
    public void uploadAdError(int errorType, String sceneAdId, String sourceType, String positionId, String reason) {
        StatisticsAdBean bean = new StatisticsAdBean();
        bean.setAdPosId(sceneAdId);
        bean.setSourceId(sourceType);
        bean.setPlacementId(positionId);
        // errorType is passed through as the reported code and reason as the text. The bean
        // carries only the position, network and placement ids.
        AdStatisticsReporter.reportShow(bean, null, errorType, reason);
    }
}
