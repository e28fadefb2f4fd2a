/*
 * Drives the launch activity through its consent dialog, finds the report alarm among
 * AlarmManager's scheduled alarms by the action of its PendingIntent, fires it, and checks that a
 * report alarm is scheduled again afterwards.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.syvetor.vipgift.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** The ad core's timed report: set when the core starts (once the user agreed), and set again each time it fires. */
@RunWith(RobolectricTestRunner.class)
public class ReportSchedulerTest {

    @Test
    public void timedReportStartsWithTheCoreAndRepeats() {
        // setup() takes the activity through create, start and resume, so the dialog is already
        // showing; the cast is needed because only AlertDialog has getButton, and the positive
        // click stands for the user agreeing.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread, including starting the core that sets
        // the alarm; without it the alarm list may still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm report = reportAlarm(alarms);
        assertNotNull(report);
        // Firing sends the alarm's PendingIntent; the idle after it lets the report run and set
        // its next alarm, so finding one again proves it repeats.
        alarms.fireAlarm(report);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reportAlarm(alarms));
    }

    /**
     * Returns the first scheduled alarm whose intent action ends with ReportScheduler's class
     * name, or null when none does; matching the end allows a prefix before the name.
     */
    private static ShadowAlarmManager.ScheduledAlarm reportAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith(ReportScheduler.class.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
