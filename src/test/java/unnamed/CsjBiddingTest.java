/*
 * Loads a CSJ reward video position marked for server-to-server bidding through
 * TtRewardVideoAdLoader, against BiddingTestBase's MockWebServer. It then inspects the one bid
 * request that arrives and the failure the loader reports. The queued answer wraps a
 * success-status Resp with a price of 12.5 and a win notice URL on the same mock server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** The Pangle/CSJ server-to-server bid: BidRequester posts to the base URL and the answer reaches the loader. */
@RunWith(RobolectricTestRunner.class)
public class CsjBiddingTest extends BiddingTestBase {

    private TtRewardVideoAdLoader biddingLoader(AdLoaderEvents events) {
        // BID_TYPE_S2S is the bid type that makes load post a bid request before any ad is taken.
        return new TtRewardVideoAdLoader(activity, new AdSource("CSJ"),
                AdLoaderEvents.item("945001", PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    @Test
    public void bidRequestIsSentAndEvenASuccessfulBidFailsTheLoad() throws Exception {
        server.enqueue(answer(CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(CSJS2SBiddingBean.Resp.StatusCode.STATUS_CODE_SUCCESS_VALUE).setDesc("bid")
                .setPrice(12.5).setAdm("adm-945001").addWinNoticeUrl(server.url("/win").toString()).build()));
        AdLoaderEvents events = new AdLoaderEvents();
        TtRewardVideoAdLoader loader = biddingLoader(events);

        loader.load();

        // Returns null if nothing arrives within 5 s, which the next assertion turns into a
        // failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/", request.getPath());
        // The request body parses as a bare Req, while the answer is wrapped in NetProtobuf's
        // common response.
        CSJS2SBiddingBean.Req sent = CSJS2SBiddingBean.Req.parseFrom(request.getBody().readByteArray());
        assertEquals(loader.getBiddingToken(), sent.getToken());
        // the success status is compared with a hidden (blank) value: no bid is taken, the load fails with the answer's status
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.contains("20000"));
        assertTrue(events.failMessage, events.failMessage.contains("bid"));
        assertFalse(events.has("loaded"));
        // One request in all: the bid went out and no win notice followed.
        assertEquals(1, server.getRequestCount());
    }
}
