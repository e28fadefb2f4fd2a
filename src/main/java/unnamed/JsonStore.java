/*
 * Persists one JSONObject as a string under a fixed key in its own SharedPrefs file; loadJson
 * parses what saveJson last wrote.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCoreHelper;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {
    private final SharedPrefs store = new SharedPrefs(AdCoreHelper.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Returns a new empty JSONObject when nothing is stored, but null when the stored text is not
     * valid JSON, because the exception is only printed.
     */
    public JSONObject loadJson() {
        long start = System.currentTimeMillis();
        String jsonString = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject json = null;
        if (TextUtils.isEmpty(jsonString)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return json;
    }

    /**
     * Serializes with toString and overwrites the previous value; a null json throws
     * NullPointerException.
     */
    public void saveJson(JSONObject json) {
        long start = System.currentTimeMillis();
        store.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), json.toString());
        long end = System.currentTimeMillis();
        if (end - start > 1693896837348L) {
            System.out.println(end - start + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
