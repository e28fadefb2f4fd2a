/*
 * Checks the Kuaishou server-to-server bid through a RewardVideoAdapter built for an S2S position.
 * It checks the protobuf request posted to the base URL and that the price from Kuaishou's nested
 * answer becomes the loader's eCPM. It also covers two failure paths: a Kuaishou result without
 * bids, and an HTTP error from the app server. The mock server and its answer helper come from
 * BiddingTestBase; the local overload wraps a Kuaishou origin response in the app server's Resp
 * before handing it on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The Kuaishou server-to-server bid: KuaiShouBiddingRequester posts to the base URL, the price reaches the loader. */
@RunWith(RobolectricTestRunner.class)
public class KsBiddingTest extends BiddingTestBase {

    /** The app server's answer to a Kuaishou bid: Kuaishou's own answer inside the bid response. */
    private static MockResponse answer(KuaiShouS2SBiddingBean.KsOriginResponse origin) {
        // The request id is fixed; the tests only look at what is inside the origin response.
        KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                .setRequestId("req-1").setKsOriginResponse(origin).build();
        return answer(resp);
    }

    /**
     * Loader for position 5002001 marked as a server-to-server bid; the same id is compared below
     * as a long in the sent request.
     */
    private RewardVideoAdapter biddingLoader(AdLoaderEvents events) {
        return new RewardVideoAdapter(activity, new AdSource("KuaiShou"),
                AdLoaderEvents.item("5002001", PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    @Test
    public void bidRequestIsSentAndItsPriceReachesTheLoader() throws Exception {
        // Result 1 with one bid whose ecpm and bidEcpm are both 1250, so whichever one the loader
        // uses, 12.5 is expected after dividing by 100.
        server.enqueue(answer(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(1)
                .addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(7).setEcpm(1250).setBidEcpm(1250))
                .build()));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        // The request goes to the root path, the base URL with nothing added.
        assertEquals("/", request.getPath());
        KuaiShouS2SBiddingBean.Req sent = KuaiShouS2SBiddingBean.Req.parseFrom(request.getBody().readByteArray());
        // The request must carry the same SDK token the loader exposes through getBidToken, and
        // the position id from the first impression entry.
        assertEquals(loader.getBidToken(), sent.getSdkToken());
        assertEquals(5002001L, sent.getAdImpInfo(0).getPosId());
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        assertEquals(12.5, loader.getEcpm(), 0.001);
    }

    @Test
    public void bidWithoutAnAdFailsTheLoadWithItsResultAndMessage() throws Exception {
        // Result 40003 with an error message and no ad bids; both the number and the text must
        // appear in the failure message.
        server.enqueue(answer(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(40003).setErrorMsg("no bid").build()));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.contains("40003"));
        assertTrue(events.failMessage, events.failMessage.contains("no bid"));
        // A failed bid must leave the loader not loaded.
        assertFalse(loader.isLoaded());
    }

    @Test
    public void failedBidRequestFailsTheLoadWithCode510() throws Exception {
        // An HTTP 500 from the app server is a different failure from a Kuaishou refusal and is
        // expected to fail with code 510 instead.
        server.enqueue(new MockResponse().setResponseCode(500));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.startsWith("510"));
        assertFalse(loader.isLoaded());
    }
}
