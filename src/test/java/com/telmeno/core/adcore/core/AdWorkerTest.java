/*
 * Robolectric tests of AdWorker. Each test routes an ad/position/config answer built by config,
 * loads workers for a scene id through loadWorker, and reads the caller's events, which Events
 * records in order. setUp starts a fresh server, clears PositionConfigLoader and gives the worker
 * a banner container on a live activity. tearDown drops the RuleDispatcher instance and clears the
 * configs again, so neither counted shows nor kept configs reach the next test. idleFor on the
 * main looper moves time past the show-cap window, the kept ad's lifetime and the kept config's
 * lifetime.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.syvetor.server.LocalAppServer;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.gdtcore.GDTSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.RewardVideoWorker2;
import unnamed.RuleDispatcher;

/** An ad position loaded and shown through AdWorker: its config, its sources in order, the show caps and the ad cache. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /** The ad type the Pangle/CSJ factory makes a reward video loader for, and one whose loader only fails (bidding token only). */
    private static final int CSJ_REWARD_VIDEO = 1;
    private static final int CSJ_BIDDING_ONLY = 26;
    /** The ad type of the GDT reward video handed in by the test's factory (GDT's own factory matches its network by its hidden name). */
    private static final int GDT_REWARD_VIDEO = 99;

    private LocalAppServer server;
    /**
     * Holds every config request body the route sees. Its size tells whether a load asked the
     * server or used a kept config.
     */
    private final List<String> configRequests = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private AdWorkerParams params;

    /** The caller's listener: records the events in order. */
    static final class Events implements IAdListener2 {
        /**
         * Thread-safe lists and a volatile field are used because the callbacks write while
         * waitFor's conditions read.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        volatile ErrorInfo showError;

        boolean has(String event) {
            return events.contains(event);
        }

        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailed(String msg) { events.add("failed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdShowed() { events.add("showed"); }
        @Override public void onAdShowFailed() { events.add("showFailed"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onVideoFinish() { events.add("videoFinish"); }
        @Override public void onSkippedVideo() { events.add("skipped"); }
        @Override public void onStimulateSuccess() { events.add("reward"); }
        @Override public void onRewardFinish() { events.add("rewardFinish"); }
        /**
         * Both show-failure callbacks record showFailed. This one also keeps the error, whose code
         * the cap test checks.
         */
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { showError = errorInfo; events.add("showFailed"); }
        /**
         * These two callbacks record nothing, so the expected event lists never include them.
         */
        @Override public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward) { }
        @Override public void onStimulateFail(ErrorInfo errorInfo) { }
    }

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper before each check. It returns
     * false once the tries run out.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A position config answer: the sources (ad type, position id) in order, its limit strategy and the shared caps. */
    static String config(String limitStg, String caps, int[]... sources) {
        StringBuilder items = new StringBuilder();
        for (int[] source : sources) {
            items.append(items.length() > 0 ? "," : "").append("{\"adId\":\"").append(source[1])
                    .append("\",\"adPlatform\":\"\",\"adType\":").append(source[0])
                    .append(",\"adPositionType\":6,\"ecpm\":10.0,\"priority\":1,\"bidType\":0}");
        }
        // limitStg is left out only when null. An empty string is still sent as "", as the cap
        // tests do.
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[" + items + "]"
                + (limitStg != null ? ",\"limitStg\":\"" + limitStg + "\"" : "")
                + ",\"globalConfig\":{\"adFrequencyConfig\":" + caps + "}}}";
    }

    private static final String NO_CAPS = "{\"controlMode\":0}";

    @Before
    public void setUp() throws Exception {
        server = new LocalAppServer().start();
        // Clearing kept position configs makes each test's first load ask the server, which the
        // configRequests counts rely on.
        PositionConfigLoader.getInstance().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        params.setBannerContainer(container);
    }

    @After
    public void tearDown() throws Exception {
        // The RuleDispatcher instance is nulled by reflection so the next test gets a new one. The
        // cap tests need no shows left over from earlier tests.
        Field caps = RuleDispatcher.class.getDeclaredField("instance");
        caps.setAccessible(true);
        caps.set(null, null);
        PositionConfigLoader.getInstance().clear();
        server.stop();
    }

    private void answerConfig(String answer) {
        server.route("ad/position/config", body -> {
            configRequests.add(body);
            return answer;
        });
    }

    private AdWorker loadWorker(String sceneAdId, Events events) throws InterruptedException {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(sceneAdId), params, events);
        worker.load();
        // Waits for either outcome. On timeout, the message lists the events seen so far.
        assertTrue(events.events.toString(), waitFor(() -> events.has("loaded") || events.has("failed")));
        return worker;
    }

    @Test
    public void positionLoadsItsSourcesInOrderAndShowsTheFirstThatLoads() throws Exception {
        // The first source fails to load, so the worker must move on to the second.
        answerConfig(config(null, NO_CAPS, new int[]{CSJ_BIDDING_ONLY, 887001}, new int[]{CSJ_REWARD_VIDEO, 887002}));
        Events events = new Events();

        AdWorker worker = loadWorker("scene-flow", events);

        // The first source's failure does not reach the caller; only the position's load does.
        assertEquals(Collections.singletonList("loaded"), events.events);
        assertEquals(1, configRequests.size());
        assertTrue(configRequests.get(0), configRequests.get(0).contains("scene-flow"));
        assertEquals("887002", worker.getLoadedAdInfo().getAdId());
        int shownBefore = AdCoreHelper.getStatus();
        worker.show(activity);
        assertTrue(events.events.toString(), waitFor(() -> events.has("closed")));
        assertEquals(Arrays.asList("loaded", "showed", "videoFinish", "reward", "rewardFinish", "closed"), events.events);
        assertEquals(shownBefore + 1, AdCoreHelper.getStatus());
    }

    @Test
    public void positionWhoseSourcesAllFailTellsTheCallerFailed() throws Exception {
        // Both sources are expected to fail, so the position as a whole reports failed once.
        answerConfig(config(null, NO_CAPS, new int[]{CSJ_BIDDING_ONLY, 887003}, new int[]{12345, 887004}));
        Events events = new Events();

        AdWorker worker = loadWorker("scene-fail", events);

        assertEquals(Collections.singletonList("failed"), events.events);
        assertFalse(worker.isLoaded());
        // Showing a worker that never loaded must still answer, with showFailed.
        worker.show(activity);
        assertTrue(waitFor(() -> events.has("showFailed")));
    }

    @Test
    public void showCapStopsAShowPastItsLimitUntilTheWindowHasPassed() throws Exception {
        // One show is allowed per 60-second window, and the cap holds across the three loads
        // below.
        String caps = "{\"controlMode\":1,\"windowSeconds\":60,\"maxShowCount\":1,\"percent\":0,\"platforms\":[]}";
        answerConfig(config("", caps, new int[]{CSJ_REWARD_VIDEO, 887005}));

        Events first = new Events();
        loadWorker("scene-cap", first).show(activity);
        assertTrue(waitFor(() -> first.has("closed")));

        Events second = new Events();
        loadWorker("scene-cap", second).show(activity);
        // The second show falls inside the window and is refused before any showed event.
        assertTrue(waitFor(() -> second.has("showFailed")));
        assertFalse(second.has("showed"));
        assertEquals(6, second.showError.getCode());

        // Robolectric's clock moves 61 seconds. The first show now lies outside the 60-second
        // window, so the third show is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Events third = new Events();
        loadWorker("scene-cap", third).show(activity);
        assertTrue(third.events.toString(), waitFor(() -> third.has("closed")));
        assertTrue(third.has("showed"));
        // Three loads made one config request: the config fetched first served all of them.
        assertEquals(1, configRequests.size());
    }

    @Test
    public void showReportedAfterThePageDestroyedItsWorkerIsCountedAndEndsItsCap() throws Exception {
        String caps = "{\"controlMode\":1,\"windowSeconds\":60,\"maxShowCount\":1,\"percent\":0,\"platforms\":[]}";
        answerConfig(config("", caps, new int[]{CSJ_REWARD_VIDEO, 887007}));
        int shownBefore = AdCoreHelper.getStatus();

        AdWorker first = loadWorker("scene-gone", new Events());
        first.show(activity);
        // The worker is destroyed right after show. Idling then lets the show's report run, and it
        // is still counted once.
        first.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shownBefore + 1, AdCoreHelper.getStatus());

        // Past the window, a new show on the same position closes normally, so the destroyed
        // worker's counted show no longer blocks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Events next = new Events();
        loadWorker("scene-gone", next).show(activity);
        assertTrue(next.events.toString(), waitFor(() -> next.has("closed")));
    }

    @Test
    public void keptAdServesTheNextShowOfItsPositionUntilItExpires() throws Exception {
        List<AdLoader> made = Collections.synchronizedList(new ArrayList<>());
        // This factory makes a RewardVideoWorker2 on a GDTSource for GDT_REWARD_VIDEO items only,
        // and returns null for the rest. made records each loader, so its size tells how many ads
        // were really loaded.
        AdSourceManager.getInstance().addLoaderFactory((context, source, item, listener, workerParams, sceneAdId) -> {
            if (item.getAdType() != GDT_REWARD_VIDEO) {
                return null;
            }
            AdLoader loader = new RewardVideoWorker2(context, new GDTSource("GDT", "1110001"), item, listener, workerParams, sceneAdId);
            made.add(loader);
            return loader;
        });
        answerConfig(config(null, NO_CAPS, new int[]{GDT_REWARD_VIDEO, 6001}));

        Events unshown = new Events();
        // This worker is loaded and destroyed without a show, so its ad is kept for the position.
        loadWorker("scene-cache", unshown).destroy();
        Events next = new Events();
        AdWorker worker = loadWorker("scene-cache", next);
        // The second load reused the kept ad, with no new loader and no new config request.
        assertEquals(1, made.size());
        assertEquals(1, configRequests.size());
        worker.show(activity);
        assertTrue(next.events.toString(), waitFor(() -> next.has("closed")));
        assertTrue(next.has("showed"));
        // The kept ad's show events went to the worker that showed it, not to the one that loaded
        // it.
        assertEquals(Collections.singletonList("loaded"), unshown.events);

        loadWorker("scene-cache", new Events()).destroy();
        // The kept ad was shown, so this load makes a second loader, which destroy leaves kept
        // again.
        assertEquals(2, made.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdWorker.CACHE_VALID_SECONDS + 1));
        Events late = new Events();
        loadWorker("scene-cache", late);
        assertTrue(late.has("loaded"));
        assertEquals(3, made.size());
        // The expired kept loader is destroyed, and a third one serves the late load.
        assertTrue(made.get(1).isDestroyed());
    }

    @Test
    public void keptConfigServesWithinItsTimeAndWhenTheServerFails() throws Exception {
        answerConfig(config(null, NO_CAPS, new int[]{CSJ_REWARD_VIDEO, 887006}));
        loadWorker("scene-config", new Events()).destroy();
        loadWorker("scene-config", new Events()).destroy();
        assertEquals(1, configRequests.size());

        // Eleven minutes is past the time the config is kept, so the next load asks the server
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        server.route("ad/position/config", body -> {
            configRequests.add(body);
            return "{\"code\":500,\"msg\":\"down\"}";
        });
        Events stale = new Events();
        loadWorker("scene-config", stale);
        assertEquals(2, configRequests.size());
        // The server failed, yet the load succeeded from the stale config kept for this scene.
        assertEquals(Collections.singletonList("loaded"), stale.events);

        Events unknown = new Events();
        loadWorker("scene-unknown", unknown);
        // A scene with no kept config has nothing to fall back on, so its load fails.
        assertEquals(Collections.singletonList("failed"), unknown.events);
    }
}
