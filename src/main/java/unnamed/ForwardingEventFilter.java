/*
 * Wraps another StatEventFilter and answers isFiltered by asking it, so the result is whatever the
 * delegate decides; with a null delegate every event passes through unfiltered.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.support.StatEventFilter;

import org.json.JSONObject;

class ForwardingEventFilter implements StatEventFilter {

    private final StatEventFilter delegate;

    ForwardingEventFilter(StatEventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isFiltered(String eventName, JSONObject payload) {
        long start = System.currentTimeMillis();

        StatEventFilter filter = delegate;
        // The null check short-circuits, so a missing delegate yields false rather than an
        // exception, and the payload reaches the delegate unchanged.
        boolean filtered = filter != null && filter.isFiltered(eventName, payload);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837008L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return filtered;
    }
}
