/*
 * Decides whether a statistics event should be dropped before upload, using an event-name list
 * from IModuleSceneAdService and fields of the payload. Events it does not drop are passed to an
 * optional delegate filter. Three specific event names each get their own rule, while any other
 * name is dropped only when it appears in the list.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.support.StatEventFilter;

import java.util.List;

import org.json.JSONObject;

class UploadEventFilter implements StatEventFilter {

    private final StatEventFilter delegate;

    UploadEventFilter(StatEventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isFiltered(String eventName, JSONObject payload) {
        long start = System.currentTimeMillis();

        List<String> filteredNames = ServiceManager.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        int primaryValue = payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean primaryIsZero = primaryValue == 0;
        // A null or empty list means no event counts as listed.
        boolean listed = filteredNames != null && filteredNames.size() > 0 && filteredNames.contains(eventName);
        // notOk requires the event to be listed and a payload field other than 200. A missing
        // field reads as 0 through optInt, which also counts as not 200.
        boolean notOk = listed && (payload.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) != 200);

        boolean isListCheckedEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isZeroCheckedEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        boolean isStatusCheckedEvent = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(eventName);
        // For other names, being listed alone drops the event. For the three special names, that
        // name's own rule decides. Example: the status-checked name is dropped when it is listed
        // and its field is 404.
        if (!isZeroCheckedEvent && !isStatusCheckedEvent && !isListCheckedEvent) {

            if (listed) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1693896837009L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } else if ((isZeroCheckedEvent && primaryIsZero) || (isStatusCheckedEvent && notOk) || (isListCheckedEvent && listed)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1693896837009L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }


        // Events not dropped above fall through to the delegate, and with no delegate they are
        // kept.
        StatEventFilter filter = delegate;
        boolean filtered = filter != null && filter.isFiltered(eventName, payload);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1693896837009L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return filtered;
    }
}
