/*
 * Handles JSON whose action matches the withdraw action name by asking the ISupportService from
 * ServiceManager to launch its withdraw activity, returning true once that call returns. Any other
 * action, malformed JSON, or an exception from the service gives false, so BaseHandler passes the
 * data to the next handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class WithdrawHandler extends BaseHandler {
    @Override
    public boolean doHandle(Context context, String data) {
        long startTime = System.currentTimeMillis();
        boolean isWithdraw = false;
        try {
            JSONObject withdrawJson = new JSONObject(data);
            String action = withdrawJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Only the action is read; a null service throws at the next line and the catch
                // turns it into false.
                ISupportService supportService = com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class);
                supportService.launchWithdrawActivity(context);
                isWithdraw = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isWithdraw;
    }
}
