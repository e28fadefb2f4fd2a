/*
 * A Robolectric test of the statistics cache and its upload against a MockWebServer: a reported
 * event is written to the Room cache, a scheduler on the main looper posts the cached batch, and
 * the batch stays cached until the server accepts it. The dispatcher answers the upload path with
 * uploadStatus, first 500 and then 200, so one test can see a refusal followed by an acceptance.
 * Time is advanced on the main looper with idleFor, while takeUpload, cachedCount and waitFor poll
 * across the HTTP client's, Room's and the server's threads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmeno.core.statistics.cache.repository.StatCacheRepository;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatCacheUploadTest {

    private static final String UPLOAD_PATH = "/statistics/events";

    private MockWebServer server;
    /**
     * Written by the test thread and read on the server's dispatcher thread, hence volatile; 500
     * makes the first upload a refusal.
     */
    private volatile int uploadStatus = 500;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only uploads take uploadStatus; any other request gets 200 with an empty JSON
                // body so it does not fail.
                if (UPLOAD_PATH.equals(request.getPath())) {
                    return new MockResponse().setResponseCode(uploadStatus).setBody("{}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        // The server listens on the port of the URI in system property vipgift.server, so requests
        // sent to that address reach it.
        server.start(URI.create(System.getProperty("vipgift.server")).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void trackedEventIsCachedSentByTheSchedulerAndRemovedOnceAccepted() throws Exception {
        // the statistics clear the cache when they start, before they take this event
        EventReporter.reportLongValue(true, 120L, 1);
        // The ternary turns false into null so waitFor keeps polling; assertNotNull fails if the
        // count never reaches 1 within about 5 s.
        assertNotNull(waitFor(() -> cachedCount() == 1 ? true : null));

        // the scheduler fires: the batch goes out, the server refuses it, the cache keeps the events
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        RecordedRequest refused = takeUpload();
        assertEquals(1, eventsIn(refused).length());
        assertNotNull(waitFor(() -> cachedCount() == 1 ? true : null));

        // next firing: the server takes the batch and the cache is empty
        uploadStatus = 200;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        RecordedRequest accepted = takeUpload();
        assertEquals("POST", accepted.getMethod());
        assertEquals(1, eventsIn(accepted).length());
        // A supplier that always returns null makes waitFor run its full 200 rounds (about 5 s),
        // idling the looper so the response can be handled before counting.
        waitFor(() -> null); // lets the answer arrive
        assertEquals(0, cachedCount());
    }

    private RecordedRequest takeUpload() throws Exception {
        // Up to 200 rounds of a 25 ms wait; requests to other paths are taken and skipped.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(25, TimeUnit.MILLISECONDS);
            if (request != null && UPLOAD_PATH.equals(request.getPath())) {
                return request;
            }
        }
        throw new AssertionError("no upload reached the server");
    }

    /** The batch's event list: the one array in the posted body. */
    private static JSONArray eventsIn(RecordedRequest request) throws Exception {
        // Walks down through objects with exactly one key until a non-object is reached:
        // {"data":{"events":[...]}} yields the array, while an object with zero or several keys
        // ends the walk with null.
        Object node = new JSONObject(request.getBody().readUtf8());
        while (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            node = object.length() == 1 ? object.opt(object.keys().next()) : null;
        }
        return (JSONArray) node;
    }

    public static int cachedCount() {
        return onWorker(() -> StatCacheRepository.getStatDao().count());
    }

    /** Runs a cache query off the main thread, as Room requires. */
    public static <T> T onWorker(Callable<T> query) {
        // A fresh single-thread executor per call, shut down in finally; a query error or a wait
        // over 10 s becomes an AssertionError.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Idles the main looper before each poll so posted callbacks run, and returns the first
     * non-null value, or null after 200 polls 25 ms apart (about 5 s).
     */
    public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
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
}
