/*
 * Accepts JSON whose action matches the dialog action name and which carries a nested parameter
 * object, reads an int and three strings from it, and asks the ISupportService from ServiceManager
 * to launch a general dialog with the type, URL and a SceneAdPath of scene and ad ID. It returns
 * true only after that launch call returns. Another action, a missing parameter object, or any
 * exception, including one thrown by the service, leaves false so BaseHandler passes the data
 * along the chain.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.ISupportService;

import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class DialogHandler extends BaseHandler {
    @Override
    public boolean doHandle(Context context, String data) {
        long startTime = System.currentTimeMillis();
        boolean isShowDialog = false;
        try {
            JSONObject showDialogJson = new JSONObject(data);
            String action = showDialogJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                JSONObject dialogParams = showDialogJson.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (dialogParams != null) {
                    // Absent keys give 0 and "", so the dialog can be launched with type 0 and
                    // empty URL or IDs.
                    int dialogType = dialogParams.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String dialogUrl = dialogParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String sceneID = dialogParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String adId = dialogParams.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SceneAdPath sceneAdPath = new SceneAdPath(sceneID, adId);
                    // A null service would throw at the next line; the catch turns that into a
                    // printed stack trace and a false result.
                    ISupportService supportService = com.telmeno.core.base.services.ServiceManager.getService(ISupportService.class);
                    supportService.LaunchGeneralDialog(context, dialogType, dialogUrl, sceneAdPath);
                    isShowDialog = true;
                }
            }
        } catch (Exception dialogEx) {
            dialogEx.printStackTrace();
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isShowDialog;
    }
}
