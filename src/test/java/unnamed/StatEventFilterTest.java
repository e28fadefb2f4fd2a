/*
 * Checks that the app's filter keeps out of the stat cache a launch event whose checked property
 * reads as zero, while a timing event still gets in. Also checks how UploadEventFilter and
 * ForwardingEventFilter combine a listed event name with a delegate filter. The cache is read
 * through StatCacheUploadTest's helpers, and because the second test replaces the registered ad
 * service, it is put back after each test.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.business.statistics.StatisticsReporter2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreModuleService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatCacheRepository;
import com.telmeno.core.statistics.support.StatEventFilter;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
public class StatEventFilterTest {

    /** The event name and property keys are hidden strings, blank in this copy. */
    private static final String BLANK = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Read when the test instance is created, before any test swaps the service, so restoreService
     * can put the original back.
     */
    private final IModuleSceneAdService appService = ServiceManager.getService(IModuleSceneAdService.class);

    @After
    public void restoreService() {
        ServiceManager.register(IModuleSceneAdService.class, appService);
    }

    @Test
    public void appFilterDropsZeroValuedCheckedEventAndLetsOthersIntoTheCache() throws Exception {
        // the launch event's only property is a flag, which reads as 0: dropped
        StatisticsReporter2.reportLaunch();
        // a timing event of 345 ms passes
        EventReporter.reportLongValue(false, 345L, 2);

        // The lambda gives null until the cache holds the 345 entry, and assertNotNull fails if
        // waitFor comes back with null.
        assertNotNull(StatCacheUploadTest.waitFor(() -> contents().contains("{\"\":345}") ? true : null));
        // Checked only after the 345 entry is seen, since the launch event was reported before the
        // timing event.
        assertFalse(contents().contains("{\"\":false}") || contents().contains("{\"\":true}"));
    }

    @Test
    public void listedEventIsDroppedAndOthersAreForwardedToTheDelegate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An ad core service whose upload filter list holds only "ad_show", the name
        // UploadEventFilter is expected to drop below.
        ServiceManager.register(IModuleSceneAdService.class, new AdCoreModuleService(app) {
            @Override
            public List<String> getFilterUploadEventList() {
                return Collections.singletonList("ad_show");
            }
        });
        // A delegate that drops every event, used to see whether each filter consults it.
        StatEventFilter dropsAll = (name, payload) -> true;
        JSONObject payload = new JSONObject().put(BLANK, 200);

        // UploadEventFilter drops a listed name on its own and otherwise defers to its delegate;
        // ForwardingEventFilter only passes on the delegate's verdict and keeps the event when
        // there is no delegate.
        assertTrue(new UploadEventFilter(null).isFiltered("ad_show", payload));
        assertFalse(new UploadEventFilter(null).isFiltered("ad_click", payload));
        assertTrue(new UploadEventFilter(dropsAll).isFiltered("ad_click", payload));
        assertTrue(new ForwardingEventFilter(dropsAll).isFiltered("ad_click", payload));
        assertFalse(new ForwardingEventFilter(null).isFiltered("ad_click", payload));
    }

    /**
     * Joins the content of each cached stat on its own line, so the string checks above search
     * every cached event at once.
     */
    private static String contents() {
        List<Stat> stats = StatCacheUploadTest.onWorker(() -> StatCacheRepository.getStatDao().queryAll());
        StringBuilder all = new StringBuilder();
        for (Stat stat : stats) {
            all.append(stat.content).append('\n');
        }
        return all.toString();
    }
}
