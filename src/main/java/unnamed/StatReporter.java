package unnamed;

import org.json.JSONObject;

/** Takes tracked events for the statistics upload. */
public interface StatReporter {

    /**
     * The event goes to the cache, and flush sends it.
     */
    void report(String eventName, JSONObject params);

    /** Sends what is cached now. */
    void flush();
}
