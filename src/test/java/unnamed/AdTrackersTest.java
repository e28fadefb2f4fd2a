/*
 * Runs an AdWorker against a LocalAppServer with two routes: the position config route returns one
 * ad entry with an ecpm of 10.0, and the device/behavior route parses and keeps each posted body.
 * The test shows an ad twice. After each show it waits until one more behavior per tracker code
 * has arrived, then checks that the show count rose by one and that the ecpm was sent as "10.0".
 * Finally it waits for EcpmAccumulator's day arpu. The route handler adds to behaviors while the
 * test reads it, so the list is synchronized and values locks it while iterating.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.server.LocalAppServer;
import com.telmeno.core.adcore.ad.loader.config.PositionConfigLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ecpm and show-count trackers count each ad an AdWorker shows, and send their values to the server under their codes. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackersTest {

    /** The codes CountingAdListener and EcpmAdListener send their values under. */
    private static final int SHOW_COUNT_CODE = 5;
    /**
     * Matched against the "type" field of each posted behavior in values.
     */
    private static final int ECPM_CODE = 7;

    private LocalAppServer server;
    private final List<JSONObject> behaviors = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LocalAppServer().start();
        // Every behavior is kept whatever its type; values filters by code afterwards.
        server.route("device/behavior", body -> {
            behaviors.add(JSON.parseObject(body));
            return "{\"code\":200,\"msg\":\"ok\"}";
        });
        // The single entry's ecpm of 10.0 is the value the ecpm tracker is expected to send back
        // as "10.0".
        server.route("ad/position/config", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"887100\","
                + "\"adPlatform\":\"\",\"adType\":1,\"adPositionType\":6,\"ecpm\":10.0,\"priority\":1,\"bidType\":0}]}}");
        // Cleared so the worker takes its position config from this server's route.
        PositionConfigLoader.getInstance().clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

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

    private List<String> values(int code) {
        List<String> result = new ArrayList<>();
        // Iterating a Collections.synchronizedList needs its lock held by hand; the list guards
        // only single calls.
        synchronized (behaviors) {
            for (JSONObject behavior : behaviors) {
                if (behavior.getIntValue("type") == code) {
                    result.add(behavior.getString("value"));
                }
            }
        }
        return result;
    }

    /** Loads the position with an AdWorker and shows its ad until it closes. */
    private void showAd() throws InterruptedException {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        // The proxy listener records the name of each method called on it and returns null, so
        // waits can match "onAdLoaded" and "onAdClosed" without a hand-written listener.
        IAdListener listener = (IAdListener) Proxy.newProxyInstance(IAdListener.class.getClassLoader(),
                new Class<?>[]{IAdListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("scene-trackers"), null, listener);
        worker.load();
        assertTrue(events.toString(), waitFor(() -> events.contains("onAdLoaded")));
        worker.show(activity);
        assertTrue(events.toString(), waitFor(() -> events.contains("onAdClosed")));
    }

    @Test
    public void eachShownAdIsCountedWithItsEcpm() throws Exception {
        showAd();
        // Waiting for exact sizes, 1 and then 2, also checks that one show sends a single value
        // per code and not more.
        assertTrue(waitFor(() -> values(SHOW_COUNT_CODE).size() == 1 && values(ECPM_CODE).size() == 1));
        showAd();
        assertTrue(waitFor(() -> values(SHOW_COUNT_CODE).size() == 2 && values(ECPM_CODE).size() == 2));

        List<String> counts = values(SHOW_COUNT_CODE);
        // Only the step between the two counts is compared, so a count that starts from a value
        // kept elsewhere still passes, for example 4 then 5.
        assertEquals(Integer.parseInt(counts.get(0)) + 1, Integer.parseInt(counts.get(1)));
        assertEquals("10.0", values(ECPM_CODE).get(1));
        // the day's arpu: an ecpm of 10 adds 10 * 100 / 1000 = 1. Its day is told by a hidden date pattern (""), so in
        // this copy every show starts a new day and the arpu is that of the last show alone
        assertTrue(waitFor(() -> EcpmAccumulator.getInstance().getDayArpu().compareTo(BigDecimal.ONE) == 0));
    }
}
