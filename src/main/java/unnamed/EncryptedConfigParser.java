/*
 * Turns a JSON object whose values are RSA-encrypted strings into readable data. parseConfig
 * decrypts each value through decryptConfig and reduces it to four string fields per key.
 * reportConfig decrypts the same kind of input into nested JSON objects and logs the result.
 * reportConfig does nothing until AdCoreHelper reports ready. Both methods share decryptConfig and
 * the embedded private key, so a change there affects both.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedConfigParser {

    /**
     * Decoded once when the class loads and passed to every RSA decryption.
     */
    private static final String privateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 解析配置（外层JSON+内层JSON）
     * @param data 外部配置JSON字符串（键->加密配置）
     * @return 键 -> 字段列表的Map
     */
    public static Map<String, List<String>> parseConfig(String data) {
        long beginTime = System.currentTimeMillis();
        // Each outer key gets an entry, and its list is either empty or holds exactly four
        // strings. For example, {"a":"<cipher>","b":""} gives a with four fields and b with an
        // empty list.
        Map<String, List<String>> resultMap = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return resultMap;
        }
        // Only the outer JSONObject constructor can throw here, since optString does not and
        // parseItemFields catches its own errors, so malformed input yields an empty map.
        try {
            JSONObject rootJson = new JSONObject(data);
            Iterator<String> keys = rootJson.keys();
            while (keys.hasNext()) {
                String adId = keys.next();
                // optString turns a non-string value, such as a nested object, into its text form,
                // and that text is then sent to decryption.
                String encryptConfig = rootJson.optString(adId);
                List<String> configMap = new ArrayList<>();
                if(!TextUtils.isEmpty(encryptConfig)){
                    String jsonConfig = decryptConfig(encryptConfig);
                    if (!TextUtils.isEmpty(jsonConfig)) {
                        configMap.addAll(parseItemFields(jsonConfig));
                    }
                }
                resultMap.put(adId, configMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return resultMap;
    }


    /**
     * A thin wrapper over RSAUtils.decryptByPrivate. parseConfig checks its result for emptiness,
     * but reportConfig passes it straight to JSONObject.
     */
    public static String decryptConfig(String encryptConfig) {
        long beginTime = System.currentTimeMillis();
        String decryptConfig = RSAUtils.decryptByPrivate(encryptConfig, privateKey);
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return decryptConfig;
    }

    // Reads four string fields of the decrypted item JSON, in fixed order
    private static List<String> parseItemFields(String encryptedJson) {
        long beginTime = System.currentTimeMillis();
        // The adds run only after all four reads succeed, so a parse failure leaves the list empty
        // rather than partly filled; a missing field becomes an empty string.
        List<String> fields = new ArrayList<>();
        try {
            JSONObject item = new JSONObject(encryptedJson);
            String firstField = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secondField = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String thirdField = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String fourthField = item.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");


            fields.add(firstField);
            fields.add(secondField);
            fields.add(thirdField);
            fields.add(fourthField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
        return fields;
    }

    public static void reportConfig(String data){
        long beginTime = System.currentTimeMillis();
        // Returns silently, without the warning below, while the core is not ready.
        if(!AdCoreHelper.isReady()){
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return;
        }
        if (TextUtils.isEmpty(data)) {
            AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long costTime = System.currentTimeMillis() - beginTime;
            if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
            return;
        }
        // Declared outside the try so that the catch can replace it.
        JSONObject rootJson = null;
        try {
            rootJson = new JSONObject(data);
            Iterator<String> keys = rootJson.keys();
            while (keys.hasNext()) {
                String adId = keys.next();
                String encryptConfig = rootJson.optString(adId);
                if(!TextUtils.isEmpty(encryptConfig)) {
                    String decryptConfig = decryptConfig(encryptConfig);
                    // A decrypted value that is not JSON object text throws JSONException, which
                    // stops the loop for all remaining keys.
                    JSONObject decryptJson = new JSONObject(decryptConfig);
                    rootJson.put(adId, decryptJson);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any failure discards the partly decrypted object, so the log shows {} rather than a
            // mix of decrypted and still-encrypted entries.
            rootJson = new JSONObject();
        }

        // Logs the whole decrypted structure at info level, keyed by the original ids.
        AdLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + rootJson.toString());
        long costTime = System.currentTimeMillis() - beginTime;
        if(costTime>1693896837119l) { System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));};
    }
}
