/*
 * Checks that the ad statistics reporter writes an event into the stat cache for a loaded
 * reward-video ad but not for a feed ad. Each test hands the singleton reporter an AdWorker whose
 * loaded AdInfo is prepared in advance, with event code "2". It then waits through
 * StatCacheUploadTest.waitFor until the cache holds the ad's id. countWith reads every cached Stat
 * and counts those whose content mentions a given id.
 */
package com.syvetor.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatCacheRepository;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StatCacheUploadTest;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsReporterTest {

    /** A worker whose source has loaded the given ad. */
    private static AdWorker loaded(String position, String adId, AdSourceType type) {
        // Overriding getLoadedAdInfo makes the worker report this info as loaded without any real
        // ad load taking place.
        AdInfo info = new AdInfo();
        info.setAdId(adId);
        info.setSource("CSJ");
        info.setAdSourceType(type);
        info.setEcpm(12.5);
        return new AdWorker(RuntimeEnvironment.getApplication(), new SceneAdRequest(position)) {
            @Override
            public AdInfo getLoadedAdInfo() {
                return info;
            }
        };
    }

    @Test
    public void rewardVideoAdEventReachesTheStatCacheWithItsAdId() throws Exception {
        AdStatisticsReporter.Companion.getInstance().reportAdEvent(loaded("101", "946280913", AdSourceType.REWARD_VIDEO), "2");

        // The supplier gives null, not false, until exactly one matching stat exists, so waitFor
        // only gets a non-null value then. A duplicate record, with a count of 2, also stays null.
        assertNotNull(StatCacheUploadTest.waitFor(() -> countWith("946280913") == 1 ? true : null));
    }

    @Test
    public void otherAdKindsAreNotReported() throws Exception {
        AdStatisticsReporter.Companion.getInstance().reportAdEvent(loaded("102", "946280914", AdSourceType.FEED), "2");
        AdStatisticsReporter.Companion.getInstance().reportAdEvent(loaded("103", "946280915", AdSourceType.REWARD_VIDEO), "2");

        // The feed ad's count is checked only after the reward-video event reported after it has
        // reached the cache.
        assertNotNull(StatCacheUploadTest.waitFor(() -> countWith("946280915") == 1 ? true : null));
        assertEquals(0, countWith("946280914"));
    }

    private static int countWith(String adId) {
        // Matching is by substring of each stat's content, so any stat whose text contains the id
        // counts. Stats with null content are skipped.
        List<Stat> stats = StatCacheUploadTest.onWorker(() -> StatCacheRepository.getStatDao().queryAll());
        int count = 0;
        for (Stat stat : stats) {
            if (stat.content != null && stat.content.contains(adId)) {
                count++;
            }
        }
        return count;
    }
}
