/*
 * Drives the Cocos game page inside a fully set up MainActivity by calling the CocosInterfaceImpl
 * bridge from ServiceHub directly, as the game would. What the game hears is read back either from
 * the game WebView's shadow (its last evaluated script) or from a GameScripts recorder registered
 * in place of the cocos service. A LocalAppServer answers the ad position config, so each ad test
 * routes "ad/position/config" to its own body first. Ad work finishes off the test thread, which
 * is why waitFor polls while draining the main looper. Clearing PositionConfigLoader in setUp and
 * tearDown keeps a config loaded in one test from carrying into the next.
 */
package com.syvetor.business.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.business.R;
import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.fragment.CocosGameFragment;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.main.MainActivity;
import com.syvetor.server.LocalAppServer;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AdStatusEvent;
import unnamed.ServiceHub;

import wendu.dsbridge.CompletionHandler;

/** The Cocos game page on the main screen: the game's calls, its lifecycle events and the feed ads over it. */
@RunWith(RobolectricTestRunner.class)
public class CocosGameTest {

    /** Ad types of the Pangle/CSJ factory: an express banner (stays shown), a reward video (shown, then closed). */
    private static final int CSJ_EXPRESS_BANNER = 20;
    private static final int CSJ_REWARD_VIDEO = 1;

    private LocalAppServer server;
    private ActivityController<MainActivity> controller;
    /**
     * Held as CocosInterfaceImpl so the tests can call its bridge methods directly.
     */
    private CocosInterfaceImpl bridge;
    private ShadowWebView gameView;

    /** An asynchronous call's answer, as the bridge's handler gets it. */
    private static final class Answer implements CompletionHandler {
        /**
         * Volatile because the bridge may complete on another thread while the test thread reads
         * the field; null means no answer yet.
         */
        volatile String value;

        @Override public void complete(String retValue) { value = retValue; }
        /**
         * An answer with no value is stored as "" so it can still be told apart from null, the
         * not-yet-answered state.
         */
        @Override public void complete() { value = ""; }
        @Override public void setProgressData(String progress) { }
    }

    /** Takes the game's place as the cocos service: the scripts (events) the app sends the game. */
    private static final class GameScripts implements ICocosService {
        final List<String> scripts = new ArrayList<>();

        @Override public void init(Context context) { }
        @Override public void evaluateScript(String script) { scripts.add(script); }
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
     * before each check so results posted back to it from worker threads get run; returns false on
     * timeout, which callers turn into an assertion failure.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** A position config answer with one source of the given CSJ ad type. */
    private static String config(int adType) {
        // The ad type is spliced in unquoted so it parses as a number, and the answer carries a
        // single adConfig entry, so the loader gets exactly one source of that type.
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"887001\",\"adPlatform\":\"\",\"adType\":"
                + adType + ",\"adPositionType\":6,\"ecpm\":10.0,\"priority\":1,\"bidType\":0}],"
                + "\"globalConfig\":{\"adFrequencyConfig\":{\"controlMode\":0}}}}";
    }

    /** The game's arguments: its JSON keys are hidden strings (""), so every value goes under "". */
    private static JSONObject args(Object value) throws Exception {
        return new JSONObject().put("", value);
    }

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, so requests the page makes during setup already
        // have a server to reach.
        server = new LocalAppServer().start();
        // Clearing here as well as in tearDown means the activity never starts with a config
        // cached by an earlier test.
        PositionConfigLoader.getInstance().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The cast fails setUp with ClassCastException if the hub's game bridge is some other
        // implementation.
        bridge = (CocosInterfaceImpl) ServiceHub.getInstance().getGameBridge();
        gameView = shadowOf((WebView) controller.get().findViewById(R.id.cocos_game_view));
    }

