/*
 * Builds a reward-video loader over a Sigmob source whose item is marked for server-to-server
 * bidding, and answers its bid request from the mock server inherited from BiddingTestBase. The
 * tests check the posted request body, the bid price turned into an eCPM, the win notice sent on
 * show, and the two ways a load fails. Each test gets a new loader and a new AdLoaderEvents, so no
 * recorded events carry over from one test to the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.sigmobcore.SigmobSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The Sigmob server-to-server bid: BidRequestManager posts to the base URL, the price and the win notice reach the loader. */
@RunWith(RobolectricTestRunner.class)
public class SigmobBiddingTest extends BiddingTestBase {

    /**
     * The source's app id given here is the value the request body is checked against below.
     */
    private RewardVideoAdWorker2 biddingLoader(AdLoaderEvents events) {
        return new RewardVideoAdWorker2(activity, new SigmobSource("Sigmob", "sigmob-app", "0123456789abcdef"),
                AdLoaderEvents.item("sm-bid-1", PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    /**
     * Builds an OpenRTB-style answer in which the price is a string and nurl is the win-notice
     * URL; an empty URL means no notice is expected.
     */
    private static MockResponse bid(String price, String winUrl) {
        return new MockResponse().setBody("{\"bidid\":\"bid-1\",\"seatbid\":[{\"bid\":[{\"price\":\"" + price
                + "\",\"nurl\":\"" + winUrl + "\"}]}]}");
    }

    @Test
    public void bidRequestIsPostedAndItsPriceReachesTheLoader() throws Exception {
        server.enqueue(bid("1250", ""));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdWorker2 loader = biddingLoader(events);

        loader.load();

        // Waits up to five seconds and gives null if no request arrived, which assertNotNull
        // reports as a clear failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        JSONObject sent = body.getJSONObject(body.keys().next()); // the net layer's envelope holds the bid request
        assertEquals("standin:sigmob-app", sent.getString("sdktoken"));
        assertEquals("sigmob-app", sent.getJSONObject("app").getString("id"));
        assertEquals("sm-bid-1", sent.getJSONArray("imp").getJSONObject(0).getString("placementid"));
        assertTrue(events.events.toString(), AdLoaderEvents.waitFor(() -> events.has("loaded")));
        // The bid price "1250" becomes an eCPM of 12.5, so the loader divides the price by 100.
        assertEquals(12.5, loader.getEcpm(), 0.001);
        assertTrue(loader.isSupportCalculateECPM());
    }

    @Test
    public void winNoticeIsSentWhenTheBidAdIsShown() throws Exception {
        // The win URL points back at the same mock server, so the notice arrives there as the
        // second request.
        server.enqueue(bid("800", server.url("/win?bid=1").toString()));
        server.enqueue(new MockResponse().setBody("ok"));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdWorker2 loader = biddingLoader(events);
        loader.load();
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        // Takes the bid request off the queue first, so the takeRequest after the show returns the
        // notice.
        server.takeRequest(5, TimeUnit.SECONDS);

        loader.show(activity);

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("showed")));
        RecordedRequest notice = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        assertEquals("/win?bid=1", notice.getPath());
    }

    @Test
    public void bidWithoutAPriceFailsTheLoadWithTheNoBidReason() throws Exception {
        // With no seatbid, only the no-bid reason nbr is given; the load fails with that reason as
        // its message, "3", and no further request is made.
        server.enqueue(new MockResponse().setBody("{\"bidid\":\"bid-2\",\"nbr\":3}"));
        AdLoaderEvents events = new AdLoaderEvents();

        biddingLoader(events).load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertEquals("3", events.failMessage);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedBidRequestFailsTheLoad() throws Exception {
        // The failure message is checked to begin with "504", not with the 500 the server sent.
        server.enqueue(new MockResponse().setResponseCode(500));
        AdLoaderEvents events = new AdLoaderEvents();

        biddingLoader(events).load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.startsWith("504"));
    }
}
