/*
 * Sends signed, encoded JSON requests over one shared OkHttp client and reports the outcome
 * through Volley listener interfaces. postJson builds a header object from RequestHeaderUtils,
 * adds a timestamp and a signature from EncodeUtils, sends it as one header, nests params under a
 * single key, encodes that body and enqueues the call. The callback decodes the reply, reads an
 * error code field and posts success, server error or parse error to the main thread through
 * MainThreadPoster, logging each outcome through AdLog when debug logging is on. Both listeners
 * are optional; a null listener means that outcome is dropped without logging.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.RequestHeaderUtils;
import com.syvetor.business.net.CommonServerError;
import com.telmeno.core.encode.EncodeUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {
    /**
     * Tag for every verbose line written by the logging helpers below.
     */
    protected final static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created on the first getClient call and then reused for every request.
     */
    private static OkHttpClient client;

    /**
     * Writes method, final URL, params, the url argument and the decoded reply, only when AdLog
     * debug logging is on. In this class the callbacks pass the header string built in postJson as
     * the url argument.
     */
    private static void logResponse(Call call, String url, JSONObject params, JSONObject currentResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLog.getDebugEnabled()) {
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + call.request().method());
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + call.request().url());
            // Null params log as an empty string, so requests sent without a body still log.
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + currentResponse);
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same layout as logResponse, but the last data line is the exception message instead of the
     * reply.
     */
    private static void logFailure(Call call, String url, JSONObject params, Exception e) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AdLog.getDebugEnabled()) {
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + call.request().method());
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + call.request().url());
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (params == null ? "" : params.toString()));
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            AdLog.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Package-private entry used by the anonymous callback in postJson; it only delegates to
     * logFailure.
     */
    static void logFailureFromCallback(Call call, String url, JSONObject params, Exception e) {
        long currentTimeMillis = System.currentTimeMillis();
        logFailure(call, url, params, e);
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Package-private entry used by the callback for success and server errors; it only delegates
     * to logResponse.
     */
    static void logResponseFromCallback(Call call, String url, JSONObject params, JSONObject currentResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        logResponse(call, url, params, currentResponse);
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The client gets a 30 second connect timeout, a TimingEventListener factory and retry on
     * connection failure; read and write timeouts keep OkHttp's defaults.
     */
    public static OkHttpClient getClient() {
        long currentTimeMillis = System.currentTimeMillis();
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(TimingEventListener.createFactory())
                    .retryOnConnectionFailure(true).build();
        }
        OkHttpClient okHttpClient = client;
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return okHttpClient;
    }

    /**
     * Returns at once and exposes no Call, so a caller cannot cancel the request; every result
     * arrives only through the listeners.
     */
    public static void postJson(Context context, String url, JSONObject params, final com.android.volley.Response.Listener<JSONObject> responseListener, final com.android.volley.Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();

        // The timestamp is put before sign is called, so sign sees it; the signature is put
        // afterwards under its own key.
        JSONObject starBabaData = RequestHeaderUtils.buildHeaderJson(context);
        try {
            starBabaData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String sign = EncodeUtils.sign(starBabaData);
            starBabaData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        } catch (JSONException e) {
        }
        //添加header
        String starbabaHeader = starBabaData.toString();
        // The whole header object travels as the JSON text of a single header; addUnsafeNonAscii
        // lets non-ASCII characters through where OkHttp's add would throw.
        Headers.Builder headers = new Headers.Builder();
        headers.addUnsafeNonAscii(StringDecoder.decode(new byte[]{}, new byte[]{}), starbabaHeader);
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(headers.build());
        // With null params no body is set and Request.Builder keeps its default method, so a GET
        // is sent instead of a POST.
        if (null != params) {
            JSONObject jsonObject = new JSONObject();
            try {
                // params is nested under one key instead of being sent at the top level; if the
                // put throws, the trace is printed and the body holds an empty object.
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //添加参数
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), EncodeUtils.encode(jsonObject.toString()));
            // The body is the encoded form of the wrapper's JSON text, not the raw JSON.
            requestBuilder.post(body);
        }
        Request request = requestBuilder.build();
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback methods below run
        // off the main thread and hand results over through MainThreadPoster.
        getClient().newCall(request).enqueue(new Callback() {

            // OkHttp calls this for connection, timeout or cancel failures; replies with an HTTP
            // error status reach onResponse instead.
            @Override
            public void onFailure(Call call, IOException e) {
                long currentTimeMillis = System.currentTimeMillis();
                if (errorListener != null) {
                    // When errorListener is null nothing is posted, so the failure is not logged
                    // either.
                    MainThreadPoster.runOnMainThread(() -> {
                        notifyFailure(call, starbabaHeader, params, e, errorListener);
                    });
                }
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            private void notifyFailure(Call call, String starbabaHeader, JSONObject params, IOException e, com.android.volley.Response.ErrorListener errorListener) {
                long currentTimeMillis = System.currentTimeMillis();
                logFailureFromCallback(call, starbabaHeader, params, e);
                // Only the IOException's message is carried over, in a plain VolleyError.
                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onResponse(Call call, Response response) {
                long currentTimeMillis = System.currentTimeMillis();
                JSONObject jsonObject;
                try {
                    // The HTTP status code is not read; only the decoded error code field decides
                    // the outcome. body.string() reads the whole body and closes it.
                    ResponseBody body = response.body();
                    if (null != body) {
                        String responseBody = body.string();
                        //解析JSON
                        jsonObject = new JSONObject(EncodeUtils.decode(responseBody));
                        // optInt gives 0 when the field is missing or not numeric, so a reply
                        // without an error code counts as success.
                        final int errorCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (errorCode == 0) {
                            if (responseListener != null) {
                                MainThreadPoster.runOnMainThread(() -> notifySuccess(call, starbabaHeader, params, jsonObject, responseListener));
                            }
                        } else {
                            // A non-zero code becomes a CommonServerError holding that code and
                            // the message field, which optString turns into an empty string when
                            // absent.
                            final String errorMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            final CommonServerError error = new CommonServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(errorMsg);
                            if (errorListener != null) {
                                MainThreadPoster.runOnMainThread(() -> notifyServerError(call, starbabaHeader, params, jsonObject, errorListener, error));
                            }
                        }
                    } else {
                        // A null body is reported as a ParseError wrapping a NullPointerException,
                        // with the stack trace copied onto the ParseError so both point here.
                        final NullPointerException e = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        final VolleyError e2 = new ParseError(e);
                        e2.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            MainThreadPoster.runOnMainThread(() -> notifyParseError(call, starbabaHeader, params, e, errorListener, e2));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading, decoding or parsing ends up here as a
                    // ParseError; the trace is printed only when debug logging is on.
                    if (AdLog.getDebugEnabled()) {
                        e.printStackTrace();
                    }
                    final VolleyError e2 = new ParseError(e);
                    e2.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        MainThreadPoster.runOnMainThread(() -> notifyParseError(call, starbabaHeader, params, e, errorListener, e2));
                    }
                }
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            private void notifySuccess(Call call, String starbabaHeader, JSONObject params, JSONObject jsonObject, com.android.volley.Response.Listener<JSONObject> responseListener) {
                long currentTimeMillis = System.currentTimeMillis();
                logResponseFromCallback(call, starbabaHeader, params, jsonObject);
                // The listener receives only the object nested under one key, not the whole reply;
                // optJSONObject yields null when that key is missing or not an object, and the
                // listener then gets null.
                responseListener.onResponse(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            private void notifyServerError(Call call, String starbabaHeader, JSONObject params, JSONObject jsonObject, com.android.volley.Response.ErrorListener errorListener, CommonServerError error) {
                long currentTimeMillis = System.currentTimeMillis();
                // Logs the full decoded reply, as on success, before passing the CommonServerError
                // to the listener.
                logResponseFromCallback(call, starbabaHeader, params, jsonObject);
                errorListener.onErrorResponse(error);
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Overload picked for the null-body case because its argument is a
            // NullPointerException; it does the same as the Exception overload below.
            private void notifyParseError(Call call, String starbabaHeader, JSONObject params, NullPointerException e, com.android.volley.Response.ErrorListener errorListener, VolleyError e2) {
                long currentTimeMillis = System.currentTimeMillis();
                logFailureFromCallback(call, starbabaHeader, params, e);
                errorListener.onErrorResponse(e2);
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Used from the catch block; logs the caught exception and passes on the ParseError
            // built around it.
            private void notifyParseError(Call call, String starbabaHeader, JSONObject params, Exception e, com.android.volley.Response.ErrorListener errorListener, VolleyError e2) {
                long currentTimeMillis = System.currentTimeMillis();
                logFailureFromCallback(call, starbabaHeader, params, e);
                errorListener.onErrorResponse(e2);
                currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis > 1693896837458L)
                    System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        });

        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837459L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


}
