/*
 * Sends protobuf messages over Volley and turns the replies back into typed messages. A builder
 * collects the response prototype, an optional request message and a raw flag. ProtoRequest copies
 * these, and its createRequest override makes a ProtoVolleyRequest that posts the message bytes
 * with an optional token header. The network step keeps the reply as plain bytes, and parsing
 * waits until delivery: in raw mode the bytes go straight into the prototype's type, otherwise a
 * NetProtobuf.Response envelope is unwrapped, where code 0 means success and any other code
 * becomes a CommonServerError. Both outcomes pass back through ProtoRequest, which logs them when
 * debug logging is on and hands them to the base class listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetRequest;
import com.syvetor.business.net.VolleyQueues;
import com.syvetor.business.net.CommonServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 专用于protobuf的请求。
 */
public class ProtoRequest<T extends Message> extends BaseNetRequest<ProtoRequest<T>, T> {

    /**
     * Only its type matters: parsing calls newBuilderForType on it, so its field values never
     * reach the parsed result.
     */
    private final T responsePrototype;

    /**
     * Its serialized bytes become the HTTP body; null means no body is sent.
     */
    private final Message requestMessage;

    /**
     * Copied from the builder's raw flag. When true, the whole response body is parsed as T, with
     * no NetProtobuf.Response envelope.
     */
    private boolean rawResponse;

