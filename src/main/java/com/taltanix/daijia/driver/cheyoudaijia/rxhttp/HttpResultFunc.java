/*
 * Rx map step that unwraps EmResult. Code 0 returns the data. Any other code throws ApiException
 * with the server's code and message, which ends the stream in the subscriber's onError.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<EmResult<T>,T> {

    public Context context;

    public HttpResultFunc(Context context) {
        this.context = context;
    }

    @Override
    public T call(EmResult<T> httpResult) {
        if (httpResult.getCode() != 0) {
            throw new ApiException(context, httpResult.getCode(), httpResult.getMessage());
        }
        return httpResult.getData();
    }
}
