/*
 * Unchecked exception that carries a server error code and message; HttpResultFunc throws it and
 * MySubscriber.onError recognises it.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.content.Context;

import app.util.ApiClient;

public class ApiException extends RuntimeException{
    public int code;
    public ApiException(Context context,int errCode, String message) {
        this(message);
        // code is set after chaining to the message constructor, and the message-only constructor
        // leaves it at 0.
        this.code = errCode;
    }

    public int getErrCode() {
        return code;
    }

    public static String getApiExceptionMessage(Context context,int errCode) {
        return ApiClient.errorMessage(context, errCode);
    }
    public ApiException(String message) {
        super(message);
    }
}
