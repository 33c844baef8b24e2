/*
 * Result-only callback for MySubscriber; it hears nothing when a request fails.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

public interface NoErrSubscriberListener<T> {
    void onNext(T t);
}
