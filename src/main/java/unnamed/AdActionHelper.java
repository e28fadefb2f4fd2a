/*
 * Routes an ad click payload, a JSON string, to whatever can handle it. handleAction first reads
 * an optional nested object from it. From that object it may update the core fallback URL and the
 * statistics source. When a flag is set and launch parameters exist, it also starts the configured
 * launch activity. It then offers the raw JSON to two static methods resolved by reflection at
 * class load, in a fixed order, and passes it to IntentHandlerChain only if neither returns true.
 * The other static helpers copy values into Intent extras or build a JSON payload string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.statistics.StatisticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles ad click actions: first via optional handlers looked up by reflection,
 * then via the built-in handler chain.
 */
public class AdActionHelper {

    /**
     * Resolved once in the static initializer and left null if the class or method lookup fails;
     * handleAction skips it when null.
     */
    private static Method primaryMethod;
    /**
     * Tried only when primaryMethod is null, throws, or returns false.
     */
    private static Method fallbackMethod;
    static {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            primaryMethod = cls.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), Context.class,
                    String.class);
        } catch (Exception e) {
            // ignore
        }

        // Each lookup has its own try block, so failing to resolve the primary method does not
        // stop the fallback from resolving.
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[] {}, new byte[] {}));
            fallbackMethod = cls.getMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), Context.class,
                    String.class);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void handleAction(Context context, String json) {
        var startTime = System.currentTimeMillis();
        JSONObject jsonObject = null;
        try {
            // Invalid JSON or any other failure in this block is swallowed by the catch below, and
            // the dispatch steps that follow still run with the original string.
            jsonObject = new JSONObject(json).optJSONObject(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (jsonObject != null) {
                String fallbackUrl = jsonObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    AdCoreHelper.setFallbackUrl(fallbackUrl);
                }
                StatisticsHelper.updateSource(jsonObject.optString(StringDecoder.decode(new byte[] {},
                        new byte[] {})));
                boolean startApp = jsonObject.optBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        false);
                // The flag defaults to false when absent, and the activity starts only if
                // getParams() and its launch activity are both non-null.
                if (startApp && AdCoreHelper.getParams() != null &&
                        AdCoreHelper.getParams().getLaunchActivity() != null) {
                    Intent intent = new Intent(context,
                            AdCoreHelper.getParams().getLaunchActivity());
                    // NEW_TASK is needed because context may not be an Activity, and starting an
                    // activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {}

        boolean handled = false;

        try {
            if (null != primaryMethod) {
                // The reflected method is called statically (null receiver) with (Context,
                // String). A null or non-boolean return makes the cast throw, which is caught and
                // leaves handled false.
                handled = (boolean) primaryMethod.invoke(null, context, json);
            }
        } catch (Exception e) {}

        if (!handled) {
            try {
                if (fallbackMethod != null) {
                    handled = (boolean)fallbackMethod.invoke(null, context, json);
                }
            } catch (Exception e) {}
        }

        if (!handled) {
            // The chain's boolean result is not used here.
            IntentHandlerChain.dispatch(context, json);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public static void putJsonExtra(Intent intent, JSONObject jsonObject) {
        var startTime = System.currentTimeMillis();
        // A null intent or JSON object leaves the intent untouched.
        if (null == intent || null == jsonObject) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837258L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }
        // optString returns an empty string for a missing key, so once both arguments are non-null
        // an extra is always written.
        intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                jsonObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {})));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public static void putStringExtras(Intent intent, String fallbackUrl, String channelJson) {
        var startTime = System.currentTimeMillis();
        // The fallback URL is required. The channel JSON extra below is added only when it is
        // non-empty.
        if (null == intent || TextUtils.isEmpty(fallbackUrl)) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837258L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return;
        }

        intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), fallbackUrl);
        if (!TextUtils.isEmpty(channelJson)) {
            intent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), channelJson);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public static String buildPayload(String link, String namespace) {
        var startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), link);

            // If namespace is not valid JSON, the JSONException is printed and the returned string
            // carries only the link entry.
            JSONObject channelConfig = new JSONObject(namespace);
            json.put(StringDecoder.decode(new byte[] {}, new byte[] {}), channelConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = json.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
