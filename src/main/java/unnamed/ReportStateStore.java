/*
 * Keeps a persisted counter and a one-time reporting flag in a process-wide singleton. The
 * constructor loads both values from MMKV, and each setter updates its atomic field first and then
 * writes the new value back. report sends a single event while the flag is false, and its
 * callbacks decide whether the flag stays set.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportStateStore {
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final AtomicLong counter;
    private final AtomicBoolean enabled;

    /**
     * The holder class builds the instance on the first getInstance call, and class initialization
     * ensures it is built only once.
     */
    private static class InstanceHolder {
        private static final ReportStateStore instance = new ReportStateStore();
    }

    private ReportStateStore() {
        counter = new AtomicLong(0);
        enabled = new AtomicBoolean(false);

        MMKV mmkv = MmkvHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        counter.set(mmkv.decodeLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
        enabled.set(mmkv.decodeBool(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    }

    public static ReportStateStore getInstance() {
        return InstanceHolder.instance;
    }

    public long getCount() {
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + counter);
        return counter.get();
    }

    public void incrementCount() {
        long newValue = counter.incrementAndGet();
        MmkvHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(countKey, newValue);
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + newValue);
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public void setEnabled(boolean value) {
        enabled.set(value);
        MmkvHelper.openStore(StringDecoder.decode(new byte[]{}, new byte[]{})).encode(flagKey, value);
        AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void report() {
        // The flag is set in memory before sending, so further report calls skip while the request
        // is pending. It is persisted through setEnabled only when the success callback runs, and
        // an error clears it so a later call can retry.
        if (!getInstance().isEnabled()) {
            enabled.set(true);
            JSONObject event = new JSONObject();
            try {
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                com.telmeno.core.sensorsdata.d.a().a(event, response -> onReportSuccess(response),
                        error -> onReportError(error));
            } catch (JSONException e) {
                // The exception is rethrown unchecked and leaves the flag set to true in memory.
                throw new RuntimeException(e);
            }
        }
    }

    private static void onReportSuccess(JSONObject response) {
        getInstance().setEnabled(true);
    }

    private void onReportError(VolleyError error) {
        enabled.set(false);
    }
}
