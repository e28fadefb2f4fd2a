package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The Pangle/CSJ server-to-server bid: BidRequester posts to the base URL, the price and notices reach the loader. */
@RunWith(RobolectricTestRunner.class)
public class CsjBiddingTest extends BiddingTestBase {

    private TtRewardVideoAdLoader biddingLoader(AdLoaderEvents events) {
        return new TtRewardVideoAdLoader(activity, new AdSource("CSJ"),
                AdLoaderEvents.item("945001", PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    @Test
    public void bidRequestIsSentAndItsPriceReachesTheLoader() throws Exception {
        server.enqueue(answer(CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(CSJS2SBiddingBean.Resp.StatusCode.STATUS_CODE_SUCCESS_VALUE)
                .setPrice(12.5).setAdm("adm-945001").build()));
        AdLoaderEvents events = new AdLoaderEvents();
        TtRewardVideoAdLoader loader = biddingLoader(events);

        loader.load();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/", request.getPath());
        CSJS2SBiddingBean.Req sent = CSJS2SBiddingBean.Req.parseFrom(request.getBody().readByteArray());
        assertEquals(loader.getBiddingToken(), sent.getToken());
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        assertEquals(12.5, loader.getEcpm(), 0.001);
        assertTrue(loader.isSupportCalculateECPM());
    }

    @Test
    public void winNoticeIsSentWhenTheBidAdIsShown() throws Exception {
        String winUrl = server.url("/win?price=p").toString();
        server.enqueue(answer(CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(CSJS2SBiddingBean.Resp.StatusCode.STATUS_CODE_SUCCESS_VALUE)
                .setPrice(8.0).setAdm("adm-945001").addWinNoticeUrl(winUrl).build()));
        server.enqueue(new MockResponse().setBody("ok"));
        AdLoaderEvents events = new AdLoaderEvents();
        TtRewardVideoAdLoader loader = biddingLoader(events);
        loader.load();
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        server.takeRequest(5, TimeUnit.SECONDS);

        loader.show(activity);

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("showed")));
        RecordedRequest notice = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        assertEquals("/win?price=p", notice.getPath());
    }

    @Test
    public void bidWithoutAnAdFailsTheLoadWithItsStatusAndDescription() throws Exception {
        server.enqueue(answer(CSJS2SBiddingBean.Resp.newBuilder()
                .setStatusCode(20001).setDesc("no bid").build()));
        AdLoaderEvents events = new AdLoaderEvents();
        TtRewardVideoAdLoader loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.contains("20001"));
        assertTrue(events.failMessage, events.failMessage.contains("no bid"));
        assertEquals(0, server.getRequestCount() - 1);
    }
}
