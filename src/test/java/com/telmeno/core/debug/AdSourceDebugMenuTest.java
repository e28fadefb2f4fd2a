/*
 * Checks that an ad network used by a load shows up in the debug ad source menu, with a switch
 * whose state outlasts the page. setUp routes a position config whose one source names NETWORK.
 * The test loads that position through the ad id input on FullDebugLauncher's page and waits until
 * AdSourceManager lists the network. It then reads and toggles the network's switch through
 * networkSwitch.
 */
package com.telmeno.core.debug;

import static com.telmeno.core.debugtools.DebugScreens.edit;
import static com.telmeno.core.debugtools.DebugScreens.groups;
import static com.telmeno.core.debugtools.DebugScreens.openNext;
import static com.telmeno.core.debugtools.DebugScreens.prepareApp;
import static com.telmeno.core.debugtools.DebugScreens.rows;
import static com.telmeno.core.debugtools.DebugScreens.tapTitle;
import static com.telmeno.core.debugtools.DebugScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.syvetor.main.debug.FullDebugLauncher;
import com.syvetor.server.LocalAppServer;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdSourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSourceDebugMenuTest {

    /**
     * Sent as the source's adPlatform and matched against the menu's row titles.
     */
    private static final String NETWORK = "testnet";

    private LocalAppServer server;

    @Before
    public void startServer() throws Exception {
        prepareApp();
        server = new LocalAppServer().start();
        // a position whose one source is of a network no factory loads for: the load fails, the network is used
        server.route("ad/position/config", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"1\","
                + "\"adPlatform\":\"" + NETWORK + "\",\"adType\":1,\"adPositionType\":6,\"ecpm\":1.0,\"priority\":1,\"bidType\":0}]}}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens a fresh debug page on each call and taps the sixth group's title. It returns the
     * switch of the row titled NETWORK, or null when no row has that title.
     */
    private Switch networkSwitch() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionDebugHelper(host).requestPermission();
        tapTitle(groups(openNext()).get(5));
        for (View row : rows(groups(openNext()).get(0))) {
            if (NETWORK.equals(((TextView) row.findViewById(R.id.debugtools_item_title)).getText().toString())) {
                return row.findViewById(R.id.debugtools_item_switch);
            }
        }
        return null;
    }

    @Test
    public void adSourcesMenuListsTheNetworksUsedAndKeepsTheirSwitch() throws Exception {
        // load a position through AdDebugMenu's ad id input (on FullDebugLauncher's page)
        FullDebugLauncher.requestDebugPermission(Robolectric.buildActivity(Activity.class).setup().get());
        // Entering 9101 in the ad id input starts loading that position from the routed config.
        edit(rows(groups(openNext()).get(1)).get(0), "9101");
        assertNotNull(waitFor(() -> AdSourceManager.getInstance().getAdSourceNames().contains(NETWORK) ? Boolean.TRUE : null));

        Switch network = networkSwitch();
        // A newly listed network starts switched on.
        assertTrue(network.isChecked());
        network.performClick();
        // A newly opened page shows the switch off, so the click's state was stored and not only
        // drawn.
        assertFalse(networkSwitch().isChecked());
    }
}
