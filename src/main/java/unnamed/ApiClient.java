/*
 * Sends account, payment, binding and device requests to the server over Volley through a single
 * lazily created, process-wide client. Each public method follows the same path: it builds a
 * signed query URL with a token via RequestParamBuilder, fills a JSON payload on top of base
 * params, wraps it for the current test mode, and queues a ServerJsonRequest on the inherited
 * requestQueue. The first three methods target getEndpoint() and the rest target the inherited
 * getUrl(). JSON keys, path fragments and one charset name are decoded at call time by
 * StringDecoder.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.Response;
import com.syvetor.base.utils.ByteEncoder;
import com.syvetor.business.net.BaseNetwork;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/**
 * Shares the inherited context and requestQueue across every request method; callers reach it only
 * through getInstance().
 */
public class ApiClient extends BaseNetwork {

    /**
     * Volatile so a thread that sees a non-null reference in the unlocked check also sees the
     * fully constructed client.
     */
    private static volatile ApiClient instance;

    /**
     * Private so getInstance() is the only way to create it; the application context passed up
     * outlives any single screen.
     */
    private ApiClient() {
        super(AppHelper.getApplication());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the client exists, and the inner
     * check stops two threads that both saw null from each building a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getEndpoint() {
        // Base address for requestWithPayload, requestWithoutParams and bindAlipay; the other
        // methods use the inherited getUrl() instead.
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public NetRequest requestWithPayload(LoginResult loginResult,
                                          Response.Listener<JSONObject> listener,
                                          Response.ErrorListener errorListener) throws Exception {

        // The decoded path and the endpoint are combined into a signed, token-bearing query; test
        // mode is read again when the body is wrapped below.
        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), RequestConfig.isTestMode());

        // Android's JSONObject.put with a null value removes the key, so any null LoginResult
        // field is left out of the body rather than sent as null.
        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.accountId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.userName);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.payAmount);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.productId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.channel);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.quantity);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.remark);

        // Wrapping happens only after all fields are put, so every field lands inside the wrapped
        // body.
        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        // The alternate-URL flag is set before the request is queued, because once added Volley
        // may dispatch it on its own threads.
        req.setUseAltUrl(true);
        requestQueue.add(req);
        // The returned handle wraps a request that is already queued; a JSONException from any put
        // above is thrown before queueing, so nothing is sent in that case.
        return NetRequest.of(req);
    }

    public NetRequest requestWithoutParams(Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) throws Exception {

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        // Sends the base params alone, wrapped the same way as the other bodies.
        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest bindAlipay(AlipayAuthBean alipayAuthBean,
                                 Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) throws Exception {

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getEndpoint(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        // Both Alipay identifiers go into the base payload under decoded keys.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), alipayAuthBean.aliOpenId);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), alipayAuthBean.aliUserId);

        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestWithUserId(LoginResult loginResult,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) throws Exception {

        // Uses getUrl() rather than getEndpoint(), as do all the methods below.
        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getUrl(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        // Only the productId of the LoginResult is sent here.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loginResult.productId);

        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestWithAppId(Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) throws Exception {

        // The unique device id is spliced between two decoded fragments to form the path before
        // signing.
        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + RequestParamBuilder.getUniqueDeviceId(AppHelper.getApplication()) + StringDecoder.decode(new byte[]{}, new byte[]{}),
                getUrl(), RequestConfig.isTestMode());

        // A null body is passed, so this request carries its data only in the URL.
        ServerJsonRequest req = new ServerJsonRequest(url, null, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestWithDeviceInfo(Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener) throws Exception {

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getUrl(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        // Device, account and flag fields are best-effort: a failure inside this block does not
        // stop the request.
        try {
            String imei = DeviceUtils.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                // getBytes() uses the platform default charset, so the encoded bytes depend on it
                // for non-ASCII IMEIs.
                byte[] raw = imei.getBytes();
                byte[] enc = ByteEncoder.encode(raw, 3);
                // NO_WRAP keeps the Base64 text free of line breaks; an empty or null IMEI skips
                // this field entirely.
                payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(Base64.encode(enc, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            // A null account id drops its key from the payload instead of failing.
            String accountId = ServiceHub.getInstance().getAccountService().getAccountId();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigManager.getInstance().isPendingFlag());
        } catch (Exception e) {
            // The exception is only printed: if getImei throws, the IMEI, account id and flag are
            // all missing, yet the request still goes out with the base params.
            e.printStackTrace();
        }

        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestPlain(Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) throws Exception {

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getUrl(), RequestConfig.isTestMode());

        // Starts from wrapBaseParams(context, false) instead of buildBaseParams, unlike most
        // methods here.
        JSONObject payload = RequestParamBuilder.wrapBaseParams(context, false);
        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestWithValue(String value,
                                      Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) throws Exception {

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getUrl(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.buildBaseParams(context);
        // A null value removes the key, so the body then holds only base params.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }

    public NetRequest requestWithIntValue(int value,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) throws Exception {

        // The unique id is obtained before the URL is built, so its lookup runs even if URL
        // construction throws.
        String deviceId = AppHelper.getOrCreateUniqueId();

        String url = RequestParamBuilder.buildSignedQueryWithToken(
                StringDecoder.decode(new byte[]{}, new byte[]{}), getUrl(), RequestConfig.isTestMode());

        JSONObject payload = RequestParamBuilder.wrapBaseParams(context, false);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
        // The int is stored as a JSON number, not a string.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);

        JSONObject body = RequestParamBuilder.wrapJsonPayload(payload, RequestConfig.isTestMode());

        ServerJsonRequest req = new ServerJsonRequest(url, body, listener, errorListener);
        req.setUseAltUrl(true);
        requestQueue.add(req);
        return NetRequest.of(req);
    }
}
