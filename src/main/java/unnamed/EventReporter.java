/*
 * Static helpers that send analytics events through AdCoreHelper.report. Each tracker builds a
 * JSON object with two fields, the event name and either a long or a boolean payload, and reports
 * it under a decoded event tag. reportLongValue and reportIntAndLong choose a decoded event name
 * and forward to these trackers. typeName is also used by EventUploader to label upload requests.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static void reportLongValue(boolean showed, long value, int type) {
        trackLongEvent(StringDecoder.decode(new byte[]{},  new byte[]{}), value);
    }

    public static void reportIntAndLong(boolean showed, int count, long value) {
        // All three arguments appear in the log line, but only the boolean flag is passed on to
        // the reported event.
        AppLogger.logInfo(StringDecoder.decode(new byte[]{},  new byte[]{}),
                StringDecoder.decode(new byte[]{},  new byte[]{})  + showed
                        + StringDecoder.decode(new byte[]{},  new byte[]{}) + count
                        + StringDecoder.decode(new byte[]{},  new byte[]{}) + value);

        trackFlagEvent(StringDecoder.decode(new byte[]{},  new byte[]{}), showed);
    }



    public static String typeName(int type){
        // Type 1 selects the first decoded name, and any other value, including 0 or a negative
        // number, selects the second.
        return (type==1)?StringDecoder.decode(new byte[]{},  new byte[]{}):
                StringDecoder.decode(new byte[]{},  new byte[]{});
    }

    public static void trackLongEvent(String eventName, long data) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), eventName);
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdCoreHelper.report(StringDecoder.decode(new byte[]{},  new byte[]{}), json);
    }

    public static void trackFlagEvent(String eventName, boolean bdata) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), eventName);
            json.put(StringDecoder.decode(new byte[]{},  new byte[]{}), bdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCoreHelper.report(StringDecoder.decode(new byte[]{},  new byte[]{}), json);
    }
}
