/*
 * A Volley error for a failed server reply. It carries the server's status, a detailed error code,
 * a message and the raw response, as fields set after construction.
 */
package com.syvetor.business.net;

import com.android.volley.VolleyError;

/**
 * 服务器返回的业务错误：携带服务器返回码、具体错误码、错误信息及原始响应。
 */
public class CommonServerError extends VolleyError {

    /**
     * Status and error code stay 0 until set, so a 0 can't tell an unset field from a real zero.
     */
    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
        super();
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // Falls back to the detail text given to the constructor, which is null for the
        // no-argument one.
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
