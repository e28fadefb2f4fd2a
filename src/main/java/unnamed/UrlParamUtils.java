/*
 * Merges a map of query parameters into a URL. A key already present with a non-empty value is
 * rewritten in place by a regex substitution. Keys that are absent or empty are collected and
 * appended in one Uri.Builder pass at the end. The presence check reads the URL as first parsed,
 * not as changed by earlier substitutions.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import com.syvetor.vipgift.StringDecoder;

public class UrlParamUtils {
    public static String appendParams(String url, Map<String, String> params) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        // HashMap keeps no order, so appended parameters may appear in any order.
        Map<String, String> newParams = new HashMap<>();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            // A key present with an empty value counts as missing and is appended again rather
            // than replaced.
            if (TextUtils.isEmpty(uri.getQueryParameter(key))) {
                newParams.put(key, entry.getValue());
            } else {
                url = replaceParamValue(url, key, entry.getValue());
            }
        }

        if (newParams.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    /**
     * paramName is placed into the pattern without quoting, so regex characters in it change what
     * matches. The replacement quotes both name and value, so "$" and "\" are copied literally,
     * and a null value becomes "null".
     */
    private static String replaceParamValue(String url, String paramName, String paramValue) {
        long startTime = System.currentTimeMillis();
        // An empty url or name returns url unchanged.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
            url = url.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}) + paramName
                    + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Matcher.quoteReplacement(paramName) + StringDecoder.decode(new byte[]{}, new byte[]{})
                            + Matcher.quoteReplacement(String.valueOf(paramValue)));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }
}
