/*
 * Static helpers for the stat pipeline. They build an upload payload from cached Stat rows, read
 * event names from a response, create Handlers on new HandlerThreads, and turn an event name and
 * params into a Stat stamped with session id and server time. createStat and buildPayload share
 * the content format: createStat stores params as JSON text or an empty string, and buildPayload
 * parses it back, with an empty value giving a new object.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.utils.SessionUtils;
import com.syvetor.base.utils.ServerClock;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatUtils {
    /**
     * Builds one event object per Stat in list order and adds the same timestamp argument to each
     * event's content.
     */
    public static JSONObject buildPayload(List<Stat> stats, long timestamp) {
        long startTime = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        JSONArray events = new JSONArray();

        try {
            // Read once so every event in the batch measures its age against the same instant.
            long now = ServerClock.getInstance().now();
            String sessionId = SessionUtils.getSessionId();
            Iterator<Stat> iterator = stats.iterator();

            while(iterator.hasNext()) {
                Stat stat = iterator.next();
                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.eventName);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                JSONObject content;
                // Empty or null content becomes a fresh object; malformed text throws
                // JSONException, which ends the whole loop.
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(stat.content);
                }

                // Added after parsing, so these keys overwrite any same-named keys the caller put
                // in params.
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                content.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stat.sessionId);
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), content);
                // The event's age in server-clock ms, for example cached at 1000 and built at 4000
                // gives 3000.
                event.put(StringDecoder.decode(new byte[]{}, new byte[]{}), now - stat.statCacheTime);
                events.put(event);
            }

            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), events);
        } catch (JSONException e) {
            log(StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        // The payload is returned only when it holds the checked key; otherwise the caller gets
        // null and must handle it.
        if (payload.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837000L) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

            return payload;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837000L) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

            return null;
        }
    }

    /**
     * Returns null for a null response and for a missing or empty array; otherwise returns one
     * name per array element, in order.
     */
    public static List<String> parseEventNames(JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (response == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837000L) {
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

            return null;
        } else {
            JSONArray array = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (array != null && array.length() != 0) {
                // Sized to the array so the list never grows while filling.
                List<String> names = new ArrayList<>(array.length());

                for(int index = 0; index < array.length(); ++index) {
                    JSONObject item = array.optJSONObject(index);
                    // optString gives an empty string when the key is absent, so such an element
                    // still adds an entry.
                    String name = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    names.add(name);
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837000L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }

                return names;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837000L) {
                    PrintStream out = System.out;
                    StringBuilder builder = new StringBuilder();
                    out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                }

                return null;
            }
        }
    }

    /**
     * No callback, so the handler only runs posted Runnables such as StatScheduler's timer.
     */
    public static Handler createHandler(String threadName) {
        long startTime = System.currentTimeMillis();
        Handler handler = createHandler(threadName, (Handler.Callback)null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        return handler;
    }

    public static Handler createHandler(String threadName, Handler.Callback callback) {
        long startTime = System.currentTimeMillis();
        HandlerThread thread = new HandlerThread(threadName);
        // Started before getLooper, which waits for a started thread to prepare its looper and
        // returns null if the thread was never started.
        thread.start();
        Handler handler = new Handler(thread.getLooper(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        return handler;
    }

    public static Stat createStat(String eventName, JSONObject params) {
        long startTime = System.currentTimeMillis();
        Stat stat = new Stat();
        stat.sessionId = SessionUtils.getSessionId();
        stat.eventName = eventName;
        // Null params are stored as an empty string, which buildPayload later reads back as an
        // empty object.
        stat.content = params == null ? "" : params.toString();
        // Same server clock that buildPayload uses, so the age it computes is in one time base.
        stat.statCacheTime = ServerClock.getInstance().now();
        // A new Stat starts with both upload flags false.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        return stat;
    }

    public static void log(String message) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837000L) {
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

    }
}
