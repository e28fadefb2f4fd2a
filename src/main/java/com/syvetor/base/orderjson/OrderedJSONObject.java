package com.syvetor.base.orderjson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object that keeps its fields in the order they were put, for payloads whose field order matters (signing). */
public class OrderedJSONObject {

    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public OrderedJSONObject() {
    }

    /**
     * Puts a value; a null value removes the name, as in {@link JSONObject#put(String, Object)}.
     */
    public OrderedJSONObject put(String name, Object value) throws JSONException {
        if (name == null) {
            throw new JSONException("Names must be non-null");
        }
        if (value == null) {
            values.remove(name);
            return this;
        }
        if (value instanceof Number) {
            // rejects NaN and infinities, as JSONObject does
            JSONObject.numberToString((Number) value);
        }
        values.put(name, value);
        return this;
    }

    public Object opt(String name) {
        return values.get(name);
    }

    public int length() {
        return values.size();
    }

    public Iterator<String> keys() {
        return values.keySet().iterator();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!first) {
                builder.append(',');
            }
            first = false;
            builder.append(JSONObject.quote(entry.getKey())).append(':');
            appendValue(builder, entry.getValue());
        }
        return builder.append('}').toString();
    }

    private static void appendValue(StringBuilder builder, Object value) {
        try {
            if (value == null || value == JSONObject.NULL) {
                builder.append("null");
            } else if (value instanceof OrderedJSONObject || value instanceof JSONObject || value instanceof JSONArray) {
                builder.append(value.toString());
            } else if (value instanceof Number) {
                builder.append(JSONObject.numberToString((Number) value));
            } else if (value instanceof Boolean) {
                builder.append(value.toString());
            } else {
                Object wrapped = JSONObject.wrap(value);
                if (wrapped instanceof JSONObject || wrapped instanceof JSONArray) {
                    builder.append(wrapped.toString());
                } else {
                    builder.append(JSONObject.quote(value.toString()));
                }
            }
        } catch (JSONException e) {
            builder.append("null");
        }
    }
}
