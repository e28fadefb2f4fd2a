/*
 * Tests the Baidu ad loaders on top of the ad core, using the activity, params and container from
 * AdLoadersTestBase. AdLoaderEvents acts as the listener and records event names in order. It also
 * offers loadAndShow and waitFor, which most tests use to drive a loader and wait for the events
 * it sends. StandInAds is the SDK-side class whose static switches make loads or material caching
 * fail. The tests compare each loader's event sequence, the views in the container or dialog,
 * isLoaded, the ECPM and the error codes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.baidu.mobads.sdk.api.StandInAds;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderEvents.Maker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Baidu loaders over the ad core: each kind of ad from load to close, failures, bid prices, the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdLoadersTest extends AdLoadersTestBase {

    /**
     * One source shared by every loader in these tests.
     */
    private final AdSource source = new AdSource("baidu");

    @After
    public void tearDown() {
        // Clears the load error that the failure test sets, so that later tests load normally.
        StandInAds.clearLoadError();
    }

    /** Loads with the maker's loader, waits for the load, shows it and waits for the last expected event. */
    private AdLoaderEvents loadAndShow(Maker maker, String lastEvent) throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        // Position 7001 and scene-1 are shared by every test that goes through this helper.
        events.loadAndShow(maker, activity, source, params, "7001", "scene-1", lastEvent);
        return events;
    }

    @Test
    public void rewardVideoIsShownRewardedAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(BaiduRewardVideoAdapter::new, "closed");

        // The reward path adds videoFinish, reward and rewardFinish between showed and closed, in
        // that order.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.events);
    }

    @Test
    public void fullScreenVideosAreShownAndClosed() throws Exception {
        // Two loader classes share one test because the same event sequence is expected from both.
        for (Maker maker : Arrays.<Maker>asList(FullScreenVideoAdapter::new,
                RewardVideoWorker::new)) {
            AdLoaderEvents events = loadAndShow(maker, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "closed"), events.events);
        }
    }

    @Test
    public void splashIsShownInTheContainerAndDismissed() throws Exception {
        AdLoaderEvents events = loadAndShow(AdLoaderType2::new, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        // The splash is expected to add exactly one view to the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialsAreShownAndClosed() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(BaiduInterstitialAdWorker::new,
                SplashAdLoader::new)) {
            AdLoaderEvents events = loadAndShow(maker, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        }
    }

    @Test
    public void expressAdIsRenderedAndShownInTheContainer() throws Exception {
        // showed is the last event waited for, since nothing closes an express ad in this test.
        AdLoaderEvents events = loadAndShow(BaiduExpressAd::new, "showed");

        assertEquals(Arrays.asList("loaded", "showed"), events.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void feedAdsAreRenderedInTheContainerAndClosedByTheirCloseButton() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(BaiduFeedAdLoader::new,
                BaiduFeedAdWorker::new, BaiduFeedAdWorker2::new, BaiduFeedAdapter::new, BaiduNativeAdSource::new)) {
            AdLoaderEvents events = loadAndShow(maker, "showed");
            assertEquals(1, container.getChildCount());

            // Each loader is closed through its close button; the container must then be empty, so
            // every pass of the loop starts with an empty container.
            container.findViewById(R.id.adcore_ad_close).performClick();

            assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void nativeInteractionAdIsShownInADialogAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(BaiduNativeAdapter::new, "showed");
        // This native ad is expected to show in a dialog, not in the container.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.adcore_ad_close).performClick();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
    }

    @Test
    public void failedLoadTellsTheErrorCodeAndMessage() throws Exception {
        StandInAds.setLoadError(200000, "no fill");
        // the SDK tells a video's failure in one string, an interstitial's as "no ad", a feed's as a native failure
        for (Maker maker : Arrays.<Maker>asList(BaiduRewardVideoAdapter::new,
                BaiduInterstitialAdWorker::new, BaiduFeedAdapter::new)) {
            AdLoaderEvents events = new AdLoaderEvents();
            // The second argument of item is the bid type; 0 is used for ordinary waterfall
            // positions, as opposed to BID_TYPE_C2S below.
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("7002", 0), events, params, "scene-2");

            loader.load();

            assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
            assertEquals(Arrays.asList("failed"), events.events);
            // Whatever form the SDK gives, the failure message must carry both the code and the
            // SDK's text.
            assertTrue(events.failMessage, events.failMessage.contains("200000"));
            assertTrue(events.failMessage, events.failMessage.contains("no fill"));
            assertFalse(loader.isLoaded());
        }
    }

    @Test
    public void splashAndInterstitialWhoseMaterialFailsToCacheFail() throws Exception {
        // With material caching failing, a load is expected to end in failed only, with no loaded
        // event first.
        StandInAds.setCacheFailing(true);
        for (Maker maker : Arrays.<Maker>asList(AdLoaderType2::new, BaiduInterstitialAdWorker::new)) {
            AdLoaderEvents events = new AdLoaderEvents();
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("7008", 0), events, params, "scene-6");

            loader.load();

            assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
            assertEquals(Arrays.asList("failed"), events.events);
            assertFalse(loader.isLoaded());
        }
    }

    @Test
    public void deprecatedBannerFailsAndHandsOnToTheNextLoaderOfTheWaterfall() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader banner = new BaiduBannerAdLoader(activity, source, AdLoaderEvents.item("7003", 0), events, params, "scene-3");
        AdLoader next = new BaiduRewardVideoAdapter(activity, source, AdLoaderEvents.item("7004", 0), events, params, "scene-3");
        banner.setNextLoader(next);

        // Only the banner is loaded by hand; the next loader is expected to load because the
        // banner hands the load on to it.
        banner.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        // The banner's own failure reaches no listener event; only the next loader's loaded
        // appears in the shared list.
        assertEquals(Arrays.asList("loaded"), events.events);
        assertFalse(banner.isLoaded());
        // The banner's last error is expected to begin with the -100 code.
        assertTrue(banner.getLastError(), banner.getLastError().startsWith("-100"));
        assertTrue(next.isLoaded());
    }

    @Test
    public void bidPositionTakesThePriceTheSdkTells() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader bid = new BaiduFeedAdWorker2(activity, source,
                AdLoaderEvents.item("7005", PositionConfigBean.PositionConfigItem.BID_TYPE_C2S), events, params, "scene-4");
        AdLoader waterfall = new BaiduFeedAdWorker2(activity, source, AdLoaderEvents.item("7006", 0), events, params, "scene-4");

        bid.load();
        waterfall.load();

        // Both loads run at once, and the test waits until each reports loaded before reading its
        // price.
        assertTrue(AdLoaderEvents.waitFor(() -> bid.isLoaded() && waterfall.isLoaded()));
        // the SDK's ECPM level is in cents per thousand shows
        assertEquals(15.0, bid.getEcpm(), 0.001);
        // The expected prices are what StandInAds reports for each of the two positions.
        assertEquals(3.0, waterfall.getEcpm(), 0.001);
    }

    @Test
    public void expressAdWithoutAContainerFailsItsShowWithTheLoadersCode() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = new BaiduExpressAd(activity, source, AdLoaderEvents.item("7007", 0), events,
                new AdWorkerParams(), "scene-5");
        loader.load();
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));

        loader.show(activity);

        assertEquals(Arrays.asList("loaded", "showFailed"), events.events);
        assertNotNull(events.showError);
        // The show error is expected to carry -100, the same code that the banner's last error
        // begins with.
        assertEquals(-100, events.showError.getCode());
    }
}
