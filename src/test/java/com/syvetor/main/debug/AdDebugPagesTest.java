/*
 * Robolectric tests of the debug screens' ad entries, each run after prepareApp and with a fresh
 * LocalAppServer started. Two tests use the ad id input or the preload button on
 * FullDebugLauncher's page, reached through adMenuRows. The third builds DebugAdShowActivity
 * directly. Results are read from AdCoreHelper.getStatus(), taken before and compared after
 * polling, or from the request bodies the server route records.
 */
package com.syvetor.main.debug;

import static com.telmeno.core.debugtools.DebugScreens.edit;
import static com.telmeno.core.debugtools.DebugScreens.groups;
import static com.telmeno.core.debugtools.DebugScreens.openNext;
import static com.telmeno.core.debugtools.DebugScreens.prepareApp;
import static com.telmeno.core.debugtools.DebugScreens.rows;
import static com.telmeno.core.debugtools.DebugScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.main.R;
import com.syvetor.server.LocalAppServer;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AdDebugPagesTest {

    private LocalAppServer server;

    @Before
    public void startServer() throws Exception {
        prepareApp();
        server = new LocalAppServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** AdDebugMenu's rows on FullDebugLauncher's page: the ad id input, the ad test, the preload. */
    private List<View> adMenuRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A permission request on a plain set-up Activity starts the full debug page, and openNext
        // picks it up. Group index 1 holds the ad rows, and the count check keeps the callers'
        // fixed indices meaningful: 0 is the id input and 2 the preload button.
        FullDebugLauncher.requestDebugPermission(host);
        List<View> rows = rows(groups(openNext()).get(1));
        assertEquals(3, rows.size());
        return rows;
    }

    @Test
    public void adIdInputLoadsAndShowsThePositionThroughTheAdFlow() throws Exception {
        // This is the baseline before the edit. With a status of 4 here, the test passes only if
        // it reads exactly 5 once the entered id has been loaded and shown.
        int shown = AdCoreHelper.getStatus();
        edit(adMenuRows().get(0), "9001");
        // The condition is mapped to TRUE or null for waitFor. A null result means the status
        // never rose, and it fails assertNotNull.
        assertNotNull(waitFor(() -> AdCoreHelper.getStatus() > shown ? Boolean.TRUE : null));
        assertEquals(shown + 1, AdCoreHelper.getStatus());
    }

    @Test
    public void preloadButtonLoadsTheAppsAdPositionsAhead() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server.route("ad/position/config", body -> {
            asked.add(body);
            return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"900000001\",\"adPlatform\":\"\","
                    + "\"adType\":1,\"adPositionType\":6,\"ecpm\":10.0,\"priority\":1,\"bidType\":0}]}}";
        });
        Application app = RuntimeEnvironment.getApplication();
        // The app's own parameters are kept so the finally block can put them back after the
        // test's init replaces them.
        AdCoreParams appParams = AdCoreHelper.getParams();
        // start-up parameters naming a reward video position (the app's own ids are hidden strings, so blank)
        AdCoreHelper.init(app, AdCoreParams.builder().productId(AppConstants.PRODUCT_ID).rewardAdId("9201").build());
        try {
            adMenuRows().get(2).findViewById(com.telmeno.core.R.id.debugtools_item_button).performClick();
            // This passes once any recorded config request body mentions 9201, the reward id
            // handed to init above, which shows that the preload asked for the app's positions.
            assertNotNull(waitFor(() -> asked.stream().anyMatch(body -> body.contains("9201")) ? Boolean.TRUE : null));
        } finally {
            AdCoreHelper.init(app, appParams);
        }
    }

    @Test
    public void adShowPageLoadsItsPositionsIntoItsAdLayer() throws Exception {
        int shown = AdCoreHelper.getStatus();
        DebugAdShowActivity page = Robolectric.buildActivity(DebugAdShowActivity.class).setup().get();
        FeedAdContainerView adLayer = page.findViewById(R.id.fl_ad_container);
        // This polls until the page's ad layer has a child view. Only a rise in the status is then
        // required, since the page may show more than one position.
        assertNotNull(waitFor(() -> adLayer.getChildCount() > 0 ? Boolean.TRUE : null));
        assertTrue(AdCoreHelper.getStatus() > shown);
    }
}
