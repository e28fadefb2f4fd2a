/*
 * Robolectric tests for AdDialogView and GameLoadingProgressBar. A LocalAppServer answers the ad
 * position config request, so binding an AdDialogBean lets the dialog load a feed ad into its
 * banner container. The dialog tests check its texts, its attachment to the content view, its
 * close control with and without a countdown, and dismissIfCloseable. The detach tests advance the
 * main looper's fake clock after removing a view and check that its delayed updates no longer
 * change it.
 */
package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.server.LocalAppServer;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The web pages' ad dialog: its texts, the ad of its position in its banner, and its close control; the game loading bar. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogViewTest {

    /**
     * Started before each test and stopped after it. Only the position-config route is registered.
     */
    private LocalAppServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalAppServer().start();
        // the dialog's position: a feed ad of the network the Pangle/CSJ factory loads (ad type 2)
        server.route("ad/position/config", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"887200\","
                + "\"adPlatform\":\"\",\"adType\":2,\"adPositionType\":1,\"ecpm\":5.0,\"priority\":1,\"bidType\":0}]}}");
        // The loader is emptied so that it holds no position config left over from earlier tests.
        PositionConfigLoader.getInstance().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 200 rounds of 25 ms, about 5 s of real time. idle() runs the tasks already due without
     * moving the fake clock.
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

    /**
     * Every bean uses the same title, button text and position. Only canClose and the countdown
     * length in seconds vary.
     */
    private static AdDialogBean bean(int canClose, int delayCloseSecond) {
        AdDialogBean bean = new AdDialogBean();
        bean.setTitle("Coins received");
        bean.setBtnTopText("Double them");
        bean.setAdPosition("scene-dialog");
        bean.setCanClose(canClose);
        bean.setDelayCloseSecond(delayCloseSecond);
        return bean;
    }

    @Test
    public void dialogShowsItsAdAndClosesWithItsCloseControl() throws Exception {
        AdDialogView dialog = new AdDialogView(activity);
        // attachTo places the dialog in the activity's content view, which the assertion below
        // checks.
        dialog.attachTo(activity);
        List<String> clicks = new ArrayList<>();
        // The callback's strings are collected, so the test can count how often the dialog reports
        // a close.
        dialog.bindData(bean(1, 0), clicks::add);
        ViewGroup banner = dialog.findViewById(R.id.fl_banner_container);

        // The ad loads asynchronously, so the test waits until the banner has a child.
        assertTrue(waitFor(() -> banner.getChildCount() > 0));
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).indexOfChild(dialog) >= 0);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("Coins received", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        View close = dialog.findViewById(R.id.view_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        // Closing reports to the callback exactly once.
        assertEquals(1, clicks.size());
    }

    @Test
    public void closeControlAppearsOnlyAfterTheCountdown() throws Exception {
        AdDialogView dialog = new AdDialogView(activity);
        // A 2-second countdown, with the dialog not attached to any window.
        dialog.bindData(bean(1, 2), text -> { });
        View close = dialog.findViewById(R.id.view_close);

        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_countdown).getVisibility());
        // During the countdown the call returns true while the dialog stays visible.
        assertTrue(dialog.dismissIfCloseable());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        // Moving the fake clock forward 2 s ends the countdown and shows the close control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(dialog.dismissIfCloseable());
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void countdownStopsOnceTheDialogIsTakenOffTheScreen() {
        AdDialogView dialog = new AdDialogView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(dialog);
        dialog.bindData(bean(1, 2), text -> { });
        // The dialog is removed right after binding, before any countdown tick runs.
        content.removeView(dialog);

        // 3 s is past the 2 s countdown, yet the close control stays GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, dialog.findViewById(R.id.view_close).getVisibility());
    }

    @Test
    public void loadingBarStopsTurningItsTipsOnceTakenOffTheScreen() {
        GameLoadingProgressBar bar = new GameLoadingProgressBar(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar);
        // Called by hand after attaching, which starts the bar turning its tips.
        bar.onFinishInflate();
        content.removeView(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView tip = bar.findViewById(R.id.loading_tv);
        // The tip is overwritten. If the turning were still running, the next 2 s would replace
        // "gone".
        tip.setText("gone");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("gone", tip.getText().toString());
    }
}
