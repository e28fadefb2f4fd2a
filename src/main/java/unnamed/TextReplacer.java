/*
 * Rewrites placeholder patterns in text with a channel id or the app's label, and maps numeric
 * channel codes to fixed strings. resolveChannelId works out the id once from AdCore and caches it
 * in a static field, which replaceInView and replaceInString then reuse. replacePackagePlaceholder
 * caches the label from AppUtils2 in the same way. mapChannelCode and isVipChannel classify
 * numbers by fixed ranges and share the 14000 to 14499 range. The caches are plain static fields
 * with no locking, so concurrent first calls may each compute the value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCore;

public class TextReplacer {
    /**
     * replaceAll treats this as a regular expression, not literal text.
     */
    public static final String channelPlaceholderRegex =
        StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Public and writable; any non-empty value stored here is returned by resolveChannelId without
     * consulting AdCore.
     */
    public static String cachedChannelId;

    public static final String packagePlaceholderRegex =
        StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled by the first replacePackagePlaceholder call that gets past the guard, then reused for
     * the life of the process.
     */
    private static String cachedPackageName;

    public static String mappedCode15100 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mappedCode14000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mappedCode15000 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mappedCodeDefault = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static String mappedCode17400 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void replaceInView(TextView view) {
        long startTime = System.currentTimeMillis();
        if (view == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        CharSequence text = view.getText();
        // Only text stored as a plain String is rewritten; a Spanned or other CharSequence is left
        // as is, which keeps its styling.
        if (text instanceof String) {
            String content = (String) text;
            content = content.replaceAll(channelPlaceholderRegex, resolveChannelId());
            view.setText(content);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static String replaceInString(String input) {
        long startTime = System.currentTimeMillis();
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(input)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return input;
        }
        String result = input.replaceAll(channelPlaceholderRegex, resolveChannelId());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String resolveChannelId() {
        long startTime = System.currentTimeMillis();
        // An empty cached value counts as missing, so an empty result is recomputed on every call.
        if (!TextUtils.isEmpty(cachedChannelId)) {
            String cached = cachedChannelId;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return cached;
        }

        String rawId = AdCore.getChannel();
        String finalId = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A null params object gives an empty dev code, which falls through to the channel
        // comparison.
        String devCode = AdCore.getParams() != null ? AdCore.getParams().getAdChannelId() : "";
        // A configured id from the ad core takes precedence over the channel-based default
        if (!TextUtils.isEmpty(devCode)) {
            finalId = devCode;
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(rawId)) {
            finalId = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The result is cached whichever branch produced it, so later AdCore changes are not seen.
        cachedChannelId = finalId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return finalId;
    }

    public static String replacePackagePlaceholder(Context context, String input) {
        long startTime = System.currentTimeMillis();
        // Returns before touching the cache, so a null context or empty input never fills
        // cachedPackageName.
        if (context == null || TextUtils.isEmpty(input)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return input;
        }
        // If the label lookup comes back empty, the same lookup runs again on the next call.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = AppUtils2.getAppLabelByPackage(context, context.getPackageName());
        }
        String result = input.replaceAll(packagePlaceholderRegex, cachedPackageName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static String mapChannelCode(String channelCode) {
        long startTime = System.currentTimeMillis();
        String result = channelCode;
        // Null, empty or whitespace-only codes skip parsing and come back unchanged.
        if (!StringUtils.isTrimEmpty(channelCode)) {
            try {
                // parseInt does not trim, so " 14000" throws, the exception is caught, and the
                // input is returned unchanged.
                int code = Integer.parseInt(channelCode);
                // The ranges do not overlap, so their order does not change results. For example,
                // "15050" falls only into 15000 to 15099 and gives mappedCode15000, while "16000"
                // matches no range and is returned as given.
                if (14000 <= code && code <= 14499) {
                    result = mappedCode14000;
                } else if (15100 <= code && code <= 15999) {
                    result = mappedCode15100;
                } else if (-1 <= code && code <= 1499) {
                    result = mappedCodeDefault;
                } else if (15000 <= code && code <= 15099) {
                    result = mappedCode15000;
                } else if (17400 <= code && code <= 17499) {
                    result = mappedCode17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public static boolean isVipChannel() {
        long startTime = System.currentTimeMillis();
        boolean isVip = false;
        int channelId;
        try {
            // A null channel also raises NumberFormatException, so it reports false just as a
            // non-numeric channel does.
            channelId = Integer.valueOf(AdCore.getChannel()).intValue();
        } catch (NumberFormatException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837272L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Only 14000 to 14499 counts as VIP, the same range that mapChannelCode sends to
        // mappedCode14000.
        if (14000 <= channelId && channelId <= 14499) {
            isVip = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837272L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isVip;
    }
}
