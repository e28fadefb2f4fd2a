/*
 * Checks CoinManager's coin calls against a local MockWebServer. The login path always answers
 * with the USER body, and each request to the root path takes the next answer from coinAnswers, so
 * each test must queue its answers before making the calls, in the same order. The server listens
 * on the port named by the vipgift.server system property, and the core is initialized only after
 * the server is listening. Results come back through AtomicReference callbacks, which are polled
 * until they are set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.AdCoreParams;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CommonResp;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URI;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    /**
     * The fixed login answer. Its userId of 10001 matches the id that every test passes to
     * CoinManager, and the first test checks it against the user service.
     */
    private static final String USER =
            "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userId\":\"10001\",\"currentIp\":\"127.0.0.1\",\"currentCity\":\"\"}}";

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server and an empty
     * answer queue.
     */
    private final MockWebServer server = new MockWebServer();
    /** The coin server's answers, in order; all coin requests go to the base URL (their paths are hidden strings). */
    private final Queue<MockResponse> coinAnswers = new ConcurrentLinkedQueue<>();

    @Before
    public void startServer() throws Exception {
        // Routes requests: login gets USER, the root path gets the next queued answer, and
        // anything else, or a root request with an empty queue, gets 404. An unplanned request
        // therefore fails quickly instead of hanging.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/user/login".equals(request.getPath())) {
                    return new MockResponse().setBody(USER);
                }
                MockResponse answer = "/".equals(request.getPath()) ? coinAnswers.poll() : null;
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        // Binds to loopback on the port taken from the vipgift.server property. If the property is
        // unset, URI.create gets null and the setup throws.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
        // The core is initialized after start() so its first requests find a listening server.
        AdCoreHelper.init(RuntimeEnvironment.getApplication(), AdCoreParams.builder().build());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // the data of a coin answer is read under a hidden key, the empty string
    private static MockResponse coinAnswer(String data) {
        // Wraps the data JSON as the only value of a one-field object. For example,
        // coinAnswer("{\"coin\":20}") gives a body whose single field holds {"coin":20}.
        return new MockResponse().setBody("{\"\":" + data + "}");
    }

    /**
     * Delegates to the shared poller in DeviceIdsTest, which reads the reference until it holds a
     * value.
     */
    private static <T> T waitFor(AtomicReference<T> value) throws InterruptedException {
        return DeviceIdsTest.waitFor(value::get);
    }

    /**
     * Requests the balance for user 10001 with no error callback and returns whatever the success
     * callback received.
     */
    private UserCoinInfo balance() throws InterruptedException {
        AtomicReference<UserCoinInfo> info = new AtomicReference<>();
        CoinManager.getInstance().getUserCoinInfo("10001", info::set, null);
        return waitFor(info);
    }

    @Test
    public void theBalanceComesFromTheServerOnceTheCoresUserLoggedIn() throws Exception {
        // Queued before the call, because the dispatcher polls the queue at the moment the request
        // arrives.
        coinAnswers.add(coinAnswer("{\"userId\":\"10001\",\"coin\":120,\"totalCoin\":300}"));

        UserCoinInfo info = balance();

        assertNotNull(info);
        assertEquals(120, info.getCoin(), 0.001);
        // The user service holds the id from the login answer, which shows that the login ran as
        // part of the coin call.
        assertEquals("10001", ServiceManager.getService(IUserService.class).getWxUserInfo().getUserId());
    }

    @Test
    public void aCoinTaskAddsCoinsAndAFailedCallKeepsTheBalance() throws Exception {
        // Two answers are used in order: the first goes to the task call and the second to the
        // balance read that follows it.
        coinAnswers.add(coinAnswer("{\"coin\":20}"));
        AtomicReference<JSONObject> task = new AtomicReference<>();
        CoinManager.getInstance().getCoinTask("10001", 3, task::set, null);
        // The task callback gets the whole answer JSON, so the coin value is read back through the
        // same field that coinAnswer wraps it in.
        assertEquals(20, waitFor(task).getJSONObject("").getInt("coin"));
        coinAnswers.add(coinAnswer("{\"coin\":140}"));
        assertEquals(140, balance().getCoin(), 0.001);

        // A 500 answer must reach the error callback with code 500 and must leave the success
        // callback unset.
        coinAnswers.add(new MockResponse().setResponseCode(500));
        AtomicReference<CommonResp> error = new AtomicReference<>();
        AtomicReference<UserCoinInfo> failed = new AtomicReference<>();
        CoinManager.getInstance().getUserCoinInfo("10001", failed::set, error::set);
        assertEquals(500, waitFor(error).getCode());
        assertEquals(null, failed.get());

        // After the failure, the next balance call still reads the server's value of 140.
        coinAnswers.add(coinAnswer("{\"coin\":140}"));
        assertEquals(140, balance().getCoin(), 0.001);
    }

    @Test
    public void aCoinConfigAnswerWithoutItsDataFailsTheCall() throws Exception {
        // A valid JSON body that lacks the data field.
        coinAnswers.add(new MockResponse().setBody("{}"));
        AtomicReference<CommonResp> error = new AtomicReference<>();
        AtomicReference<Object> config = new AtomicReference<>();

        CoinManager.getInstance().getCoinConfig("10001", config::set, error::set);

        // The error callback fires and the config callback is never called.
        assertNotNull(waitFor(error));
        assertEquals(null, config.get());
    }

    @Test
    public void aCoinChangeIsNotSentWhileItsEncryptionKeyIsHidden() throws Exception {
        IUserService users = ServiceManager.getService(IUserService.class);
        // Logs in directly and waits for the user info, so that the login request is already
        // counted in the baseline taken next.
        users.loginByAdHead(null, null);
        assertNotNull(DeviceIdsTest.waitFor(users::getWxUserInfo));
        // Request count before the coin change; it must not grow.
        int requests = server.getRequestCount();
        AtomicReference<Object> answer = new AtomicReference<>();

        // the coin change is AES-encrypted with a hidden (empty) key: the request can't be made
        CoinManager.getInstance().operateCoin("10001", 1, 20.0, answer::set, answer::set);
        // Runs any work posted to the main looper, so callbacks that would fire asynchronously
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // No request reached the server, and neither the success callback nor the error callback
        // was called.
        assertEquals(requests, server.getRequestCount());
        assertTrue(answer.get() == null);
    }
}
