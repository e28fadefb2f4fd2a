package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The statistics of the ads shown lately, by ad id, for the requests (coins for an ad) that report which ad paid for them. */
public class AdStatisticsCache {

    private static final int MAX_SIZE = 50;

    private static final AdStatisticsCache INSTANCE = new AdStatisticsCache();

    /**
     * Synchronized as a whole because in an access-ordered map even get reorders the entries.
     */
    private final Map<String, StatisticsAdBean> beans = Collections.synchronizedMap(
            new LinkedHashMap<String, StatisticsAdBean>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, StatisticsAdBean> eldest) {
                    // At most 50 entries: the 51st put drops the eldest.
                    return size() > MAX_SIZE;
                }
            });

    public static AdStatisticsCache getInstance() {
        return INSTANCE;
    }

    public void put(String adId, StatisticsAdBean bean) {
        // A null id or bean is ignored rather than stored.
        if (adId != null && bean != null) {
            beans.put(adId, bean);
        }
    }

    public StatisticsAdBean getStatisticsAdBean(String adId) {
        return adId == null ? null : beans.get(adId);
    }
}
