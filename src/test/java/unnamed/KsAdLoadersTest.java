/*
 * Drives one ad network's loaders through the activity, container and params from
 * AdLoadersTestBase, comparing the ordered events that AdLoaderEvents records. Most tests use
 * loadAndShow to load, show and wait for a last event. The others build loaders by hand to check a
 * forced load error, a show without an activity, and a splash that fails while rendering. tearDown
 * clears the forced error after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsSplashScreenAd;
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The Kuaishou loaders over the ad core: each kind of ad from load to close, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class KsAdLoadersTest extends AdLoadersTestBase {

    /**
     * One source shared by every loader in this class.
     */
    private final AdSource source = new AdSource("KuaiShou");

    @After
    public void tearDown() {
        // Clears the forced load error so it cannot fail loads in the next test.
        KsAdSDK.clearLoadError();
    }

    /** Loads with the maker's loader, waits for the load, shows it and waits for the last expected event. */
    private AdLoaderEvents loadAndShow(Maker maker, String lastEvent) throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        // Every maker uses the same position id and scene.
        events.loadAndShow(maker, activity, source, params, "5001001", "scene-ks", lastEvent);
        return events;
    }

    @Test
    public void rewardVideoIsShownRewardedAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(RewardVideoAdapter::new, "closed");

        // The reward video reports reward and rewardFinish between videoFinish and closed.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.events);
    }

    @Test
    public void fullScreenVideosAreShownAndClosed() throws Exception {
        // Two full-screen loader classes share one sequence that has no reward event.
        for (Maker maker : Arrays.<Maker>asList(KsFullScreenAdapter::new, KsFullScreenVideoSource::new)) {
            AdLoaderEvents events = loadAndShow(maker, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), events.events);
        }
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(KsInterstitialAdapter::new, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
    }

    @Test
    public void splashAndDrawAdsAreShownInTheContainer() throws Exception {
        // The splash ends with closed and leaves one view in the container.
        AdLoaderEvents splash = loadAndShow(KsSplashAdWorker::new, "closed");
        assertEquals(Arrays.asList("loaded", "showed", "closed"), splash.events);
        assertEquals(1, container.getChildCount());

        // Emptied so that the draw ad's view is counted alone.
        container.removeAllViews();
        // The draw ad is only waited on until showed and stays in the container.
        AdLoaderEvents draw = loadAndShow(KuaishouDrawAdWorker::new, "showed");
        assertEquals(Arrays.asList("loaded", "showed"), draw.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdIsRenderedInTheContainerAndClosedByItsCloseButton() throws Exception {
        AdLoaderEvents events = loadAndShow(KsNativeAdLoader::new, "showed");
        assertEquals(1, container.getChildCount());

        // Clicking the ad core's close button must report closed and empty the container.
        container.findViewById(R.id.adcore_ad_close).performClick();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeInteractionAdIsShownInADialogAndClosed() throws Exception {
        AdLoaderEvents events = loadAndShow(InteractionAdWorker::new, "showed");
        // This ad appears in a dialog, found through Robolectric's record of the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.adcore_ad_close).performClick();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
    }

    @Test
    public void failedLoadTellsTheErrorCodeAndMessage() throws Exception {
        // Forces load failures with code 40003 and a message; both must appear in the failure
        // text.
        KsAdSDK.setLoadError(40003, "no ad");
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = new KsInterstitialAdapter(activity, source, AdLoaderEvents.item("5001002", 0), events, params, "scene-ks");

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertEquals(Arrays.asList("failed"), events.events);
        assertTrue(events.failMessage, events.failMessage.contains("40003"));
        assertTrue(events.failMessage, events.failMessage.contains("no ad"));
        assertFalse(loader.isLoaded());
    }

    @Test
    public void anAdShownWithoutAnActivityFailsTheShow() throws Exception {
        // Four loader classes, each loaded first so that the failure comes from the show alone.
        for (Maker maker : Arrays.<Maker>asList(RewardVideoAdapter::new, KsFullScreenAdapter::new,
                KsFullScreenVideoSource::new, KsInterstitialAdapter::new)) {
            AdLoaderEvents events = new AdLoaderEvents();
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("5001003", 0), events, params, "scene-ks");
            loader.load();
            assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));

            // A null activity must turn a loaded ad into showFailed.
            loader.show(null);

            assertTrue(loader + " " + events.events, AdLoaderEvents.waitFor(() -> events.has("showFailed")));
            assertEquals(Arrays.asList("loaded", "showFailed"), events.events);
        }
    }

    @Test
    public void aSplashThatFailsOnScreenFailsTheShow() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = new KsSplashAdWorker(activity, source, AdLoaderEvents.item("5001004", 0), events, params, "scene-ks");
        loader.load();
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        // the network's splash that can't be shown
        Field splashAd = KsSplashAdWorker.class.getDeclaredField("splashAd");
        splashAd.setAccessible(true);
        // A splash whose getView reports a show error with code 40004 and returns no view.
        splashAd.set(loader, new KsSplashScreenAd() {
            @Override
            public Map<String, Object> getMediaExtraInfo() {
                return new HashMap<>();
            }

            @Override
            public View getView(Context context, SplashScreenAdInteractionListener listener) {
                listener.onAdShowError(40004, "render failed");
                return null;
            }
        });

        // Showing must record showFailed after loaded, with no showed event.
        loader.show(activity);

        assertTrue(events.events.toString(), AdLoaderEvents.waitFor(() -> events.has("showFailed")));
        assertEquals(Arrays.asList("loaded", "showFailed"), events.events);
    }
}
