/*
 * Turns JSON with the web action and a nested params object into an explicit Intent for
 * CommonWebViewActivity, copying params fields into extras under keys from StringDecoder, and
 * starts it as a new task. Scene and ad IDs feed both extras and a SceneAdPath, from which
 * StatisticsHelper derives an origin ID together with the jump URL. The whole params object and
 * the jump URL are also handed to AdActionHelper. The result is true only once startActivity
 * returns; anything else leaves false so the chain continues.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.web.CommonWebViewActivity;
import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class WebPageHandler extends BaseHandler {
    @Override
    public boolean doHandle(Context context, String data) {
        long startTime = System.currentTimeMillis();
        boolean isWebPage = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String action = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Params are read before the action check, but both the action match and a non-null
            // params object are required.
            JSONObject webParams = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && webParams != null) {
                // optInt yields 0 when the key is absent, which sends the data down the else
                // branch below.
                int webStyle = webParams.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent webIntent = new Intent();
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webStyle);
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String jumpUrl = webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), jumpUrl);
                // The second optBoolean argument is used when the key is missing or not a boolean,
                // so payloads that omit a flag get true here and false in the next lines; changing
                // a default changes behaviour for such payloads.
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
                // Read once and reused both as plain extras and to build the SceneAdPath for the
                // origin lookup.
                String sceneID = webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String adId = webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), sceneID);
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
                // The origin ID depends on both the jump URL and the scene path, so it must be
                // computed after both are known.
                String originSceneAdId = com.telmeno.core.statistics.StatisticsHelper.getOriginSceneAdId(jumpUrl, new SceneAdPath(sceneID, adId));
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), originSceneAdId);
                // setFlags replaces any flags set before it, so later flags must be added with
                // addFlags; NEW_TASK is needed when context is not an Activity.
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without a default, optBoolean returns false when the key is missing.
                webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), webParams.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})));
                AdActionHelper.putJsonExtra(webIntent, webParams);
                AdActionHelper.putStringExtras(webIntent, StringDecoder.decode(new byte[]{}, new byte[]{}), jumpUrl);
                // Both branches open the same activity; style 1 only adds two extra booleans set
                // to false.
                if (webStyle == 1) {
                    webIntent.setClass(context, CommonWebViewActivity.class);
                    webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    webIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } else {
                    webParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    webIntent.setClass(context, CommonWebViewActivity.class);
                }
                // An exception here, such as the activity failing to start, is caught below and
                // leaves the result false.
                context.startActivity(webIntent);
                isWebPage = true;
            }
        } catch (Exception webEx) {
            webEx.printStackTrace();
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isWebPage;
    }
}
