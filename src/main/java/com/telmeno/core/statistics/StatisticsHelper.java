package com.telmeno.core.statistics;

import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

/** The source (channel) of the ad action the user last followed, which the statistics carry afterwards. */
public final class StatisticsHelper {

    /**
     * Volatile, so a source set on one thread is seen by later reads on others. It stays null
     * until the first non-empty update.
     */
    private static volatile String source;

    private StatisticsHelper() {
    }

    /** Keeps the source of the latest ad action (an empty one leaves the kept source). */
    public static void updateSource(String newSource) {
        if (newSource != null && !newSource.isEmpty()) {
            source = newSource;
        }
    }

    public static String getSource() {
        return source;
    }

    /** The ad id a page opened by an ad action counts for in the statistics: its path's ad id, else its scene id, else its URL. */
    public static String getOriginSceneAdId(String url, SceneAdPath path) {
        if (path != null && !TextUtils.isEmpty(path.getAdId())) {
            return path.getAdId();
        }
        if (path != null && !TextUtils.isEmpty(path.getSceneId())) {
            return path.getSceneId();
        }
        // Never returns null. With no path ids and no URL, the id is the empty string.
        return url != null ? url : "";
    }
}
