/*
 * Wraps a message whose content is a JSON string, adding numbered constants for the msgType handed
 * to BaseMessage and a method that reads an integer status code from an object nested inside that
 * JSON.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessage extends BaseMessage {
    /**
     * Type codes 1 through 16, passed as msgType to the constructors.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;

    public JsonMessage() {
    }

    public JsonMessage(int msgType) {
        super(msgType);
    }

    public JsonMessage(int msgType, Object msgContent) {
        super(msgType, msgContent);
    }

    /**
     * 获取响应状态码
     *
     * @return 状态码
     */
    public Integer getStatusCode() {
        // Returns null when the content is not valid JSON or either key is missing, since org.json
        // getJSONObject and getInt throw JSONException in those cases.
        try {
            // The content must be a String; any other type throws ClassCastException, which this
            // catch does not cover.
            JSONObject jObj = new JSONObject((String) getMsgContent());
            JSONObject status = jObj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (status != null) {
                return status.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
