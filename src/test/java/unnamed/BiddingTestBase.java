package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import org.junit.After;
import org.junit.Before;

import java.net.InetAddress;
import java.net.URI;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The networks' bidding tests share this set-up too: the app server, on the port the app is pointed at. */
public abstract class BiddingTestBase extends AdLoadersTestBase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // Only the port of the vipgift.server property is used, bound on 127.0.0.1. Without an
        // explicit port getPort gives -1 and the server can't start.
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(System.getProperty("vipgift.server")).getPort());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The app server's answer: the bid answer inside the common protobuf response. */
    protected static MockResponse answer(MessageLite data) {
        // Code 0 wraps the bid message's bytes as the response data.
        byte[] body = NetProtobuf.Response.newBuilder().setCode(0)
                .setData(ByteString.copyFrom(data.toByteArray())).build().toByteArray();
        return new MockResponse().setBody(new Buffer().write(body));
    }
}
