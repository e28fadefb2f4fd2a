/*
 * Drives one ad network's loaders through the activity, container and params from
 * AdLoadersTestBase, comparing the ordered events recorded by AdLoaderEvents for each loader
 * class. loadAndShow returns the loader so that a test can check its state after showing. One test
 * forces the same load error on ten loader classes, and tearDown clears it. The last test checks
 * that a banner is destroyed once its page drops the container.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.gdtcore.GDTSource;

import unnamed.AdLoaderEvents.Maker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The GDT loaders over the ad core: each kind of ad from load to close, a failed load, the banner's release. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdLoadersTest extends AdLoadersTestBase {

    /**
     * A source that also carries an app id; every loader here shares it.
     */
    private final AdSource source = new GDTSource("GDT", "1110001");

    @After
    public void tearDown() {
        // Clears the forced load error so it cannot leak into the next test.
        GDTAdSdk.clearLoadError();
    }

    /**
     * Returns the loader, not the events, because the caller supplies the events and the banner
     * test needs the loader.
     */
    private AdLoader loadAndShow(Maker maker, AdLoaderEvents events, String lastEvent) throws Exception {
        return events.loadAndShow(maker, activity, source, params, "7020001", "scene-gdt", lastEvent);
    }

    @Test
    public void rewardVideoIsShownRewardedAndClosed() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        loadAndShow(RewardVideoWorker2::new, events, "closed");

        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.events);
    }

    @Test
    public void fullScreenVideosAreShownAndClosed() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(GdtRewardVideoAd::new, GdtInterstitialAd::new)) {
            AdLoaderEvents events = new AdLoaderEvents();
            loadAndShow(maker, events, "closed");

            // The reward video and interstitial loaders share one sequence without a reward event.
            assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "rewardFinish", "closed"), events.events);
        }
    }

    @Test
    public void interstitialBannerAndExpressAdsAreShownAndClosed() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(GdtInterstitialWorker::new, Ad10Worker::new,
                NativeExpressAdWorker::new)) {
            // Emptied before each ad so that only the last ad's view can remain.
            container.removeAllViews();
            AdLoaderEvents events = new AdLoaderEvents();
            loadAndShow(maker, events, "closed");

            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
        }
        // One child after the loop, because the container is cleared before each ad.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashIsShownInTheContainerUntilItsCountDownEnds() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        loadAndShow(SplashAdWorker3::new, events, "closed");

        // This splash reports videoFinish before closed when its countdown ends.
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "closed"), events.events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdsAreRenderedInTheContainerAndClosedByTheirCloseButton() throws Exception {
        for (Maker maker : Arrays.<Maker>asList(NativeUnifiedAdWorker::new, SplashAdWorker2::new)) {
            container.removeAllViews();
            AdLoaderEvents events = new AdLoaderEvents();
            loadAndShow(maker, events, "showed");

            container.findViewById(R.id.adcore_ad_close).performClick();

            assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
            assertEquals(Arrays.asList("loaded", "showed", "closed"), events.events);
            // After closing, no close button is left in the container.
            assertNull(container.findViewById(R.id.adcore_ad_close));
        }
    }

    @Test
    public void wrappedNativeStyleKeepsItsSizeInTheContainer() throws Exception {
        loadAndShow(NativeUnifiedAdWorker::new, new AdLoaderEvents(), "showed");

        // The rendered child keeps a WRAP_CONTENT height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, container.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void nativeInteractionAdIsShownInADialogThatItsCloseButtonCloses() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        loadAndShow(GdtNativeAdWorker::new, events, "showed");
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
        // One forced error, code 5004, is applied to all ten loader classes below.
        GDTAdSdk.setLoadError(5004, "no fill");
        List<Maker> makers = Arrays.asList(RewardVideoWorker2::new, GdtRewardVideoAd::new, GdtInterstitialAd::new,
                GdtInterstitialWorker::new, Ad10Worker::new, NativeExpressAdWorker::new, SplashAdWorker3::new,
                NativeUnifiedAdWorker::new, SplashAdWorker2::new, GdtNativeAdWorker::new);
        for (Maker maker : makers) {
            AdLoaderEvents events = new AdLoaderEvents();
            AdLoader loader = maker.make(activity, source, AdLoaderEvents.item("7020002", 0), events, params, "scene-gdt");

            loader.load();

            // The failure text names the loader and its events, so the failing class can be
            // identified.
            assertTrue(loader + " " + events.events, AdLoaderEvents.waitFor(() -> events.has("failed")));
            assertEquals(Arrays.asList("failed"), events.events);
            assertTrue(loader + " " + events.failMessage, events.failMessage.contains("5004"));
            assertTrue(loader + " " + events.failMessage, events.failMessage.contains("no fill"));
            // Every failed loader must stay not loaded.
            assertFalse(loader.isLoaded());
        }
    }

    @Test
    public void bannerIsReleasedWhenItsPageDropsItsContainer() throws Exception {
        AdLoaderEvents events = new AdLoaderEvents();
        AdLoader loader = loadAndShow(Ad10Worker::new, events, "showed");
        // The banner is still alive right after it is shown.
        assertFalse(loader.isDestroyed());

        // Replacing the activity's content view removes the container from the page; this alone
        // must destroy the banner.
        activity.setContentView(new View(activity));

        assertTrue(loader.isDestroyed());
    }
}
