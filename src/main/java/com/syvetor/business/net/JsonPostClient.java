/*
 * Sends a JSONObject to a URL asynchronously with OkHttp and turns the reply into either a success
 * callback or a CommonServerError. The body may be encoded with GZEncodeUtils on the way out; on
 * the way back the text is decoded when needed, parsed, and judged by a nested status object.
 * Success requires status equal to SUCCESS_CODE and an error code of 0. Transport failures,
 * unreadable bodies and server-reported failures all go to the error listener. Both listeners run
 * on OkHttp's callback thread, not the main thread, and in debug mode each exchange is logged.
 */
package com.syvetor.business.net;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.Response;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;

public class JsonPostClient {
    protected static final String TAG=StringDecoder.decode(new byte[]{55,-104,-4,-9,1,-82,53,-73,6,-103,-25,-14,20,-91,34,-37,27},new byte[]{91,-26,-106,-104,28,-102,64,-99});
    /**
     * Shared client, built on first use by getHttpClient and reused for every request.
     */
    private static OkHttpClient httpClient;
    /**
     * Value of the status field that, together with an error code of 0, marks a successful reply.
     */
    public static final int SUCCESS_CODE=1;

    /**
     * Sets a ten-second connect timeout and OkHttp's retry on connection failure; the other
     * timeouts keep OkHttp defaults.
     */
    private static OkHttpClient getHttpClient() {
        if(httpClient==null) {
            httpClient=new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }

    /**
     * Shortcut that always encodes the request and expects an encoded reply.
     */
    public static Call postJson(String url, final JSONObject payload, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        return post(true,url,payload,listener,errorListener);
    }

    public static Call post(final boolean encrypt,String url, final JSONObject payload, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        Request.Builder builder=new Request.Builder()
                .url(url);

        // With a null payload no body is attached, so OkHttp sends the request as a GET instead of
        // a POST.
        if(payload!=null) {
            MediaType mediaType=MediaType.parse(StringDecoder.decode(new byte[]{5,25,-122,52,-14,37,-100,-51,37,10,-99,-3,46,-15,77,-37},new byte[]{-117,35,-1,45,-5,68,-52,-15}));
            if(encrypt) {
                // The encoded string replaces the JSON text as the body but is sent under the same
                // media type.
                builder.post(RequestBody.create(GZEncodeUtils.aEn3(payload.toString()),mediaType));
            }
            else {
                builder.post(RequestBody.create(payload.toString(),mediaType));
            }

        }
        Request request=builder.build();
        Call call=getHttpClient().newCall(request);
        // enqueue returns at once, and the returned Call lets the caller cancel. The callback
        // methods run later on OkHttp's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logFailure(call,payload,e);
                if(errorListener!=null) {
                    CommonServerError error=new CommonServerError();
                    // Only the exception text is stored, as the error's response.
                    error.setResponse(e.toString());
                    errorListener.onErrorResponse(error);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                JSONObject jsonObject=null;
                CommonServerError error=null;
                // Both default to 0, so a reply whose status object lacks the status field can
                // never count as success.
                int status=0,errorCode=0;
                JSONObject errorJson=null;
                ResponseBody body=response.body();
                if(body!=null) {
                    try {
                        String respText=body.string();
                        if(encrypt) {
                            // A reply that already begins and ends with the two marker strings is
                            // parsed directly. Anything else goes through aDe3 first, and if that
                            // result is not valid JSON the raw text is parsed instead.
                            if(respText.startsWith(StringDecoder.decode(new byte[]{-88,-1,15,73,-111,-53,56,71},new byte[]{-66,-90,58,0,-31,-24,78,-4}))&&respText.endsWith(StringDecoder.decode(new byte[]{27,-7},new byte[]{110,-104}))) {
                                jsonObject=new JSONObject(respText);
                            }
                            else {
                                try {
                                    // An exception other than JSONException from aDe3 is not
                                    // caught here; it falls to the outer catch and becomes an
                                    // error.
                                    String respDecryptValue=GZEncodeUtils.aDe3(respText);
                                    jsonObject=new JSONObject(respDecryptValue);
                                }
                                catch(JSONException e) {//可能还是没加密
                                    jsonObject=new JSONObject(respText);
                                }
                            }
                        }
                        else {
                            jsonObject=new JSONObject(respText);
                        }
                        // getJSONObject throws when the nested object is missing, and the outer
                        // catch turns that into an error. optInt then defaults a missing status to
                        // 0.
                        errorJson=jsonObject.getJSONObject(StringDecoder.decode(new byte[]{84,-28,71,-123,-63},new byte[]{20,-116,47,-32,-81,-49,3,-33}));
                        status=errorJson.optInt(StringDecoder.decode(new byte[]{-128,107,119,35,104,124},new byte[]{-32,63,1,85,3,16,44,-43}));
                        errorCode=errorJson.optInt(StringDecoder.decode(new byte[]{89,-116,-75,88},new byte[]{55,-21,-62,61,114,-73,-60,82}),0);
                    }
                    catch(Exception e) {
                        error=new CommonServerError();
                        error.setMessage(e.toString());
                    }
                }

                else {
                    error=new CommonServerError();
                    error.setMessage(StringDecoder.decode(new byte[]{-21,113,32,-103,28,-47,-47,-15,80,115,-18,85,-43,46},new byte[]{-106,31,13,122,35,49,50,110}));
                }

                // Order matters: local errors are reported first, then success, and only then a
                // server-reported failure, which relies on errorJson having been read. For
                // example, status 1 with code 0 reaches the listener, while status 1 with code 5,
                // or status 0, reaches buildError.
                if(error!=null) {
                    logFailure(call,payload,error);
                    if(errorListener!=null) {
                        errorListener.onErrorResponse(error);
                    }
                }
                else if(status==SUCCESS_CODE&&errorCode==0) {
                    logResponse(call,payload,jsonObject);
                    if(listener!=null) {
                        listener.onResponse(jsonObject);
                    }
                }
                else {
                    logResponse(call,payload,jsonObject);
                    if(errorListener!=null) {
                        // errorJson is non-null here because error stays null only when
                        // getJSONObject succeeded.
                        CommonServerError error1=buildError(errorJson,jsonObject.toString(),status);
                        errorListener.onErrorResponse(error1);
                    }
                }
            }
        });
        return call;
    }

    /**
     * Debug-only dump of a successful exchange between delimiter lines: the method, the URL, the
     * payload before encoding, and the parsed response.
     */
    private static void logResponse(Call call, JSONObject payload, JSONObject response) {
        if(ActivityProvider.isDebugMode()) {
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{102,82,3,20,26,61,10,-48,50,58,-64,120,71,-57,-112,29,38,-4,61,71,-97},new byte[]{68,32,101,120,63,50,87,-85}));
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-69,-42,-128,40,124,-16,-41,37,27,-6,-103,-112,-57,-86,-100,-65,-117,-116,-82,-95,120,85,38,46,-63,45,-116,98,-55,-85},new byte[]{-46,-92,-20,81,25,-23,-74,94}));
            Request request=call.request();
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-120,124,-45,-16,-30,-93,122,-91,3,113,-115},new byte[]{-24,62,-87,-66,-127,-54,31,33})+request.method());
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-2,-41},new byte[]{109,-121})+request.url());
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{80,-80,-15,75,95,59,123,-81,32,-33},new byte[]{106,32,32,62,45,11,11,-40})+(payload==null?"":payload.toString()));
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-100,112,-28,-117,-57,-97,31,35},new byte[]{-86,84,-110,-16,-127,-15,115,77})+response);
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-121},new byte[]{-75,98}));
        }
    }

    /**
     * Uses the same layout as logResponse but ends with the exception message instead of the
     * response.
     */
    private static void logFailure(Call call, JSONObject payload, Exception e) {
        if(ActivityProvider.isDebugMode()) {
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{102,82,3,20,26,61,10,-48,50,58,-64,120,71,-57,-112,29,38,-4,61,71,-97},new byte[]{68,32,101,120,63,50,87,-85}));
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-69,-42,-128,40,124,-16,-41,37,27,-6,-103,-112,-57,-86,-100,-65,-117,-116,-82,-95,120,85,38,46,-63,45,-116,98,-55,-85},new byte[]{-46,-92,-20,81,25,-23,-74,94}));
            Request request=call.request();
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-22,59,29,-33,50,70,12,11,31,55,113},new byte[]{-126,73,104,-83,101,35,106,72})+request.method());
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-116,-55},new byte[]{-17,-95})+request.url());
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-66,107,-102,-8,-22,-33,72,12,102,120},new byte[]{-52,39,-20,-116,-104,-77,35,104})+(payload==null?"":payload.toString()));
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-103,43,-117,-109,125},new byte[]{-13,83,-28,-32,30,-83,69,107})+e.getMessage());
            LogUtils.d(TAG,StringDecoder.decode(new byte[]{-52},new byte[]{95,35}));
        }
    }

    /**
     * Builds the error for a reply that parsed but did not succeed. The code and message come from
     * errorJson and default to 0 and an empty string when absent. The constructor message embeds
     * the whole error object, and the full response text is kept for callers.
     */
    private static CommonServerError buildError(final JSONObject errorJson, final String response, final int status) {
        int errorCode;
        String errorMsg;
        errorCode=errorJson.optInt(StringDecoder.decode(new byte[]{15,-52,-36,-28},new byte[]{109,-91,-79,-121,124,-92,107,97}));
        errorMsg=errorJson.optString(StringDecoder.decode(new byte[]{26,-40,-50},new byte[]{-52,-97,79,-120,80,17,-57,-54}));
        CommonServerError error=new CommonServerError(StringDecoder.decode(new byte[]{69,-8,96,-117,-76,-104,108,19,122,72},new byte[]{-127,-55,3,-22,-44,-12,23,-73})+errorJson);
        error.setStatus(status);
        error.setErrorCode(errorCode);
        error.setMessage(errorMsg);
        error.setResponse(response);

        return error;
    }
}
