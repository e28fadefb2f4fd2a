/*
 * Starts a WeChat payment from a server-supplied AppWXPayBean and turns WeChat responses into a
 * (status, message) pair. startPay registers the caller's PayCallback on the shared WxPayManager
 * before sending the PayReq. On each local failure it reports status 3 through that callback and
 * then clears it. parseResult maps a BaseResp to status 0 (success), 1 (cancelled), 2
 * (communication error) or 3 (other). postPayEvent broadcasts a status and message as a PayEvent
 * on the default EventBus.
 */
package com.syvetor.business.pay;

import android.app.Activity;
import android.util.Pair;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.pay.wxpay.PayCallback;
import com.syvetor.business.pay.wxpay.WxPayManager;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayUtils {
    public static void startPay(final Activity activity, AppWXPayBean wxPayInfo, PayCallback callback) {
        IWXAPI mWXApi = WXAPIFactory.createWXAPI(activity, wxPayInfo.appId, false);
        // getWXAppSupportAPI reports the API level supported by the installed WeChat app. Only
        // levels at or above the threshold below take the payment path.
        int wxSdkVersion = mWXApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x22000001) {
            // The callback is stored before sendReq so it is already in place when the
            // asynchronous pay response comes back.
            WxPayManager.getInstance().setCallback(callback);
            PayReq request = new PayReq();
            request.appId = wxPayInfo.appId;
            request.partnerId = wxPayInfo.partnerId;
            request.prepayId = wxPayInfo.prepayId;
            request.packageValue = wxPayInfo.packageStr;
            request.nonceStr = wxPayInfo.nonceStr;
            request.timeStamp = wxPayInfo.timestamp;
            request.sign = wxPayInfo.sign;
            boolean isSuccess = mWXApi.sendReq(request);
            // sendReq returns false when the request could not be handed to WeChat. In that case
            // no response will arrive, so failure is reported here at once.
            if (!isSuccess) {
                WxPayManager.getInstance().getCallback().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
                WxPayManager.getInstance().setCallback(null);
            }
        } else {
            // The installed WeChat is too old. The code reports status 3 through the manager's
            // callback, clears it and shows a toast, without sending any request.
            WxPayManager.getInstance().getCallback().onResult(Pair.create(3, StringDecoder.decode(new byte[]{}, new byte[]{})));
            WxPayManager.getInstance().setCallback(null);
            ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A response whose type is not COMMAND_PAY_BY_WX keeps the defaults: status 3 and the initial
     * decoded text.
     */
    public static Pair<Integer, String> parseResult(BaseResp wxResp) {
        String resultStr = StringDecoder.decode(new byte[]{}, new byte[]{});
        int payStatus = 3;
        if (wxResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (wxResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                    payStatus = 1;
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    resultStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                    payStatus = 2;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    resultStr = StringDecoder.decode(new byte[]{}, new byte[]{});
                    payStatus = 0;
                    break;
                // ERR_AUTH_DENIED and every unlisted error code share the fallback branch with
                // status 3.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    // WeChat's own errStr is preferred when it is non-null and non-empty. For
                    // example, ERR_AUTH_DENIED with an empty errStr yields status 3 with the
                    // decoded default text.
                    resultStr = (wxResp.errStr != null && !"".equals(wxResp.errStr)) ? wxResp.errStr : StringDecoder.decode(new byte[]{}, new byte[]{});
                    payStatus = 3;
                    break;
            }
        }
        return Pair.create(payStatus, resultStr);
    }

    /**
     * The status and message are copied into a new PayEvent. Subscribers receive it on the thread
     * their EventBus thread mode dictates.
     */
    public static void postPayEvent(int status, String msg) {
        PayEvent event = new PayEvent();
        event.code = status;
        event.message = msg;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
