/*
 * Parses the data as JSON and, when its action field equals the action name from StringDecoder,
 * starts the launch activity held in AdCore's params as a new task and reports the data as handled
 * so the chain stops here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class ActivityHandler extends BaseHandler {

    @Override
    public boolean doHandle(Context context, String data) {
        long startTime = System.currentTimeMillis();
        boolean launched = false;
        try {
            // Malformed JSON throws here and the catch below swallows it, so the result stays
            // false and BaseHandler passes the data to the next handler.
            JSONObject json = new JSONObject(data);
            String action = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // A matching action counts as handled even when params or the launch activity is
                // null, so the chain stops without starting anything.
                if (com.telmeno.core.adcore.core.AdCore.getParams() != null && com.telmeno.core.adcore.core.AdCore.getParams().getLaunchActivity() != null) {
                    Intent intent = new Intent(context, com.telmeno.core.adcore.core.AdCore.getParams().getLaunchActivity());
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, since the caller's context may be an application or
                    // service.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                launched = true;
            }
        } catch (Exception e) {
            // 忽略异常，返回未处理
        }

        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return launched;
    }

}