    @After
    public void tearDown() {
        // Tests such as the feed ad one destroy the activity themselves; a second destroy is
        // skipped.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        PositionConfigLoader.getInstance().clear();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Valid only while the cocos service is the CocosGameFragment: after registerProvider swaps in
     * GameScripts this cast would throw, so only the ad tests call it.
     */
    private FeedAdContainerView adLayer() {
        return ((CocosGameFragment) ServiceHub.getInstance().getCocosService()).getContainer();
    }

    @Test
    public void mainScreenShowsTheGamePageWithItsBridge() {
        ViewGroup container = controller.get().findViewById(R.id.main_container);
        assertNotNull(container.findViewById(R.id.cocos_game_view));
        assertEquals("about:blank", gameView.getLastLoadedUrl());
        assertSame(controller.get(), bridge.getActivity());
    }

    @Test
    public void gameAsksTheLaunchStatusAndHearsItOnceTheLaunchAdFlowEnded() throws Exception {
        Answer answer = new Answer();
        // The answer is asynchronous: even after the looper is idled there is none until the
        // launch ad flow reports its end.
        bridge.getLaunchStatus(new JSONObject(), answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer.value);

        // No idle follows the post, so the answer must be written while EventBus delivers the
        // event on this thread.
        EventBus.getDefault().post(new AdStatusEvent(true));

        assertEquals("{\"showGift\":true}", answer.value);
    }

    @Test
    public void gameCallsTheBridgeByNameAndGetsTheAnswerBack() throws Exception {
        // A null callback id is the plain synchronous form; the answer is JSON whose value under
        // "" is the NetworkUtils network type name.
        String state = CocosBridgeHandle.call("getNetworkState", "{}", null);
        assertEquals(NetworkUtils.getNetworkType().name(), new JSONObject(state).getString(""));
        // a call with a callback id to a method without a handler falls back to its plain form
        assertEquals(state, CocosBridgeHandle.call("getNetworkState", "{}", "cb1"));
        // a method the bridge doesn't offer answers nothing
        assertEquals("", CocosBridgeHandle.call("noSuchMethod", "{}", null));
    }

    @Test
    public void gameLoadsAndShowsAVideoAdAndHearsItsEvents() throws Exception {
        // Routes the position config to a single reward video source before the load.
        server.route("ad/position/config", body -> config(CSJ_REWARD_VIDEO));

        bridge.loadAdSdk(args("scene-video"), new Answer());
        // showAd waits for the load's event, so it runs on a loaded ad rather than while the
        // config request is still in flight.
        assertTrue(waitFor(() -> "{\"\":1}".equals(gameView.getLastEvaluatedJavascript())));
        bridge.showAd(args("scene-video"));

        // shown, video finished, rewarded, then closed: the last event the game hears
        assertTrue(waitFor(() -> "{\"\":6}".equals(gameView.getLastEvaluatedJavascript())));
    }

    @Test
    public void resumeAndPauseReachTheGameUnlessTheGameTurnedThemOff() throws Exception {
        GameScripts game = new GameScripts();
        // Replaces the cocos service with the recorder, so lifecycle scripts land in game.scripts
        // instead of the web view.
        ServiceHub.getInstance().registerProvider(ICocosService.class, game, controller.get());

        controller.pause();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // One script for the pause and one for the resume.
        assertEquals(2, game.scripts.size());

        bridge.enableOnResumeOnPause(args(false));
        controller.pause();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Still two: after args(false) the pause and resume add nothing.
        assertEquals(2, game.scripts.size());
    }

    @Test
    public void backGoesToTheGameOnlyWhileTheGameAsksForIt() throws Exception {
        GameScripts game = new GameScripts();
        ServiceHub.getInstance().registerProvider(ICocosService.class, game, controller.get());

        bridge.enableOnBackpressed(args(true));
        // While enabled, the press reaches the game as one script and the activity stays open.
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, game.scripts.size());
        assertFalse(controller.get().isFinishing());

        bridge.enableOnBackpressed(args(false));
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Once disabled, no script is added and the press falls through to default back handling,
        // which finishes the activity.
        assertEquals(1, game.scripts.size());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void feedAdIsLoadedIntoTheLayerOverTheGameShownWhenAskedAndRemovedWithThePage() throws Exception {
        // An express banner source, which stays shown, unlike the reward video.
        server.route("ad/position/config", body -> config(CSJ_EXPRESS_BANNER));
        FeedAdContainerView layer = adLayer();

        // the ad's id, where to show it and whether to show it all come under the one hidden key
        bridge.loadAdView(args("true"));
        // Two steps: the layer first gains the banner's holder, then the holder gains the rendered
        // ad; both are waited for since loading runs off the test thread.
        assertTrue(waitFor(() -> layer.getChildCount() == 1));
        ViewGroup banner = (ViewGroup) layer.getChildAt(0);
        assertTrue(waitFor(() -> banner.getChildCount() == 1));
        // Loaded but not yet shown, the holder is INVISIBLE.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        bridge.showAdView(args("true"));
        // A hide right after the show, with the same argument, still leaves the banner VISIBLE
        // once the looper has run.
        bridge.hideAdView(args("true"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Destroying the page removes every ad view from the layer.
        controller.pause().stop().destroy();
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void feedAdThatDoesNotLoadIsReportedToTheGameAndNotAdded() throws Exception {
        // A 500 answer with no data gives the loader no config to load from.
        server.route("ad/position/config", body -> "{\"code\":500,\"msg\":\"no config\"}");

        bridge.loadAdView(args("scene-none"));

        assertTrue(waitFor(() -> "{\"\":2}".equals(gameView.getLastEvaluatedJavascript())));
        // The failure reaches the game as its last script, and nothing is added to the layer.
        assertEquals(0, adLayer().getChildCount());
    }
}
