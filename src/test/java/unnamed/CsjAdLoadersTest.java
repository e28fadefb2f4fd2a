/*
 * Drives one ad network's loaders through the activity, container and params from
 * AdLoadersTestBase. AdLoaderEvents records each listener callback as a named event, and the tests
 * compare the full ordered list. Most tests use loadAndShow, which loads, shows and waits for a
 * given last event. The remaining tests build loaders by hand to cover a failed load, the
 * waterfall, a show before load, an empty answer and a show without an activity. Load failures are
 * forced by setting an error on the SDK, and tearDown clears it after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderEvents.Maker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Pangle/CSJ loaders over the ad core: each kind of ad from load to close, failures, the waterfall. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdLoadersTest extends AdLoadersTestBase {

    /**
     * One source shared by every loader in this class.
     */
    private final AdSource source = new AdSource("CSJ");

    @After
    public void tearDown() {
        // Clears any forced load error, so a failure set by one test cannot fail the loads of the
        // next.
        TTAdSdk.clearLoadError();
    }

    /** Loads with the maker's loader, waits for the load, shows it and waits for the last expected event. */
    private AdLoaderEvents loadAndShow(Maker maker, String lastEvent) throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        // Every maker uses the same position id and scene; only the loader class changes.
        events.loadAndShow(maker, activity, source, params, "887001", "scene-1", lastEvent);
        return events;
    }

    @Test
    public void rewardVideoIsShownRewardedAndClosed() throws Exception {
        // A reward video must report the whole sequence, with the reward events between
        // videoFinish and closed.
        AdLoaderEvents events = loadAndShow(TtRewardVideoAdLoader::new, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.events);
    }

    @Test
    public void fullScreenVideosAreShownAndClosed() throws Exception {
        // Four loader classes share one expected sequence; each gets its own AdLoaderEvents so
        // their events don't mix.
        List<Maker> makers = Arrays.asList(FullScreenVideoAdWorker::new, FullScreenVideoAdWorker2::new,
                FullScreenVideoWorker::new, TtFullScreenVideoWorker::new);
        for (Maker maker : makers) {
            AdLoaderEvents events = loadAndShow(maker, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), events.events);
        }
    }

    @Test
    public void splashIsShownInTheContainerAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(SplashAdWorker::new, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        // The splash view is added to the container as its only child.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void expressAdsAreShownInTheContainerOrAsInterstitial() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(TTBannerAdWorker::new, TTExpressBannerAd::new,
                ExpressInteractionAdWorker::new)) {
            // Emptied before each ad so that views from the previous ad don't count.
            container.removeAllViews();
            AdLoaderEvents events = loadAndShow(maker, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        }
        container.removeAllViews();
        // Waits only for showed, since this ad is expected to stay in the container without
        // closing.
        AdLoaderEvents feed = loadAndShow(ExpressBannerAdWorker::new, "showed");
        assertEquals(Arrays.asList("loaded", "showed"), feed.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdsAreRenderedInTheContainerAndClosedByTheirCloseButton() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(FeedAdWorker::new, PangleNativeAdWorker::new,
                ToutiaoDrawFeedAd::new, SplashWrapperAdWorker::new)) {
            AdLoaderEvents events = loadAndShow(maker, "showed");
            // The rendered native ad is the container's only child.
            assertEquals(1, container.getChildCount());

            // Clicks the close button from the ad core's layout; this must report closed and
            // remove the view.
            container.findViewById(R.id.adcore_ad_close).performClick();

            // Polls because closed may be reported after the click returns.
            assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void nativeInteractionAdsAreShownInADialogAndClosed() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(NativeRenderAdWorker::new, ToutiaoNativeAd::new)) {
            AdLoaderEvents events = loadAndShow(maker, "showed");
            // These ads appear in a dialog, found through Robolectric's record of the latest
            // dialog.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.adcore_ad_close).performClick();

            assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
            assertFalse(dialog.isShowing());
            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        }
    }

    @Test
    public void failedLoadTellsTheErrorCodeAndMessage() throws Exception {
        // Forces load failures with code 40020 and a message; both must appear in the failure
        // text.
        TTAdSdk.setLoadError(40020, "no fill");
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = new TtRewardVideoAdLoader(activity, source, AdLoaderEvents.item("887002", 0), events, params, "scene-2");

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertEquals(Arrays.asList("failed"), events.events);
        assertTrue(events.failMessage, events.failMessage.contains("40020"));
        assertTrue(events.failMessage, events.failMessage.contains("no fill"));
        // A failed load leaves the loader not loaded.
        assertFalse(loader.isLoaded());
    }

    @Test
    public void failedLoaderHandsOnToTheNextLoaderOfTheWaterfall() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader first = new TTBiddingAdWorker(activity, source, AdLoaderEvents.item("887003", 0), events, params, "scene-3");
        AdLoader second = new TtRewardVideoAdLoader(activity, source, AdLoaderEvents.item("887004", 0), events, params, "scene-3");
        // Chains the second loader after the first, forming a two-step waterfall.
        first.setNextLoader(second);

        // Only the second loader ends up loaded, and the listener sees one loaded event and no
        // failed, so the first loader's failure is passed on rather than reported.
        first.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        assertEquals(Arrays.asList("loaded"), events.events);
        assertFalse(first.isLoaded());
        assertTrue(second.isLoaded());
    }

    @Test
    public void showBeforeLoadFailsWithTheCoreErrorCode() {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = new TtRewardVideoAdLoader(activity, source, AdLoaderEvents.item("887005", 0), events, params, "scene-4");

        // No waitFor here: showFailed must be recorded by the time show returns.
        loader.show(activity);

        assertEquals(Arrays.asList("showFailed"), events.events);
        assertNotNull(events.showError);
        // The error carries the ad core's own show error code.
        assertEquals(AdLoader.SHOW_ERROR_CODE, events.showError.getCode());
    }

    @Test
    public void emptyBannerAnswerFailsTheLoad() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        // Subclass that replaces the SDK client with a dynamic proxy. On any call, the proxy takes
        // args[1] as the express-ad listener and answers with an empty list.
        AdLoader loader = new TTBannerAdWorker(activity, source, AdLoaderEvents.item("887006", 0), events, params, "scene-5") {
            @Override
            protected TTAdNative getAdNative() {
                return (TTAdNative) Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), new Class<?>[]{TTAdNative.class},
                        (proxy, method, args) -> {
                            ((TTAdNative.NativeExpressAdListener) args[1]).onNativeExpressAdLoad(Collections.emptyList());
                            return null;
                        });
            }
        };

        // An empty ad list must end as failed, not loaded.
        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertEquals(Arrays.asList("failed"), events.events);
    }

    @Test
    public void showWithoutAnActivityFailsTheShow() throws Exception {
        // Covers a reward video loader and an express banner loader.
        for (Maker maker : Arrays.<Maker>asList(TtRewardVideoAdLoader::new, TTExpressBannerAd::new)) {
            AdLoaderEvents events = new AdLoaderEvents();
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("887007", 0), events, params, "scene-6");
            loader.load();
            assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));

            // A null activity must turn an already loaded ad into showFailed.
            loader.show(null);

            assertTrue(loader + " " + events.events, AdLoaderEvents.waitFor(() -> events.has("showFailed")));
            assertEquals(Arrays.asList("loaded", "showFailed"), events.events);
        }
    }
}
