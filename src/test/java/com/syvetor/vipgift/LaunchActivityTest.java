/*
 * Robolectric tests of LaunchActivity's first start, each against a fresh LocalAppServer.
 * Accepting the agreement dialog either opens MainActivity and finishes the launch page, or, when
 * the server refuses device activation, shows LaunchAppFailDialog and starts nothing. AppRun also
 * uses the static waitFor.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.server.LocalAppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private LocalAppServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalAppServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart, idling the main looper first each time so that callbacks
     * posted by background work run. It returns the first non-null value, or null once the tries
     * run out.
     */
    static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void firstLaunchShowsAgreementThenActivatesAndOpensMain() throws Exception {
        // setup runs the activity's lifecycle, which shows the agreement dialog read on the next
        // line.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedActivationShowsLaunchFailDialog() throws Exception {
        // Activation now answers with code 500, so the launch cannot go on to the main page.
        server.route("device/activate", body -> "{\"code\":500,\"msg\":\"refused\"}");
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof LaunchAppFailDialog ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // peek leaves the queue untouched, and null means no activity was started.
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity());
    }
}
