/*
 * Checks the GDT server-to-server bid from load to win notice against the mock server that
 * BiddingTestBase supplies. A RewardVideoWorker2 built for an S2S position posts a protobuf bid
 * request, and the answer's price becomes the loader's eCPM. Showing the ad then requests the
 * bid's win URL, and an answer without any seat bid fails the load. Each test queues its answers
 * on server before calling load, since the mock server hands them out in order. setUp and tearDown
 * switch AdLoaderConfig's bidding mode to 1 and back to 0 around every test, because that config
 * is shared through getInstance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.GDTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfig;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The GDT server-to-server bid: BidClient posts to the base URL, the price reaches the loader, the notices go out. */
@RunWith(RobolectricTestRunner.class)
public class GdtBiddingTest extends BiddingTestBase {

    private static final String APP_ID = "1110002";
    private static final String POSITION_ID = "8060001";

    @Before
    public void setUp() {
        // Set before any test builds its loader, so the loader is created while bidding mode 1 is
        // in force.
        AdLoaderConfig.getInstance().setBiddingMode(1);
    }

    @After
    public void tearDown() {
        // Restores mode 0 so that later tests in the same JVM do not inherit bidding mode from the
        // shared instance.
        AdLoaderConfig.getInstance().setBiddingMode(0);
    }

    /**
     * Builds the answer the mock server returns: a token and one seat with one bid carrying
     * priceCents and winUrl. The price is in cents, so 1250 is expected back as an eCPM of 12.5.
     */
    private static GDTS2SBiddingBean.Resp bid(double priceCents, String winUrl) {
        return GDTS2SBiddingBean.Resp.newBuilder().setToken("token-8060001")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder()
                        .addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(priceCents).setNurl(winUrl)))
                .build();
    }

    /**
     * Loader under test for POSITION_ID, marked as a server-to-server bid, with a GDTSource for
     * APP_ID; activity and params come from BiddingTestBase, and events records the callbacks.
     */
    private RewardVideoWorker2 biddingLoader(AdLoaderEvents events) {
        return new RewardVideoWorker2(activity, new GDTSource("GDT", APP_ID),
                AdLoaderEvents.item(POSITION_ID, PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    @Test
    public void bidRequestIsSentAndItsPriceReachesTheLoader() throws Exception {
        // Queued before load so the bid request finds it; this test does not check the notice, so
        // the win URL is left empty.
        server.enqueue(answer(bid(1250, "")));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoWorker2 loader = biddingLoader(events);

        loader.load();

        // takeRequest waits up to five seconds and returns null on timeout, which the next
        // assertion turns into a failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        // The body is parsed back as the protobuf request to check three things: the buyer id
        // matches what the GDT SDK manager reports, and the app id and position id travel in the
        // app and first impression.
        GDTS2SBiddingBean.Req sent = GDTS2SBiddingBean.Req.parseFrom(request.getBody().readByteArray());
        assertEquals(GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<>()), sent.getExt().getBuyerId());
        assertEquals(APP_ID, sent.getApp().getId());
        assertEquals(POSITION_ID, sent.getImp(0).getTagid());
        // The loaded event arrives asynchronously, so it is polled before the eCPM is read: 1250
        // cents / 100 = 12.5.
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        assertEquals(12.5, loader.getEcpm(), 0.001);
    }

    @Test
    public void winNoticeIsSentWhenTheBidAdIsShown() throws Exception {
        // Two answers in order: first the bid, whose win URL points back at this mock server, then
        // a plain reply for the win notice itself.
        server.enqueue(answer(bid(800, server.url("/gdt-win?price=p").toString())));
        server.enqueue(new MockResponse().setBody("ok"));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoWorker2 loader = biddingLoader(events);
        loader.load();
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        // Consumes the bid request so that the next takeRequest returns the win notice.
        server.takeRequest(5, TimeUnit.SECONDS);

        loader.show(activity);

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("closed")));
        RecordedRequest notice = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(notice);
        // The path is compared verbatim, query string included.
        assertEquals("/gdt-win?price=p", notice.getPath());
    }

    @Test
    public void bidWithoutAnAdFailsTheLoadWithoutLoadingIt() throws Exception {
        // A response with a token but no seat bid at all.
        server.enqueue(answer(GDTS2SBiddingBean.Resp.newBuilder().setToken("token-none").build()));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoWorker2 loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        // The recorded list holds failed alone, so no loaded event came first; the message must
        // start with code 512.
        assertEquals("[failed]", events.events.toString());
        assertTrue(events.failMessage, events.failMessage.startsWith("512"));
        assertFalse(loader.isLoaded());
    }
}
