/*
 * Callback that receives either the parsed result or an ApiException error code from MySubscriber.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

public interface HaveErrSubscriberListener<T> {
    void onError(int errorCode);
    void onNext(T t);
}
