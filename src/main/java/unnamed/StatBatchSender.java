/*
 * Turns a batch of cached Stat records into one JSON payload and hands it to the configured
 * StatConfig for upload. Empty batches are skipped without an upload, and so are batches for which
 * StatUtils returns no payload.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报
 */
final class StatBatchSender {
    private final StatConfig sink;
    private final long baseRealtime;

    StatBatchSender(StatConfig builder) {
        this.sink = builder;
        // Captured once at construction, so every payload built later is given this same realtime
        // base for the sender's whole lifetime.
        baseRealtime = SystemClock.elapsedRealtime();
    }

    void send(List<Stat> list) {
        long start = System.currentTimeMillis();

        // Null and empty lists return before any payload is built, so upload is never called with
        // nothing to send.
        if (list == null || list.isEmpty()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837002L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        JSONObject payload = StatUtils.buildPayload(list, baseRealtime);
        if (payload == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837002L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        sink.upload(payload);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837002L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
