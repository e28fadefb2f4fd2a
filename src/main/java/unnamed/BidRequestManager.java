/*
 * Builds a bid request from app, device and network data, serializes it to JSON and posts it
 * through the shared network client. The parsed reply or the error message is handed to the
 * caller's callback. requestBid fills a BidRequest2 in the order impression, app, device, then
 * sends it, and the Volley listeners route the outcome to onBidSuccess or onBidError. The result
 * arrives only through the callback, never as a return value.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidRequestManager extends BaseNetClient {

    /**
     * Reading InstanceHolder.INSTANCE triggers that class's initialization on first use, so the
     * JVM creates the single instance once, even under concurrent calls.
     */
    public static BidRequestManager getInstance() {
        long _st = System.currentTimeMillis();
        BidRequestManager instance = InstanceHolder.INSTANCE;
        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    private BidRequestManager() {
        // The context comes from AdCoreHelper and is read only once, when the singleton is built.
        super(AdCoreHelper.getContext());
    }

    public final void requestBid(String appId, String placementId, String sdkToken, final NetCallback<BidResponse> callback) {
        final long _ft0_ = System.currentTimeMillis();
        BidRequest2 bidRequest = new BidRequest2();
        BidRequest2.Impression imp = new BidRequest2.Impression();
        imp.placementId = placementId;
        imp.displayManager = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.displayManagerVer = StringDecoder.decode(new byte[]{}, new byte[]{});
        imp.bidFloorCur = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Exactly one impression is sent per request, and it carries the caller's placement id.
        List<BidRequest2.Impression> list = new ArrayList<>();
        list.add(imp);
        bidRequest.impressions = list;
        BidRequest2.App app = new BidRequest2.App();
        app.id = appId;
        app.appVersion = AppUtils.getAppVersionName();
        app.bundleId = AppUtils.getAppPackageName();
        // Orientation, and below it deviceType, are sent as fixed codes rather than read from the
        // device.
        app.orientation = 1;
        app.appName = AppUtils.getAppName();
        bidRequest.app = app;
        BidRequest2.Device device = new BidRequest2.Device();
        device.userAgent = DeviceInfoUtils.getWebUserAgent();
        device.deviceType = 1;
        device.brand = android.os.Build.BRAND;
        device.make = android.os.Build.MANUFACTURER;
        device.model = android.os.Build.MODEL;
        device.osName = StringDecoder.decode(new byte[]{}, new byte[]{});
        device.osVersion = android.os.Build.VERSION.RELEASE;
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The operator string is matched in two steps. Its hashCode picks a candidate constant,
        // then equals confirms it, so a string that only collides on hash is not taken. sv records
        // the match as 0, 1 or 2.
        String opt = PhoneUtils.getSimOperatorByMnc();
        int sv = -1;
        switch (opt.hashCode()) {
            case 618558396:
                if (opt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sv = 2;
                    break;
                }
                break;
            case 618596989:
                if (opt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sv = 0;
                    break;
                }
                break;
            case 618663094:
                if (opt.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sv = 1;
                    break;
                }
                break;
            default:
                break;
        }
        // With no match, sv stays -1 and mccmnc stays null, so fastjson leaves that key out of the
        // request.
        switch (sv) {
            case 0:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                device.mccmnc = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        // Connection codes are ethernet 101, wifi 100, 2G 2, 3G 3 and 4G 4; any other network type
        // stays 0.
        int connectiontype = 0;
        NetworkUtils.NetworkType nt = NetworkUtils.getNetworkType();
        if (nt == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectiontype = 101;
        } else if (nt == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectiontype = 100;
        } else if (nt == NetworkUtils.NetworkType.NETWORK_2G) {
            connectiontype = 2;
        } else if (nt == NetworkUtils.NetworkType.NETWORK_3G) {
            connectiontype = 3;
        } else if (nt == NetworkUtils.NetworkType.NETWORK_4G) {
            connectiontype = 4;
        }
        device.connectionType = connectiontype;
        // Each raw identifier is hashed right after it is read, so every md5 field matches the
        // value sent beside it.
        device.imei = DeviceInfoUtils.getImei(AdCoreHelper.getContext());
        device.imeiMd5 = HashUtils.hashString(device.imei);
        device.oaid = AdCoreHelper.getDeviceIds().getOaid();
        device.oaidMd5 = HashUtils.hashString(device.oaid);
        device.dpid = DeviceInfoUtils.getDeviceId(AdCoreHelper.getContext());
        device.dpidMd5 = HashUtils.hashString(device.dpid);
        device.screenHeightPx = ScreenUtils.getScreenHeight();
        device.screenWidthPx = ScreenUtils.getScreenWidth();
        bidRequest.device = device;
        bidRequest.sdkToken = sdkToken;

        // The path and query pieces are decoded at call time and joined to the base host by
        // NetUtils.buildUrl.
        String url = NetUtils.buildUrl(NetUtils.getBaseHost(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // The fastjson string is re-parsed into an org.json JSONObject because the request
            // builder takes that type. If this throws, the call ends with no request sent and no
            // callback made.
            JSONObject reqObj = new JSONObject(JSON.toJSONString(bidRequest));
            ((NetRequest) NetRequest.requestBuilder(context).url(url)
                    .json(reqObj)
                    .method(1)
                    .success((Response.Listener<JSONObject>) response -> onBidSuccess(callback, response))
                    .fail((Response.ErrorListener) error -> {
                        // Volley calls this listener with the error; method(1) above selects POST
                        // in Volley's method codes.
                        onBidError(callback, error);
                    })
                    .build()).request();
        } catch (JSONException e) {
        }
        // This timing covers only building and queueing the request, not the network round trip,
        // which finishes later on the listeners.
        long _cost = System.currentTimeMillis() - _ft0_;
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs on the Volley success path: the JSONObject is turned back into a string and bound to
     * BidResponse by fastjson before it reaches the callback.
     */
    private static void onBidSuccess(NetCallback callback, JSONObject response) {
        long _et = System.currentTimeMillis();
        callback.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
        long _cost = System.currentTimeMillis() - _et;
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the error's message text reaches the callback, and it is null when the Volley error
     * carries no message.
     */
    private static void onBidError(NetCallback callback, VolleyError error) {
        long _et = System.currentTimeMillis();
        callback.onFail(error.getMessage());
        long _cost = System.currentTimeMillis() - _et;
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected String getRequestTag() {
        long _et = System.currentTimeMillis();
        long _cost = System.currentTimeMillis() - _et;
        if (_cost > 1693896838159L) {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Holds the instance in a nested class so that construction waits until getInstance first
     * touches it.
     */
    private static class InstanceHolder {
        private static final BidRequestManager INSTANCE = new BidRequestManager();
    }
}
