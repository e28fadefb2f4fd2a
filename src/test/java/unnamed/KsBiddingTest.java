package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.protobuf.ByteString;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The Kuaishou server-to-server bid: KuaiShouBiddingRequester posts to the base URL, the price reaches the loader. */
@RunWith(RobolectricTestRunner.class)
public class KsBiddingTest {

    private MockWebServer server;
    private Activity activity;
    private AdWorkerParams params;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        params.setBannerContainer(container);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The app server's answer: the bid answer inside the common protobuf response. */
    private static MockResponse answer(KuaiShouS2SBiddingBean.KsOriginResponse origin) {
        KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                .setRequestId("req-1").setKsOriginResponse(origin).build();
        byte[] body = NetProtobuf.Response.newBuilder().setCode(0)
                .setData(ByteString.copyFrom(resp.toByteArray())).build().toByteArray();
        return new MockResponse().setBody(new Buffer().write(body));
    }

    private RewardVideoAdapter biddingLoader(AdLoaderEvents events) {
        return new RewardVideoAdapter(activity, new AdSource("KuaiShou"),
                AdLoaderEvents.item("5002001", PositionConfigBean.PositionConfigItem.BID_TYPE_S2S), events, params, "scene-bid");
    }

    @Test
    public void bidRequestIsSentAndItsPriceReachesTheLoader() throws Exception {
        server.enqueue(answer(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setResult(1)
                .addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(7).setEcpm(1250).setBidEcpm(1250))
                .build()));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/", request.getPath());
        KuaiShouS2SBiddingBean.Req sent = KuaiShouS2SBiddingBean.Req.parseFrom(request.getBody().readByteArray());
        assertEquals(loader.getBidToken(), sent.getSdkToken());
        assertEquals(5002001L, sent.getAdImpInfo(0).getPosId());
        assertTrue(AdLoaderEvents.waitFor(() -> events.has("loaded")));
        assertEquals(12.5, loader.getEcpm(), 0.001);
    }

    @Test
    public void bidWithoutAnAdFailsTheLoadWithItsResultAndMessage() throws Exception {
        server.enqueue(answer(KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                .setResult(40003).setErrorMsg("no bid").build()));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.contains("40003"));
        assertTrue(events.failMessage, events.failMessage.contains("no bid"));
        assertFalse(loader.isLoaded());
    }

    @Test
    public void failedBidRequestFailsTheLoadWithCode510() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        AdLoaderEvents events = new AdLoaderEvents();
        RewardVideoAdapter loader = biddingLoader(events);

        loader.load();

        assertTrue(AdLoaderEvents.waitFor(() -> events.has("failed")));
        assertTrue(events.failMessage, events.failMessage.startsWith("510"));
        assertFalse(loader.isLoaded());
    }
}
