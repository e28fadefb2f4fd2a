/*
 * Checks the app's network clients against a MockWebServer on the port of the vipgift.server
 * property. Covered are ApiClient and SignedClient JSON requests, and ProtoRequest, which posts a
 * protobuf message and decodes a NetProtobuf.Response envelope. The envelope's code and data
 * decide between success, CommonServerError and ParseError. Each test queues one answer, sends a
 * request whose listeners store into an AtomicReference, reads what was sent with takeRequest,
 * then polls the result with waitFor. waitFor idles the main looper on each pass, because
 * listeners delivered there do not run until Robolectric's main looper is idled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.net.CommonServerError;
import com.google.protobuf.ByteString;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class NetClientsTest {

    private MockWebServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // A new server for each test, bound to the configured port so the clients' base URL
        // reaches it, and shut down in stopServer.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds), and runs pending main-looper work
     * before each read. Returns the first non-null value, or null on timeout, which then makes the
     * caller's assertion or cast fail.
     */
    static <T> T waitFor(Supplier<T> what) throws InterruptedException {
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

    @Test
    public void apiClientRequestCarriesSignedCommonParamsAndItsErrorReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{}}"));
        AtomicReference<VolleyError> error = new AtomicReference<>();

        // Only the error listener is observed; the success listener does nothing.
        ApiClient.getInstance().requestWithoutParams(response -> { }, error::set);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        // The payload keys are hidden (blank), so the wrapped common params collapse onto their last entry, the
        // signature, which is blank too: HashUtils spells digests with a hidden digit table.
        assertEquals("{\"\":{\"\":\"\"}}", request.getBody().readUtf8());
        // ServerJsonRequest reads the answer with a hidden charset name, so the answer arrives as a parse error.
        assertTrue(waitFor(error::get) instanceof ParseError);
    }

    @Test
    public void signedClientAnswerReachesTheListener() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"\":{\"coins\":12}}"));
        AtomicReference<JSONObject> answer = new AtomicReference<>();

        // Sends sku-1 and stores the parsed reply; the body checked below carries the sku inside
        // the wrapping object.
        new SignedClient(context).postWithCount("sku-1", 3, answer::set, error -> { });

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/", request.getPath());
        assertEquals("{\"\":{\"\":\"sku-1\"}}", request.getBody().readUtf8());
        // The reply reaches the listener as parsed JSON, so the 12 coins are read back under the
        // same key.
        assertEquals(12, waitFor(answer::get).getJSONObject("").getInt("coins"));
    }

    @Test
    public void nonZeroServerCodeReachesTheErrorListenerAsServerError() throws Exception {
        // A non-zero value, 7, under the code key must go to the error listener, not the success
        // listener.
        server.enqueue(new MockResponse().setBody("{\"\":7}"));
        AtomicReference<VolleyError> error = new AtomicReference<>();

        new SignedClient(context).postSimple("sku-2", response -> { }, error::set);

        CommonServerError serverError = (CommonServerError) waitFor(error::get);
        // The cast fails the test if any other VolleyError type arrives.
        assertEquals(7, serverError.getErrorCode());
    }

    @Test
    public void protoRequestIsEncodedSentAndItsAnswerDecoded() throws Exception {
        GDTS2SBiddingBean.Resp answer = GDTS2SBiddingBean.Resp.newBuilder()
                .setToken("tok-9")
                .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder()
                        .addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(250.5).setNurl("http://win").build())
                        .build())
                .build();
        // Wrapped the way the server answers: code 0, with the encoded Resp as the envelope's data
        // bytes.
        byte[] envelope = NetProtobuf.Response.newBuilder().setCode(0).setData(ByteString.copyFrom(answer.toByteArray())).build().toByteArray();
        server.enqueue(new MockResponse().setBody(new Buffer().write(envelope)));
        AtomicReference<GDTS2SBiddingBean.Resp> received = new AtomicReference<>();

        GDTS2SBiddingBean.Req bidRequest = GDTS2SBiddingBean.Req.newBuilder()
                .addImp(GDTS2SBiddingBean.Imp.newBuilder().setTagid("space-1").build())
                .build();
        ((ProtoRequest) ProtoRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(bidRequest)
                .setUrl(NetUtils.getBaseUrl())
                .setMethod(1)
                .setSuccessListener((Response.Listener<GDTS2SBiddingBean.Resp>) received::set)
                .build()).submit();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        byte[] sent = request.getBody().readByteArray();
        // The body is binary protobuf, so it is read as ISO-8859-1, which maps each byte to one
        // char, and searched for the tag id text.
        assertTrue(new String(sent, StandardCharsets.ISO_8859_1).contains("space-1"));
        GDTS2SBiddingBean.Resp resp = waitFor(received::get);
        assertEquals("tok-9", resp.getToken());
        GDTS2SBiddingBean.Bid bid = resp.getSeatbidList().get(0).getBidList().get(0);
        // Exact comparison works because 250.5 is encoded as a double and comes back bit for bit.
        assertEquals(250.5, bid.getPrice(), 0);
        assertEquals("http://win", bid.getNurl());
    }

    @Test
    public void protoAnswerWithErrorCodeBecomesServerError() throws Exception {
        // Code 3 with message busy and no data: both the code and the message are expected on the
        // CommonServerError.
        byte[] envelope = NetProtobuf.Response.newBuilder().setCode(3).setMsg("busy").build().toByteArray();
        server.enqueue(new MockResponse().setBody(new Buffer().write(envelope)));
        AtomicReference<VolleyError> error = new AtomicReference<>();

        sendProto(error);

        CommonServerError serverError = (CommonServerError) waitFor(error::get);
        assertEquals(3, serverError.getErrorCode());
        assertEquals("busy", serverError.getMessage());
    }

    @Test
    public void malformedProtoAnswerBecomesParseError() throws Exception {
        // A short body that cannot be parsed as the envelope must end in ParseError, not in
        // success or a server error.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{10, 50, 1})));
        AtomicReference<VolleyError> error = new AtomicReference<>();

        sendProto(error);

        assertTrue(waitFor(error::get) instanceof ParseError);
    }

    /**
     * Shared by the two failure tests: a proto request to the base URL with no request message and
     * only an error listener.
     */
    private void sendProto(AtomicReference<VolleyError> error) {
        BaseNetRequest request = ProtoRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setUrl(NetUtils.getBaseUrl())
                .setMethod(1)
                .setErrorListener(error::set)
                .build();
        request.submit();
    }
}
