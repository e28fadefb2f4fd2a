/*
 * Records per-call HTTP timing marks by hooking OkHttp's event callbacks and passing each
 * lifecycle event to TimerRegistry, keyed by the request's URL string. createFactory gives OkHttp
 * a factory that builds a fresh listener for every call, so the url field set in callStart belongs
 * to one call only. callStart must run before the other callbacks because each later mark reads
 * url; OkHttp fires it first. DNS, connect, TLS, request headers, request body, response headers
 * and response body map to phases 1 through 7, and callEnd or callFailed closes the call.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于统计各个阶段
 */
public class TimingEventListener extends EventListener {
    /**
     * Request URL captured in callStart and passed as the registry key by every later callback; it
     * stays null until then. Two concurrent calls to the same URL pass the same key string to the
     * registry.
     */
    private String url;

    /**
     * Meant to be registered as the client's event listener factory; OkHttp invokes create once
     * per Call, so each call gets its own listener instance.
     */
    public static Factory createFactory() {
        final long startTime = System.currentTimeMillis();
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                final long createStartTime = System.currentTimeMillis();
                // A new instance per call keeps calls from overwriting each other's url field.
                TimingEventListener listener = new TimingEventListener();
                long createElapsed = System.currentTimeMillis() - createStartTime;
                if (createElapsed > 1693896837458L) {
                    System.out.println(createElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return listener;
            }
        };
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return factory;
    }

    @Override
    public void callStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.callStart(call);
        // HttpUrl.toString gives the full URL including the query, so requests that differ only in
        // query parameters use different keys.
        url = call.request().url().toString();
        TimerRegistry.markStart(url);
        // Each callback times its own body in milliseconds and prints only when that elapsed time
        // exceeds the fixed threshold.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsStart(final Call call, String domainName) {
        final long startTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        // Phase 1 is DNS lookup; when OkHttp reuses a pooled connection it fires no DNS events, so
        // phase 1 stays unmarked for that call.
        TimerRegistry.markPhase1Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsEnd(final Call call, String domainName, List<InetAddress> inetAddressList) {
        final long startTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        TimerRegistry.markPhase1End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectStart(final Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        final long startTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        // Phase 2 spans the whole connect, from socket connect through TLS to connectEnd, so it
        // encloses phase 3. If an attempt fails, OkHttp may call connectStart again for the next
        // route, and phase 2 begin is marked a second time.
        TimerRegistry.markPhase2Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        // Phase 3 is the TLS handshake; OkHttp fires it only for HTTPS, so plain HTTP calls never
        // mark phase 3.
        TimerRegistry.markPhase3Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectEnd(final Call call, Handshake handshake) {
        final long startTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        TimerRegistry.markPhase3End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectEnd(final Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        final long startTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Closes phase 2 after phase 3 has ended, because OkHttp reports connectEnd only once the
        // handshake completes.
        TimerRegistry.markPhase2End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectFailed(final Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              Protocol protocol, IOException ioe) {
        // Records nothing, so the phase 2 begin of the failed attempt has no matching end from
        // this listener.
        final long startTime = System.currentTimeMillis();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionAcquired(final Call call, Connection connection) {
        // Fires for both new and pooled connections but records nothing, so connection reuse does
        // not show up in the registry.
        final long startTime = System.currentTimeMillis();
        super.connectionAcquired(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionReleased(final Call call, Connection connection) {
        final long startTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        // Phase 4 covers writing the request line and headers.
        TimerRegistry.markPhase4Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersEnd(final Call call, Request request) {
        final long startTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        TimerRegistry.markPhase4End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        // Phase 5 fires only when the request carries a body, so a GET call leaves phase 5
        // unmarked and phase 4 end is followed directly by phase 6.
        TimerRegistry.markPhase5Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyEnd(final Call call, long bytesWritten) {
        final long startTime = System.currentTimeMillis();
        super.requestBodyEnd(call, bytesWritten);
        // bytesWritten is ignored; only the moment is recorded.
        TimerRegistry.markPhase5End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        // Phase 6 covers reading the response headers; the gap between the end of phase 4 or 5 and
        // this begin is time spent waiting for the server.
        TimerRegistry.markPhase6Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersEnd(final Call call, Response response) {
        final long startTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        TimerRegistry.markPhase6End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyStart(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        // Phase 7 ends only when the caller reads the body through or closes it; an unread body
        // leaves phase 7 without an end mark.
        TimerRegistry.markPhase7Begin(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyEnd(final Call call, long bytesRead) {
        final long startTime = System.currentTimeMillis();
        super.responseBodyEnd(call, bytesRead);
        TimerRegistry.markPhase7End(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callEnd(final Call call) {
        final long startTime = System.currentTimeMillis();
        super.callEnd(call);
        // Reached only on success; a failed call goes to callFailed instead.
        TimerRegistry.markEnd(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callFailed(final Call call, IOException ioe) {
        final long startTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        // On failure the call is closed with markNow rather than markEnd, and any phase begun but
        // not yet ended when the error occurred gets no end mark from this listener.
        TimerRegistry.markNow(url);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837458L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