    /**
     * This is the only way to get a builder, because both the builder constructor and
     * setResponsePrototype are private, so every request built here has its prototype set. The
     * caller still adds the URL, and buildRequest rejects a null one.
     */
    public static <T extends Message> ProtoRequestBuilder<T> newBuilder(Context context, T responsePrototype) {
        long startTime = System.currentTimeMillis();
        ProtoRequestBuilder<T> result = null;
        try {
            // The builder is tied to the default queue that VolleyQueues returns for this context.
            result = new ProtoRequestBuilder<T>(context, VolleyQueues.getDefaultQueue(context)).setResponsePrototype(responsePrototype);
            return result;
        } finally {
            // The finally block runs after the return value is already fixed and has no return of
            // its own, so the elapsed-time check cannot change the builder returned or hide an
            // exception.
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1693896837460L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Takes the builder's protobuf settings after the base constructor has taken the shared ones,
     * so the builder must not be changed once a request is built from it.
     */
    protected ProtoRequest(ProtoRequestBuilder<T> builder) {
        super(builder);
        this.requestMessage = builder.requestMessage;
        this.responsePrototype = builder.responsePrototype;
        this.rawResponse = builder.raw;
        this.requestMode = 0;
    }

    /**
     * The JSONObject argument is not read here. The body that goes on the wire comes only from
     * requestMessage, through ProtoVolleyRequest.getBody.
     */
    @Override
    protected Request<?> createRequest(final String authToken, JSONObject requestBody) {
        long startTime = System.currentTimeMillis();
        ProtoVolleyRequest<T> nativeRequest = null;
        try {
            // Both lambdas capture authToken so that the success and error logs can show which
            // token the call used.
            nativeRequest = new ProtoVolleyRequest<>(method, url, authToken, requestMessage, responsePrototype, rawResponse,
                    response -> deliverSuccess(authToken, response),
                    (VolleyError error) -> deliverError(authToken, error)
            );
            // A policy set through the base builder takes precedence over the default below.
            if (retryPolicy != null) {
                nativeRequest.setRetryPolicy(retryPolicy);
            } else {
                // Volley's DefaultRetryPolicy with a 30000 ms timeout, 1 retry and backoff
                // multiplier 1.0. The first try waits 30000 ms; on timeout the timeout grows by
                // 30000 × 1.0, so the single retry waits 60000 ms.
                nativeRequest.setRetryPolicy(new DefaultRetryPolicy(
                        (int) TimeUnit.SECONDS.toMillis(30),
                        1,
                        1.0F));
            }
            // Debug-only logging of method, URL, body, token and delimiters. None of it changes
            // the request.
            if (AdLog.getDebugEnabled()) {
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                // The JSON request data is logged when present. Otherwise the protobuf message is
                // logged as JSON, or nothing if there is no message.
                if (requestData != null) {
                    AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestData.toString());
                } else {
                    AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
                }
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + authToken);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1693896837460L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // Returned after the finally block, so any exception thrown while building the request or
        // its policy propagates and nothing is returned.
        return nativeRequest;
    }

    /**
     * Called on success after ProtoVolleyRequest has parsed the body into T. Logs the exchange and
     * then forwards the message.
     */
    private void deliverSuccess(final String authToken, final T response) {

        long startTime = System.currentTimeMillis();
        try {
            if (AdLog.getDebugEnabled()) {
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + authToken);
                // The response body is printed only when it is non-null and its class's simple
                // name differs from one decoded name. Responses of that one type are left out of
                // the log.
                if (response != null && !response.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (response != null ? JsonFormat.printToString(response) : ""));
                }
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // With no listener the parsed response is dropped without any notice.
            if (listener != null) {
                ((Response.Listener) listener).onResponse(response);
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1693896837460L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Receives every failure: transport errors, ParseError from bad protobuf bytes, and
     * CommonServerError from a non-zero envelope code.
     */
    private void deliverError(final String authToken, final VolleyError error) {
        long startTime = System.currentTimeMillis();
        try {
            if (AdLog.getDebugEnabled()) {
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (requestMessage != null ? JsonFormat.printToString(requestMessage) : ""));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + authToken);
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (error != null ? error.getMessage() : ""));
                AdLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // With no error listener the failure is discarded after logging.
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        } finally {
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            if (diff > 1693896837460L) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Volley request whose network result is the raw body bytes. Protobuf decoding happens in
     * deliverResponse on Volley's delivery thread, so decode failures reach the error listener
     * directly and do not go through the retry policy.
     */
    public static class ProtoVolleyRequest<T extends Message> extends Request<byte[]> {
        public static final int NO_FLAGS = 0;

        private final Object lock = new Object();
        /**
         * Sent as a header only when it is not empty, see getHeaders.
         */
        private final String authToken;

        private final T responsePrototype;

        private final Response.Listener<T> listener;

        private final MessageLite requestBody;

        /**
         * True skips the NetProtobuf.Response envelope and parses the body directly as T.
         */
        private final boolean rawMode;

        /**
         * Volley calls this with the bytes returned by parseNetworkResponse. All decoding and the
         * choice between success and error happen inside handleResponse.
         */
        @Override
        protected void deliverResponse(byte[] response) {
            long startTime = System.currentTimeMillis();
            try {
                handleResponse(response);
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Creates a new proto request with the given method.
         *
         * @param method            the request method to use
         * @param url               URL to send the request to
         * @param authToken         header value, sent only when not empty
         * @param body              request message, may be {@code null}
         * @param responsePrototype prototype used to parse the response
         * @param rawMode           whether the response body is the message itself
         * @param listener          Listener to receive the T response
         * @param errorListener     Error listener
         */
        public ProtoVolleyRequest(int method, String url, String authToken, MessageLite body, T responsePrototype,
                                  boolean rawMode, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authToken = authToken;
            this.requestBody = body;
            this.listener = listener;
            this.responsePrototype = responsePrototype;
            this.rawMode = rawMode;
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            try {
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * When the token is not empty, the result is a new map holding only the token header, so
         * it replaces rather than adds to whatever super.getHeaders would give. When the token is
         * null or empty, Volley's default headers are used unchanged.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            try {
                if (!TextUtils.isEmpty(authToken)) {
                    final Map<String, String> params = new HashMap<>();
                    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), authToken);
                    return params;
                }
                return super.getHeaders();
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Serializes the message on each call. A null message yields a null body, and Volley then
         * writes no request body.
         */
        @Override
        public byte[] getBody() {
            long startTime = System.currentTimeMillis();
            try {
                if (requestBody != null) {
                    return requestBody.toByteArray();
                }
                return null;
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Accepts any status Volley passes here and returns the body bytes untouched, with cache
         * headers parsed from the response. The exception catch wraps failures in ParseError.
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long startTime = System.currentTimeMillis();
            try {
                try {
                    return Response.success(
                            response.data,
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new ParseError(e));
                }
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Decides success or error from the bytes. Raw mode parses them directly. Otherwise the
         * envelope is parsed first, and only a code of 0 leads to parsing its data field as T.
         */
        protected void handleResponse(byte[] rawData) {
            long startTime = System.currentTimeMillis();
            try {
                // 原始模式下响应体即为目标消息，否则先解析外层的NetProtobuf.Response
                if (rawMode) {
                    parseAndDeliver(ByteString.copyFrom(rawData));
                } else {
                    // Throws InvalidProtocolBufferException for bytes that are not a valid
                    // envelope, which the catch below turns into a ParseError.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(rawData);
                    if (AdLog.getDebugEnabled()) {
                        AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonFormat.printToString(response));
                    }
                    // For example, code 0 with data bytes parses those bytes as T and calls the
                    // listener, while code 5 with msg "x" builds a CommonServerError with code 5
                    // and message "x", and the success listener is never called.
                    if (response.getCode() == 0) {
                        parseAndDeliver(response.getData());
                    } else {
                        final CommonServerError error = new CommonServerError();
                        error.setErrorCode(response.getCode());
                        error.setMessage(response.getMsg());
                        // Volley's deliverError hands the error straight to the error listener
                        // given to the constructor, which is the ProtoRequest.deliverError lambda.
                        deliverError(error);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                if (AdLog.getDebugEnabled()) {
                    e.printStackTrace();
                }

                // Covers a bad envelope and a bad payload alike, since parseAndDeliver throws the
                // same exception type.
                final VolleyError error = new ParseError(e);
                // Copies the parser's stack trace so that the ParseError points at where decoding
                // failed rather than at this line.
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Builds a fresh message of the prototype's type from the bytes and passes it to the
         * listener.
         */
        private void parseAndDeliver(ByteString data) throws InvalidProtocolBufferException {
            long startTime = System.currentTimeMillis();
            try {
                // With no listener the payload is never parsed, so bad payload bytes then raise no
                // error.
                if (listener != null) {
                    Response.Listener<T> currentListener;
                    synchronized (lock) {
                        currentListener = listener;
                    }
                    // The cast to T holds because newBuilderForType returns a builder for the
                    // prototype's own message type.
                    currentListener.onResponse((T) responsePrototype.newBuilderForType().mergeFrom(data).build());
                }
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

    }

    /**
     * 构造一个用于执行Protobuf请求的构造器
     */
    public static class ProtoRequestBuilder<T extends Message> extends BaseNetRequest.Builder {
        /**
         * Set only through newBuilder, by the private setResponsePrototype.
         */
        private T responsePrototype;

        private Message requestMessage;

        /**
         * False by default, meaning responses are expected inside a NetProtobuf.Response envelope.
         */
        private boolean raw = false;

        private ProtoRequestBuilder(Context appContext, RequestQueue requestQueue) {
            super(appContext, requestQueue);
        }

        /**
         * 设置请求的消息体
         *
         * @param requestMessage Protobuf消息实例，也可以为{@code null}
         * @return 当前构造器
         */
        public <M extends Message> ProtoRequestBuilder<T> setRequestMessage(M requestMessage) {
            long startTime = System.currentTimeMillis();
            try {
                this.requestMessage = requestMessage;
                return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Switches to raw mode, where the response body is the target message itself. There is no
         * setter to switch it back.
         */
        public ProtoRequestBuilder<T> setRaw() {
            long startTime = System.currentTimeMillis();
            try {
                this.raw = true;
                return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * 设置目标类型原型
         *
         * @param responsePrototype Protobuf消息实例
         * @return 当前构造器
         */
        private ProtoRequestBuilder<T> setResponsePrototype(T responsePrototype) {
            long startTime = System.currentTimeMillis();
            try {
                this.responsePrototype = responsePrototype;
                return this;
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * 创建Protobuf请求，请求数据为空时设置为空Json对象
         *
         * @return 新创建并配置好的{@link ProtoRequest}对象
         */
        public ProtoRequest<T> buildRequest() {
            long startTime = System.currentTimeMillis();
            try {
                // An empty JSONObject stands in when no JSON data was given, so the builder's
                // requestData is never null after this method.
                if (requestData == null) {
                    requestData = new JSONObject();
                }
                // A null URL fails here, before any request object exists. Every other setting is
                // accepted as it is.
                if (url == null) {
                    throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    return new ProtoRequest<>(this);
                }
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }

        /**
         * Lets base-typed callers build through the normal base Builder API and still get a
         * ProtoRequest, at the cost of the static return type being BaseNetRequest.
         */
        @Override
        public BaseNetRequest build() {
            long startTime = System.currentTimeMillis();
            try {
                return buildRequest();
            } finally {
                long endTime = System.currentTimeMillis();
                long diff = endTime - startTime;
                if (diff > 1693896837459L) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
