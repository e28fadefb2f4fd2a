/*
 * Requests a server-to-server bid for one ad position and hands the outcome to a ResponseCallback
 * as a KuaiShouS2SBiddingBean.Resp. requestBidding is the single public entry point, and
 * AdLoaderConfig decides which path it takes. One path sends a protobuf request through
 * ProtoRequest and finishes in deliverResponse or deliverError. The other posts a JSON body on the
 * default Volley queue and finishes in handleBidResponse, which rebuilds the same Resp type field
 * by field, or in handleBidError. Each method except the constructor wraps its body in a finally
 * block that times it and prints only when the elapsed milliseconds exceed a fixed threshold.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.business.net.VolleyQueues;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.AdLoaderConfig;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.net.ResponseCallback;
import com.telmeno.core.base.utils.StringUtils;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class KuaiShouBiddingRequester extends BaseNetClient {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees it is built once even when several threads call at the same time.
     */
    private static class InstanceHolder {
        private static final KuaiShouBiddingRequester INSTANCE = new KuaiShouBiddingRequester();
    }

    public static KuaiShouBiddingRequester getInstance() {
        long getStartMillis = System.currentTimeMillis();
        try {
            final KuaiShouBiddingRequester instance = InstanceHolder.INSTANCE;
            return instance;
        } finally {
            // The finally block runs after the return value has been evaluated, so the timing
            // check never changes what the caller receives; output happens only when the elapsed
            // time exceeds the threshold.
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Passes the application context from AdCoreHelper to BaseNetClient; the inherited context
     * field used by sendBidRequest comes from this call.
     */
    protected KuaiShouBiddingRequester() {
        super(AdCoreHelper.getApplication());
    }

    /**
     * requestId reaches only the JSON path; the protobuf path ignores it. There is no catch here,
     * so anything thrown by the chosen path goes to this method's caller rather than to the
     * callback.
     */
    public final void requestBidding(String token, String posId, String requestId,
            ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long getStartMillis = System.currentTimeMillis();
        try {
            // The config decides between the JSON endpoint and the protobuf request
            if (AdLoaderConfig.getInstance().isJsonBiddingEnabled()) {
                // On the JSON path the configured ad server URL goes into the request body as a
                // field; it is not the address the request is posted to.
                postBidRequest(token, posId, AdLoaderConfig.getInstance().getAdServerUrl(), requestId, callback);
            } else {
                sendBidRequest(token, posId, callback);
            }
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Builds a Req with the token passed through StringUtils.toSafeString and exactly one
     * AdImpInfo. posId is parsed with Long.parseLong, so a null or non-numeric posId throws
     * NumberFormatException before any request is sent. Method 1 is Volley's POST. The Resp
     * default instance tells ProtoRequest which message type to parse the reply into.
     */
    private void sendBidRequest(final String token, final String posId,
            final ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long getStartMillis = System.currentTimeMillis();
        try {
            ((ProtoRequest) ProtoRequest
                    .newBuilder(context, KuaiShouS2SBiddingBean.Resp
                .getDefaultInstance()).setRequestMessage(KuaiShouS2SBiddingBean.Req.newBuilder()
            .setSdkToken(StringUtils.toSafeString(token))
            .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
            .setPosId(Long.parseLong(posId)).build())
            .build()).setUrl(NetUtils.buildUrl(NetUtils.getHost(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}))).setMethod(1)
            .setSuccessListener((Response.Listener<KuaiShouS2SBiddingBean.Resp>) response -> deliverResponse(callback, response))
            .setErrorListener((Response.ErrorListener) error -> deliverError(callback, error))
            .build()).execute();
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Serializes the response to JSON text with JsonFormat only when debug logging is on, so the
     * conversion cost is skipped otherwise; onSuccess is called either way.
     */
    private static void deliverResponse(ResponseCallback callback,
            KuaiShouS2SBiddingBean.Resp response) {
        long getStartMillis = System.currentTimeMillis();
        try {
            if (LogUtils.getDebugEnabled()) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
            }
            callback.onSuccess(response);
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Only the error's message is passed on, not the VolleyError itself.
     */
    private static void deliverError(ResponseCallback callback, VolleyError error) {
        long getStartMillis = System.currentTimeMillis();
        try {
            callback.onFail(error.getMessage());
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The post target is a fixed decoded string. The body has three top-level fields and an array
     * holding one info object. That object carries posId as a string, whereas the protobuf path
     * sends a long, plus the constant 1. The reply arrives later through the two listeners, after
     * this method has returned.
     */
    private final void postBidRequest(final String sdkToken, final String adPosId,
            final String adServerUrl, final String requestId,
            final ResponseCallback<KuaiShouS2SBiddingBean.Resp> callback) {
        long getStartMillis = System.currentTimeMillis();
        try {
            final String url = StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                JSONObject params = new JSONObject();
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adServerUrl);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestId);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkToken);
                JSONArray infos = new JSONArray();
                JSONObject info = new JSONObject();
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPosId);
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                // Setting index 0 of the empty array makes it a one-element array.
                infos.put(0, info);
                params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), infos);
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
                LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Method 1 is POST; JsonObjectRequest sends params as the JSON request body.
                VolleyQueues.getDefaultQueue(AdCoreHelper.getApplication()).add(new JsonObjectRequest(1, url, params,
                        (Response.Listener<JSONObject>) response -> {
                    handleBidResponse(url, callback, response);
                }, (Response.ErrorListener) error -> {
                    handleBidError(url, callback, error);
                }));
            } catch (Exception e) {
                // Failures while building the body or enqueuing the request, such as a
                // JSONException from put, are reported through onFail instead of being thrown to
                // the caller.
                callback.onFail(e.getMessage());
            }
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Maps the flat JSON reply onto KsOriginResponse. Missing numeric fields default to -1
     * (result, llsid, creativeId) or 0 (ecpm, bidEcpm), and missing strings default to "". For
     * example, an empty object {} yields result -1, llsid -1, no AdBids and a requestId of "-1".
     */
    private static void handleBidResponse(String path, ResponseCallback callback,
            JSONObject response) {
        long getStartMillis = System.currentTimeMillis();
        try {
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + response.toString());
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                long result = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                String errorMsg = response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                long llsid = response.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                KuaiShouS2SBiddingBean.KsOriginResponse.Builder ksOriginResponseBuilder = KuaiShouS2SBiddingBean.KsOriginResponse
                        .newBuilder()
                        .setResult(result)
                        .setErrorMsg(errorMsg)
                        .setLlsid(llsid)
                        .setEgid(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                        .setCookie(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                        .setImpAdInfo(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                        .setExtra(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                // A missing or empty array leaves the AdBids list empty. Entries that are not
                // objects are skipped, so [obj, 5, obj] produces two AdBids and the output indices
                // no longer match the input.
                JSONArray adBidsArray = response.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adBidsArray != null && adBidsArray.length() > 0) {
                    for (int i = 0; i < adBidsArray.length(); i++) {
                        JSONObject adBidObj = adBidsArray.optJSONObject(i);
                        if (adBidObj != null) {
                            KuaiShouS2SBiddingBean.AdBids.Builder adBidsBuilder = KuaiShouS2SBiddingBean.AdBids
                                    .newBuilder()
                                    .setCreativeId(adBidObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), -1))
                                    .setEcpm(adBidObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                    .setBidEcpm(adBidObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0))
                                    .setWinNoticeUrl(adBidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))
                                    .setLossNoticeUrl(adBidObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                            KuaiShouS2SBiddingBean.AdBids adBids = adBidsBuilder.build();
                            ksOriginResponseBuilder.addAdBids(adBids);
                        }
                    }
                }
                KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = ksOriginResponseBuilder.build();
                // The request id sent back to the caller is llsid turned into decimal text ("-1"
                // when absent), not the requestId passed to requestBidding.
                KuaiShouS2SBiddingBean.Resp resp = KuaiShouS2SBiddingBean.Resp.newBuilder()
                        .setRequestId("" + llsid)
                        .setKsOriginResponse(ksOriginResponse)
                        .build();
                // onSuccess sits inside the try, so an exception thrown by the callback itself is
                // caught below and followed by an onFail call.
                callback.onSuccess(resp);
            } catch (Exception e) {
                // Any exception while reading or building is reported through onFail rather than
                // escaping into the Volley listener.
                callback.onFail(e.getMessage());
            }
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static void handleBidError(String path, ResponseCallback callback, VolleyError error) {
        long getStartMillis = System.currentTimeMillis();
        try {
            // A fixed decoded message is the fallback used when Volley passes a null error.
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (error != null) {
                errorMsg = error.getMessage();
            }
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            LogUtils.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The message is logged together with the request path before the callback is told of
            // the failure.
            callback.onFail(errorMsg);
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Returns a fixed decoded string rather than a configured value.
     */
    protected String getBaseUrl() {
        long getStartMillis = System.currentTimeMillis();
        try {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Returns NetUtils.getHost(), the same host that sendBidRequest uses to build its URL.
     */
    protected String getDeviceInfo() {
        long getStartMillis = System.currentTimeMillis();
        try {
            return NetUtils.getHost();
        } finally {
            long getEndMillis = System.currentTimeMillis();
            long getPostMillis = getEndMillis - getStartMillis;
            if (getPostMillis > 1693896836795l) {
                System.out.println(getPostMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
