package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;
import com.syvetor.business.net.CommonServerError;

/** A server answer's code and message; a request's failure is told as one. */
public class CommonResp {

    /** The code of a failure that is no server answer (no network, timeout, unreadable answer). */
    public static final int CODE_NETWORK_ERROR = -1;

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The server's code and message when the server refused the request, else {@link #CODE_NETWORK_ERROR} and the error's message. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        // Checked first: a server refusal keeps its own code even when an HTTP response is
        // attached.
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            return new CommonResp(serverError.getErrorCode(), serverError.getMessage());
        }
        // An HTTP answer without a server code gives its status as the code, e.g. 500.
        if (error != null && error.networkResponse != null) {
            return new CommonResp(error.networkResponse.statusCode, error.getMessage());
        }
        // No answer at all, or a null error, gives -1; the message may then be null.
        return new CommonResp(CODE_NETWORK_ERROR, error != null ? error.getMessage() : null);
    }
}
