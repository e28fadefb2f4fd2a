package unnamed;

import org.json.JSONObject;

/** Where the stat cache sends its batches. */
public interface StatConfig {

    /**
     * Gets one batch per call, as a JSON object.
     */
    void upload(JSONObject payload);
}
