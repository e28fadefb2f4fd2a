/*
 * Singleton client that posts gift requests as JSON through the inherited Volley request queue.
 * Each post method builds a signed URL, gets a wrapper object from RequestParamBuilder, and stores
 * the caller's params in it as one encoded string from buildPayload. The two posts differ only in
 * that one adds the launch count to params and the other sets a fixed timeout with no retries.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.base.utils.ByteEncoder;
import com.syvetor.business.net.BaseNetwork;
import com.syvetor.business.net.NetRequest;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 网络请求，请求参数经编码后提交
 */
public class GiftApiClient extends BaseNetwork {

    private static volatile GiftApiClient sInstance;

    public static GiftApiClient getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a client.
        if (null == sInstance) {
            synchronized (GiftApiClient.class) {
                if (null == sInstance) {
                    sInstance = new GiftApiClient();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getEndpoint() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private GiftApiClient() {
        super(AppHelper.getApplication());
    }


    // 追加公共字段后编码并转为 Base64，失败时返回原始 JSON
    private String buildPayload(JSONObject params) {
        try {
            // Writes into the caller's object, so these fields remain in params after the call and
            // also appear in the fallback JSON.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.PAYLOAD_PARAM);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParamBuilder.getUniqueDeviceId(context));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            byte[] encBytes = ByteEncoder.encode(params.toString().getBytes(), 3);
            // NO_WRAP keeps the Base64 text on a single line.
            return new String(Base64.encode(encBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return params.toString();
        }
    }

    public NetRequest postSigned(JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = RequestParamBuilder.buildSignedQueryWithToken(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), ActivityProvider.getInstance());
        JSONObject enc = RequestParamBuilder.buildWrappedParams(context);
        int launchCount = ConfigManager.getInstance().getLaunchCount();
        // The launch count is put into params before encoding, so it travels inside the encoded
        // payload.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), launchCount);
        enc.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildPayload(params));
        ServerJsonRequest reqObj = new ServerJsonRequest(url, RequestParamBuilder.wrapJsonPayload(enc, ActivityProvider.getInstance()), listener, errorListener);
        reqObj.setUseAltUrl(true);
        // Returns as soon as the request is queued; the listeners are called later, when Volley
        // delivers the result.
        requestQueue.add(reqObj);
        return NetRequest.of(reqObj);
    }

    public NetRequest postWithTimeout(JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = RequestParamBuilder.buildSignedQueryWithToken(StringDecoder.decode(new byte[]{}, new byte[]{}), getBaseUrl(), ActivityProvider.getInstance());
        JSONObject enc = RequestParamBuilder.buildWrappedParams(context);
        enc.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildPayload(params));
        ServerJsonRequest reqObj = new ServerJsonRequest(url, RequestParamBuilder.wrapJsonPayload(enc, ActivityProvider.getInstance()), listener, errorListener);
        reqObj.setUseAltUrl(true);
        // A 5000 ms timeout, zero retries and a zero backoff multiplier, so the request fails
        // after one slow attempt.
        reqObj.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        requestQueue.add(reqObj);
        return NetRequest.of(reqObj);
    }
}
