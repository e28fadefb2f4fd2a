/*
 * Builds the statistics event filter: an UploadEventFilter with no delegate, so only its own rules
 * decide whether an event is dropped.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.statistics.support.StatEventFilter;

public class EventFilterFactory {

    public StatEventFilter createFilter() {
        long start = System.currentTimeMillis();
        UploadEventFilter filter = new UploadEventFilter(null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837008L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return filter;
    }
}
