/*
 * Tests AlarmScheduler against Robolectric's ShadowAlarmManager. A one-shot alarm, a repeating
 * alarm, cancel and cancelAll are each checked by looking at the alarm set with AlarmManager. An
 * alarm is fired by sending its PendingIntent and then running the main looper. Callbacks record
 * the alarm ids they get in a list, and isScheduled tells whether the scheduler still tracks an
 * id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's AlarmManager, used to see and fire whatever the scheduler sets.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * JUnit makes a new test instance for each test, so this list and the shadow start fresh in
     * every test.
     */
    private final List<Integer> fired = new ArrayList<>();

    @Test
    public void onceAlarmIsSetAndFiresItsCallbackOnce() throws Exception {
        AlarmScheduler scheduler = AlarmSchedulerManager.getInstance(app).getScheduler("once");
        // The time is taken before scheduling, so an alarm set relative to the current wall-clock
        // time must trigger at least 60 seconds after it.
        long before = System.currentTimeMillis();
        scheduler.scheduleOnce(7, 60_000L, true, fired::add);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // With the wake-up flag true, the alarm is expected to be of type RTC_WAKEUP.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000L);
        assertTrue(scheduler.isScheduled(7));

        alarm.operation.send();
        // Running the main looper lets the delivery of the sent intent reach the callback before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(7), fired);
        // A one-shot alarm is no longer tracked once it has fired.
        assertFalse(scheduler.isScheduled(7));
    }

    @Test
    public void repeatingAlarmIsSetAgainAfterEachFiring() throws Exception {
        // Each test uses its own scheduler name, from getScheduler or from the package name plus a
        // suffix.
        AlarmScheduler scheduler = new AlarmScheduler(app, app.getPackageName() + ".repeat");
        scheduler.scheduleRepeating(4, 5_000L, 30_000L, true, fired::add);

        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(4), fired);
        assertTrue(scheduler.isScheduled(4));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        // After firing, the next alarm must be about one 30-second interval away; the one-second
        // margin covers time spent between rescheduling and this check.
        assertTrue(next.getTriggerAtMs() >= System.currentTimeMillis() + 29_000L);

        scheduler.cancel(4);
        assertFalse(scheduler.isScheduled(4));
        // cancel must also remove the alarm from AlarmManager, not only stop the scheduler from
        // tracking the id.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void cancelAllLeavesNoAlarmScheduled() {
        AlarmScheduler scheduler = new AlarmScheduler(app, app.getPackageName() + ".all");
        scheduler.scheduleOnce(1, 60_000L, false, fired::add);
        scheduler.scheduleRepeating(2, 5_000L, 30_000L, true, fired::add);

        // cancelAll must clear both the one-shot and the repeating alarm, whatever their wake-up
        // flags.
        scheduler.cancelAll();

        assertFalse(scheduler.isScheduled(1));
        assertFalse(scheduler.isScheduled(2));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
