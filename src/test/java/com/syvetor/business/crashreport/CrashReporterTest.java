/*
 * Exercises the app's crash reporter singleton under Robolectric: an uncaught exception either
 * posts a notification whose intent opens CrashReportDialog (NOTIFICATION mode) or starts that
 * dialog at once (DIALOG mode), with the report text in EXTRA_CRASH_INFO either way. A
 * MockWebServer receives whatever the dialog posts, and takeCrashReport picks out only requests to
 * /crash. The interaction mode and report URI live on the singleton, so tearDown puts the mode
 * back for the next test.
 */
package com.syvetor.business.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.syvetor.business.R;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Bound to the port of the vipgift.server system property, so the app's other requests to
        // that address land here as well; that is why takeCrashReport filters by path.
        server.start(URI.create(System.getProperty("vipgift.server")).getPort());
        // the report URI is a hidden setting (empty here): the reporter posts to the local server instead
        CrashReporter.getInstance().setReportUri(Uri.parse(server.url("/crash").toString()));
    }

    @After
    public void tearDown() throws Exception {
        // Restores NOTIFICATION after dialogModeOpensTheDialogDirectly switched the shared
        // singleton to DIALOG.
        CrashReporter.getInstance().setInteractionMode(ReportingInteractionMode.NOTIFICATION);
        server.shutdown();
    }

    private Notification crashNotification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(CrashReportConstants.NOTIFICATION_ID);
    }

    @Test
    public void mainThreadCrashIsNotifiedAndTheDialogTriesToSendTheReport() throws Exception {
        CrashReporter.getInstance().uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom"));

        Notification notification = crashNotification();
        assertNotNull(notification);
        // The notification's content intent is read back through its shadow to see what a tap
        // would open.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CrashReportDialog.class.getName(), intent.getComponent().getClassName());
        String report = intent.getStringExtra(CrashReporter.EXTRA_CRASH_INFO);
        assertTrue(report.contains("IllegalStateException: boom"));

        CrashReportDialog dialog = Robolectric.buildActivity(CrashReportDialog.class, intent).setup().get();
        // Opening the dialog removes the crash notification.
        assertNull(crashNotification());
        dialog.findViewById(R.id.sure_report).performClick();
        assertTrue(dialog.isFinishing());

        // the form's charset name is hidden (blank): the report can't be encoded, so none is posted, and the app stays up
        assertNull(takeCrashReport(1000));
    }

    @Test
    public void cancelDropsTheReport() throws Exception {
        Intent intent = new Intent(app, CrashReportDialog.class).putExtra(CrashReporter.EXTRA_CRASH_INFO, "report");
        CrashReportDialog dialog = Robolectric.buildActivity(CrashReportDialog.class, intent).setup().get();

        dialog.findViewById(R.id.cancel_report).performClick();

        assertTrue(dialog.isFinishing());
        // Waits half a second for a /crash request; none should arrive after a cancel.
        assertNull(takeCrashReport(500));
    }

    // other parts of the app talk to the same server: skip their requests
    private RecordedRequest takeCrashReport(long millis) throws InterruptedException {
        // The deadline keeps the total wait near millis however many unrelated requests arrive;
        // Math.max keeps each timeout at least 1 ms once the deadline has passed, and the first
        // null from takeRequest, a timeout, ends the loop with no report found.
        long end = System.currentTimeMillis() + millis;
        RecordedRequest request;
        while ((request = server.takeRequest(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if ("/crash".equals(request.getPath())) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void dialogModeOpensTheDialogDirectly() {
        CrashReporter.getInstance().setInteractionMode(ReportingInteractionMode.DIALOG);

        // The test's own thread is passed here, not the main looper's.
        CrashReporter.getInstance().uncaughtException(Thread.currentThread(), new RuntimeException("direct"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(CrashReporter.EXTRA_CRASH_INFO).contains("direct"));
        // In DIALOG mode no notification is posted.
        assertNull(crashNotification());
    }

    @Test
    public void reportingTurnedOffInThePrefsGivesTheDefaultHandlerBack() throws Exception {
        // The preference key is a private static field, read by reflection so the test toggles
        // exactly the preference the reporter watches.
        Field enabledKey = CrashReportPrefs.class.getDeclaredField("enabledKey");
        enabledKey.setAccessible(true);
        String key = (String) enabledKey.get(null);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, false).commit();
        // Each assertion follows commit with no idle, so the default handler is swapped while the
        // preference is committed.
        assertNotSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).commit();
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
