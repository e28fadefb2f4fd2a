/*
 * Runs a WeChat sign-in: showLogin opens a dialog whose button closes it and sends a SendAuth
 * request, while showAuth sends the request with no dialog. When WeChat is not installed or the
 * request is not sent, the callback gets an unavailable message instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat login: a dialog whose button sends a WeChat SendAuth request, or the request alone for an authorization. */
public class LoginDialogHelper {

    public static void showLogin(final Activity activity, final AppCallback appCallback) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.login_dialog_weixin);
        dialog.setOnCancelListener(d -> appCallback.onStart());
        dialog.findViewById(R.id.login_weixin_button).setOnClickListener(v -> {
            dialog.dismiss();
            sendAuth(activity, appCallback);
        });
        dialog.show();
    }

    public static void showAuth(Activity activity, AppCallback appCallback) {
        sendAuth(activity, appCallback);
    }

    private static void sendAuth(Activity activity, AppCallback appCallback) {
        // The API object is made for each request from the app's WeChat id, with signature
        // checking off through the false argument.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_APP_ID, false);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode(new byte[]{}, new byte[]{});
        req.state = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Installation is tested first, so sendReq is never tried without the app.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            // the request went nowhere: not logged in
            appCallback.onMessage(activity.getString(R.string.login_weixin_unavailable));
        }
    }
}
