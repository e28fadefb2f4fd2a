package com.telmeno.core.base.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a JSON object handed between threads into a copy of its own (null into an empty object). */
public final class JsonTransformer {

    private JsonTransformer() {
    }

    public static JSONObject transform(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            // A round trip through text gives a deep copy. A failed parse yields an empty object
            // instead of an error.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
