/*
 * Robolectric tests of the play-time limit: a countdown task that shows a limit dialog when no
 * play time is left and closes it once play time returns, a usage check that stops repeating after
 * it cancels itself, and PlanManager.isActiveNow, which the tests expect to be true only for a
 * logged-in minor with the login gate on, outside the hours CountdownTask.isNightHour picks out.
 * The PlanManager, PrefsManager and LoginManager singletons carry state across tests, so each test
 * starts from the defaults that tearDown restores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.syvetor.business.activity.BaseActivity;
import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.support.api.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlanManagerTest {

    @Before
    public void setUp() {
        AdCoreHelper.init(RuntimeEnvironment.getApplication(), AdCoreParams.builder().build());
        com.telmeno.core.support.api.LoginSupport.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start and resume, so a running activity
        // exists before any test body runs.
        Robolectric.buildActivity(BaseActivity.class).setup();
    }

    @After
    public void tearDown() {
        // PrefsManager keeps one store for the whole JVM: the app's own logout empties it
        PrefsManager.getInstance().resetDefaults();
        // The last test turns the gate off; restoring it here keeps it on for later tests even
        // when an assertion fails before that test turns it back on.
        LoginManager.getInstance().setLoginGateEnabled(true);
    }

    @Test
    public void aCountdownWithNoPlayTimeLeftShowsTheLimit() {
        // With the count left at its reset default, the countdown finds no play time left.
        PlanManager.getInstance().setPlan(new LoginFlowManager());
        CountdownTask countdown = new CountdownTask();

        countdown.start2();
        // idle() runs everything posted to the main looper, including the check that shows the
        // dialog; cancel() then stops the task from repeating into later tests.
        shadowOf(Looper.getMainLooper()).idle();
        countdown.cancel();

        // getLatestDialog() returns the last dialog shown, which is the limit dialog whose message
        // is compared with the string resource.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.account_time_limit_reached),
                ((TextView) dialog.findViewById(R.id.account_dialog_message)).getText().toString());
    }

    @Test
    public void theLimitShownWhenTheCountdownEndsClosesOncePlayTimeIsBack() {
        PlanManager.getInstance().setPlan(new LoginFlowManager());
        CountdownTask countdown = new CountdownTask();
        // A count of 2 is still low enough that the first check shows the limit.
        PrefsManager.getInstance().setCount(2);

        countdown.start2();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());

        // play time is given again: the next check, as the app's resume schedules it, closes the limit
        PrefsManager.getInstance().setCount(600);
        countdown.schedule();
        // idleFor advances the main looper's clock by five minutes, so the check that schedule()
        // posts runs within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        countdown.cancel();

        // The same dialog object, kept from before, must now be dismissed.
        assertFalse(limit.isShowing());
    }

    @Test
    public void aCheckThatCancelsItselfStopsRepeating() {
        // no tourist is playing, so the usage check cancels itself on its first run
        UsageCheckTask check = new UsageCheckTask();

        check.start2();
        shadowOf(Looper.getMainLooper()).idle();

        // No message with what value 1 is left queued on the task's handler, so nothing will run
        // the check again.
        assertFalse(check.handler.hasMessages(1));
    }

    @Test
    public void onlyALoggedInMinorIsLimitedAndOnlyOutsideThePlayHour() {
        // Nobody is logged in after the reset defaults, so the limit is off.
        assertFalse(PlanManager.getInstance().isActiveNow());

        // This login (type 1, last flag false) is the minor of the test name.
        PrefsManager.getInstance().saveLogin("kid", "tok-2", "dev-2", 1, false);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The expected value is derived from the hour, so the test holds at any time of day:
        // outside those hours the limit is on.
        assertEquals(!CountdownTask.isNightHour(hour), PlanManager.getInstance().isActiveNow());
        // With the login gate off, even a minor is not limited.
        LoginManager.getInstance().setLoginGateEnabled(false);
        assertFalse(PlanManager.getInstance().isActiveNow());
        LoginManager.getInstance().setLoginGateEnabled(true);

        PrefsManager.getInstance().saveLogin("grown-up", "tok-3", "dev-3", 0, true);
        // The login with type 0 and last flag true, the grown-up, is never limited.
        assertFalse(PlanManager.getInstance().isActiveNow());
    }
}
