/*
 * Robolectric tests drive the app update flow against a MockWebServer on loopback. offer() hands
 * an UpdateInfo to NotificationUpdateCreator together with a cache file manager, a notifier and an
 * install creator. The creator then posts a prompt notification; tapping it starts the download,
 * whose notification has no content intent and reports progress. After the download an install
 * prompt appears, and tapping it starts the install activity. waitFor advances the main looper's
 * clock and also sleeps in real time, so both the download thread and the main-thread callbacks
 * make progress. Each test gets a fresh server and a fresh activity.
 */
package com.syvetor.business.download.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.UpdateInfo;

/** The app update: offered version, prompt, download with a progress notification, install prompt, install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    /**
     * Recreated for each test and shut down afterwards. It serves the APK bytes or an error
     * response.
     */
    private MockWebServer server;
    private Activity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // The port comes from the "vipgift.server" property. Without the property the default URI
        // gives port 0, and the server binds any free port.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server", "http://127.0.0.1:0/")).getPort());
        // the install prompt goes to the activity on top: none left over from earlier tests
        ActivityUtils.finishAllActivities();
        // setup() runs the lifecycle through resume, so this activity is the one on top that
        // receives the prompts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        notifications = activity.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Passes on the creator's result: true when a prompt was posted, false when the version is
     * turned down. The name "update" also picks the cache directory that the assertions read.
     */
    private boolean offer(UpdateInfo update) {
        return new NotificationUpdateCreator().prompt(update, activity, new CacheUpdateFileManager("update"),
                new UpdateNotifier(), new NotificationInstallCreator());
    }

    /**
     * Returns the first posted notification that matches, or null if none does.
     */
    private Notification find(Predicate<Notification> which) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (which.test(notification)) {
                return notification;
            }
        }
        return null;
    }

    /**
     * Prompts are the notifications that carry a content intent. The download notification has
     * none, which is how the two are told apart.
     */
    private static Notification prompt(Notification notification) {
        return notification.contentIntent != null ? notification : null;
    }

    /** Taps the prompt: its receiver answers and takes the prompt down. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // The prompt is matched by identity. The check yields TRUE or null because waitFor treats
        // null as "not yet".
        assertNotNull(waitFor(() -> find(n -> n == notification) == null ? Boolean.TRUE : null, () -> { }));
    }

    /** Lets the main looper and the clock run (so the download reports progress) until the condition holds. */
    private <T> T waitFor(Supplier<T> what, Runnable meanwhile) throws InterruptedException {
        // At most 400 rounds of 100 ms of looper time plus 25 ms of real sleep. That is about 10 s
        // of real time before the helper gives up and returns null.
        for (int i = 0; i < 400; i++) {
            // idleFor moves the fake clock forward, so delayed main-thread tasks such as progress
            // updates run. Thread.sleep gives the download thread real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            meanwhile.run();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressThenInstalled() throws Exception {
        byte[] apk = new byte[64 * 1024];
        Arrays.fill(apk, (byte) 7);
        // 64 KiB sent in 4096-byte chunks every 50 ms makes 16 chunks over about 800 ms. That
        // leaves time for progress values strictly between 0 and 100.
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)).throttleBody(4096, 50, TimeUnit.MILLISECONDS));

        assertTrue(offer(new UpdateInfo("2.0", 2, server.url("/vipgift-2.0.apk").toString())));
        Notification offered = find(n -> prompt(n) != null);
        // posted on a channel: from Android 8 on, one without is dropped
        assertNotNull(offered.getChannelId());
        assertNotNull(notifications.getNotificationChannel(offered.getChannelId()));
        tap(offered);

        // An array is used as a mutable holder that the lambda can write. It keeps the last
        // progress value seen strictly between 0 and 100.
        int[] progress = {0};
        Notification install = waitFor(() -> find(n -> prompt(n) != null), () -> {
            Notification downloading = find(n -> n.contentIntent == null);
            if (downloading != null) {
                int p = downloading.extras.getInt(Notification.EXTRA_PROGRESS);
                if (p > 0 && p < 100) {
                    progress[0] = p;
                }
            }
        });
        assertNotNull(install);
        assertTrue("progress shown while loading", progress[0] > 0);
        // By now the download notification is gone and only the install prompt is left.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The path is built the same way the manager builds it for version "2.0", so the assertion
        // reads the file that was actually written.
        File file = new File(CacheUpdateFileManager.getUpdateCacheDir("update"), CacheUpdateFileManager.buildApkFileName("2.0"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        tap(install);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // The install intent points at a content URI whose authority is the package name, with a
        // read grant so the installer can open the file.
        assertEquals("content", intent.getData().getScheme());
        assertEquals(activity.getPackageName(), intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/update/" + file.getName()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void versionNotNewerStartsNothing() {
        // Version 1.0/1 is turned down: nothing is posted and the server gets no request.
        assertFalse(offer(new UpdateInfo("1.0", 1, server.url("/vipgift-1.0.apk").toString())));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedDownloadTakesItsNotificationDownAndOffersNoInstall() throws Exception {
        // The only queued response is a 404, so the download's first request fails.
        server.enqueue(new MockResponse().setResponseCode(404));

        assertTrue(offer(new UpdateInfo("3.0", 3, server.url("/vipgift-3.0.apk").toString())));
        tap(find(n -> prompt(n) != null));

        // Blocks up to 10 s for the download request to reach the server, before checking that its
        // notification is taken down.
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        assertNotNull(waitFor(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? Boolean.TRUE : null, () -> { }));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No file is left behind for version 3.0 after the failure.
        assertFalse(new File(CacheUpdateFileManager.getUpdateCacheDir("update"), CacheUpdateFileManager.buildApkFileName("3.0")).exists());
    }
}
