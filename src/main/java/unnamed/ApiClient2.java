/*
 * Talks to one backend service through the BaseNetClient base: every URL is the NetUtils host, the
 * name from getServiceName and a per-call path key, joined in getUrl. requestData builds that key
 * from the product id, the channel and an optional app code, then sends the request.
 * handleResponse then either passes one nested JSON object to the caller or turns a bad body into
 * a VolleyError. postEvent sends a JSON body of event fields and only logs the outcome. A single
 * instance is shared through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient2 extends com.telmeno.core.base.net.BaseNetClient
{

    protected ApiClient2()
    {
        super(AdCoreHelper.getApplication());
    }

    /**
     * Lazy holder idiom: the JVM initializes InstanceHolder, and so builds INSTANCE, once and
     * thread-safely on the first call, with no locking here.
     */
    public static ApiClient2 getInstance()
    {
        // This timing pattern repeats in every method: it prints the elapsed milliseconds only
        // when they exceed the fixed constant, and it never changes the result.
        long startTime = System.currentTimeMillis();
        ApiClient2 _result = InstanceHolder.INSTANCE;
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _result;
    }

    @Override
    protected String getUrl(String idDesKey)
    {
        long startTime = System.currentTimeMillis();
    	// Both requestData and postEvent build their URLs here, so the name from getServiceName
    	// appears in every request this client makes.
    	String encode = com.telmeno.core.base.net.NetUtils.buildUrl(com.telmeno.core.base.net.NetUtils.getHost(), getServiceName(), idDesKey);
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return encode;
    }

    public void requestData(String appCode, final com.android.volley.Response.Listener<JSONObject> responseListener, final com.android.volley.Response.ErrorListener errorListener)
    {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null as empty, so a null or empty channel falls back to the
        // default channel.
        String param = TextUtils.isEmpty(AdCoreHelper.getChannel()) ? AdCoreHelper.getDefaultChannel() : AdCoreHelper.getChannel();
        StringBuilder builder = new StringBuilder();
        // The key is a StringDecoder prefix, the product id, a StringDecoder separator and the
        // channel; for product id 7 and channel abc it reads prefix, 7, separator, abc in that
        // order.
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(AdCoreHelper.getParams().getProductId());
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(param);
        String idDesKey = builder.toString();
        // A null or empty appCode leaves the key as product and channel only; otherwise a further
        // separator and the code are appended.
        if (!TextUtils.isEmpty(appCode))
        {
            StringBuilder appCodeBuilder = new StringBuilder();
            appCodeBuilder.append(idDesKey);
            appCodeBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appCodeBuilder.append(appCode);
            idDesKey = appCodeBuilder.toString();
        }
        // Success goes through handleResponse to unwrap the body, while a transport failure
        // reaches the caller's error listener unchanged via deliverError.
        com.telmeno.core.base.net.NetRequest.builder(AdCoreHelper.getApplication())
            .url(getUrl(idDesKey))
            .success(new com.android.volley.Response.Listener<String>() {
                public void onResponse(String data)
                {
                    handleResponse(responseListener, errorListener, data);
                }
            })
            .fail(new com.android.volley.Response.ErrorListener() {
                public void onErrorResponse(VolleyError error)
                {
                    deliverError(errorListener, error);
                }
            })
            .build()
            .execute();
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each path calls exactly one listener: the nested object under the decoded key goes to
     * responseListener, while invalid JSON or a missing or non-object value gives errorListener a
     * new VolleyError, so responseListener never receives null.
     */
    private static void handleResponse(com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener, String data)
    {
        long startTime = System.currentTimeMillis();
        try
        {
            JSONObject dataJson = new JSONObject(data);
            // optJSONObject returns null both when the key is absent and when its value is not an
            // object, so both cases take the error branch.
            JSONObject dataObject = dataJson.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (dataObject != null)
            {
                responseListener.onResponse(dataObject);
            }
            else
            {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        }
        catch (JSONException e)
        {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void deliverError(com.android.volley.Response.ErrorListener errorListener, VolleyError error)
    {
        long startTime = System.currentTimeMillis();
        errorListener.onErrorResponse(error);
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a POST, since Volley's method code 1 is POST, with a JSON body of the event fields;
     * any exception while building is caught and printed, so the caller never learns of a failure
     * and the result is only logged.
     */
    public void postEvent(String eventName, String eventData, String debug)
    {
        long startTime = System.currentTimeMillis();
        String encode = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try
        {
            JSONObject param = new JSONObject();
            // org.json drops a key when put receives null, so a null eventName or debug leaves
            // that field out of the body.
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            // An empty eventData is left out rather than sent as an empty string.
            if (!TextUtils.isEmpty(eventData))
            {
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventData);
            }
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), debug);
            requestBuilder().url(encode)
                .json(param)
                .success(new com.android.volley.Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response)
                    {
                        onPostSuccess(response);
                    }
                })
                .fail(new com.android.volley.Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error)
                    {
                        onPostError(error);
                    }
                })
                .method(1)
                .build()
                .request();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onPostSuccess(JSONObject response)
    {
        long startTime = System.currentTimeMillis();
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onPostError(VolleyError error)
    {
        long startTime = System.currentTimeMillis();
        LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected String getServiceName()
    {
        long startTime = System.currentTimeMillis();
        String _result = StringDecoder.decode(new byte[]{}, new byte[]{});
        long _dur = System.currentTimeMillis() - startTime;
        if (_dur > 1693896837341L) {
            System.out.println(_dur + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _result;
    }

    private static class InstanceHolder
    {

        private static final ApiClient2 INSTANCE = new ApiClient2();

    }

}
