/*
 * Robolectric tests of four Sigmob ad loaders (reward video, interstitial, splash, native) on the
 * ad core, using the activity, container and params inherited from AdLoadersTestBase. Each loader
 * is built through a Maker, its listener callbacks are recorded as strings in AdLoaderEvents, and
 * the tests compare that list in order. WindAds.setLoadError makes every load fail with a given
 * code and message; it is global, so tearDown clears it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sigmob.windad.WindAds;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.sigmobcore.SigmobSource;

import unnamed.AdLoaderEvents.Maker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The Sigmob loaders over the ad core: each kind of ad from load to close, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class SigmobAdLoadersTest extends AdLoadersTestBase {

    /**
     * A source with an app id and key; the last test builds one with both null.
     */
    private final AdSource source = new SigmobSource("Sigmob", "sigmob-app", "0123456789abcdef");

    @After
    public void tearDown() {
        WindAds.clearLoadError();
    }

    /**
     * Fixes the position id and scene for the shown-ad tests; lastEvent is the event the
     * load-and-show waits for: "closed" for ads that close on their own, "showed" for the native
     * ad, which stays until its close button is clicked.
     */
    private AdLoaderEvents loadAndShow(Maker maker, String lastEvent) throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        events.loadAndShow(maker, activity, source, params, "sm-001", "scene-sm", lastEvent);
        return events;
    }

    @Test
    public void rewardVideoAndInterstitialArePlayedAndClosed() throws Exception {
        AdLoaderEvents reward = loadAndShow(RewardVideoAdWorker2::new, "closed");
        // Only the reward video reports "reward"; the interstitial still reports "videoFinish" and
        // "rewardFinish" between showing and closing.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), reward.events);

        AdLoaderEvents interstitial = loadAndShow(SigmobInterstitialWorker::new, "closed");
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), interstitial.events);
    }

    @Test
    public void splashIsShownInTheContainerAndHiddenWhenClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(SigmobSplashAd::new, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "rewardFinish", "closed"), events.events);
        // An empty container shows that the splash removed its view once closed.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdIsRenderedInTheContainerAndClosedByItsCloseButton() throws Exception {
        AdLoaderEvents events = loadAndShow(WindNativeAdLoader::new, "showed");
        // After "showed", the native ad's view is the container's one child.
        assertEquals(1, container.getChildCount());

        // The click reports "closed" asynchronously, which is why the next line polls for it.
        container.findViewById(R.id.adcore_ad_close).performClick();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedLoadTellsTheErrorCodeAndMessage() throws Exception {
        // Set once before the loop, the error applies to all four makers.
        WindAds.setLoadError(600204, "no ad fill");
        List<Maker> makers = Arrays.asList(RewardVideoAdWorker2::new, SigmobInterstitialWorker::new, SigmobSplashAd::new,
                WindNativeAdLoader::new);
        for (Maker maker : makers) {
            AdLoaderEvents events = new AdLoaderEvents();
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("sm-002", 0), events, params, "scene-sm");

            loader.load();

            // On timeout the message names the loader and the events recorded so far.
            assertTrue(loader + " " + events.events, AdLoaderEvents.waitFor(() -> events.has("failed")));
            assertEquals(Arrays.asList("failed"), events.events);
            // The failure message must carry both the numeric code and the text.
            assertTrue(events.failMessage, events.failMessage.contains("600204"));
            assertTrue(events.failMessage, events.failMessage.contains("no ad fill"));
            assertFalse(loader.isLoaded());
        }
    }

    @Test
    public void sourceWithoutAppIdFailsTheLoadBeforeAskingTheSdk() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        // A source with null app id and key; the recorded events must be exactly "failed", with no
        // "loaded" first.
        AdLoader loader = new RewardVideoAdWorker2(activity, new SigmobSource("Sigmob", null, null),
                AdLoaderEvents.item("sm-003", 0), events, params, "scene-sm");

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertEquals(Arrays.asList("failed"), events.events);
    }
}
