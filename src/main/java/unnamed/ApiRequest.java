/*
 * Sends a JSON payload to a URL and turns the reply into an object of the subclass's type
 * argument. sendRequest wraps the payload through buildRequestBody, which runs the subclass's
 * encoder, then hands the body to NetRequest. Replies reach onResponse, which calls parseResponse
 * (decryptResponse with the subclass's decoder, then fastjson mapping onto the class found by
 * getEntityClass) and notifies the callback; failures go to onError. Subclasses only supply
 * getEncoder and getDecoder, and either may return null to send or read data unchanged.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest<T> {

    /**
     * Logs the plaintext payload, builds the body and starts the request; the outcome reaches the
     * listener only through the success and fail lambdas below, never through a return value.
     */
    void sendRequest(Context context, String url, String json, com.telmeno.core.base.net.NetCallback<T> listener) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
        // The log call above sees the plaintext, while the body that is sent carries whatever the
        // encoder produced.
        JSONObject body = buildRequestBody(json);

        com.telmeno.core.base.net.NetRequest.builder(context)
                .url(url)
                .method(1)
                .json(body)
                .success((Response.Listener<JSONObject>) response -> onResponse(listener, response))
                .fail((Response.ErrorListener) error -> ApiRequest.onError(listener, error))
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836697L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * With a null listener the reply is only logged, not parsed. Otherwise parseResponse may yield
     * null (a reply that fails to reparse, or no resolvable entity class), and that null is still
     * passed to notifySuccess, so callbacks must accept a null result on success.
     */
    private void onResponse(com.telmeno.core.base.net.NetCallback<T> listener, JSONObject response) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        if (listener != null) {
            T result = parseResponse(response);
            LogUtil.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + (result == null ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) : result));
            com.telmeno.core.base.net.NetCallbackDispatcher.notifySuccess(listener, result);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836698L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The listener is a raw NetCallback because a static method cannot name T; only the error
     * message string, which may be null, reaches the callback.
     */
    private static void onError(com.telmeno.core.base.net.NetCallback listener, VolleyError error) {
        long startTime = System.currentTimeMillis();
        LogUtil.info(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        if (listener != null) {
            com.telmeno.core.base.net.NetCallbackDispatcher.notifyFail(listener, error.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836698L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 构造request body，包括加密
     * @param requestJson 请求参数的原始json数据
     */
    private JSONObject buildRequestBody(String requestJson) {
        // A null encoder means the payload goes out as plain JSON text; either way it is sent as a
        // string value under a single key, not as nested JSON.
        long startTime = System.currentTimeMillis();
        PayloadCodec encoder = getEncoder();
        if (encoder != null) {
            requestJson = encoder.encrypt(requestJson);
        }

        JSONObject result = new JSONObject();
        try {
            result.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), requestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836697L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 解密response数据
     * @param response 原始响应数据
     */
    private JSONObject decryptResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (response == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836697L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // The whole reply is turned into text, passed through the decoder's encrypt method and
        // reparsed; with a null decoder this is a plain copy of the reply.
        String dat = response.toString();
        PayloadCodec decoder = getDecoder();
        if (decoder != null) {
            dat = decoder.encrypt(dat);
        }

        JSONObject retval = null;
        try {
            retval = new JSONObject(dat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836697L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return retval;
    }

    /**
     * Returns null when the reply is null, fails to reparse, or the entity class cannot be found;
     * otherwise fastjson maps the reparsed JSON onto the entity class.
     */
    private T parseResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        JSONObject dat = decryptResponse(response);
        Class<T> ct = getEntityClass();
        if (dat == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836697L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        T result = ct == null ? null : JSON.parseObject(dat.toString(), getEntityClass());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836697L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads the first type argument of the runtime class's generic superclass. For
     * GameAccountLoginApi that superclass is EncodedApiRequest<GameAccountLoginResponse>, which
     * gives GameAccountLoginResponse. For a plain EncodedApiRequest instance the argument is the
     * type variable T, so the Class cast throws, the exception is printed and null is returned.
     */
    private Class<T> getEntityClass() {
        long startTime = System.currentTimeMillis();
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> result = null;
        if (type != null) {
            Type[] types = type.getActualTypeArguments();
            try {
                result = (Class<T>) types[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836698L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 返回用于加密request body的Encoder
     */
    protected abstract PayloadCodec getEncoder();

    /**
     * 返回用于解密response body的Decoder
     */
    protected abstract PayloadCodec getDecoder();

}
