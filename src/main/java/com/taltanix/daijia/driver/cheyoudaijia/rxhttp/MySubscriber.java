/*
 * Rx subscriber that ties a request to an optional progress dialog, error toasts for the user and
 * one of two listener styles. onStart asks ProgressHandler to show the dialog. onCompleted and
 * onError both ask it to dismiss, or call onProgressDismiss directly when there is no handler, and
 * then unsubscribe. Results go to whichever listener the constructor set, and errors are mapped by
 * exception type to string resources.
 */
package com.taltanix.daijia.driver.cheyoudaijia.rxhttp;

import android.content.Context;
import android.net.ParseException;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.google.gson.JsonParseException;

import app.util.LogUtil2;
import app.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class MySubscriber<T> extends Subscriber<T> implements ProgressDismissListener {
    public HaveErrSubscriberListener<T> haveErrSubscriberListener;
    public NoErrSubscriberListener<T> noErrSubscriberListener;
    public Context context;
    public ProgressHandler progressHandler;

    /**
     * Each constructor sets only one listener, so the other stays null and onNext forwards to just
     * that one.
     */
    public MySubscriber(Context context, boolean isShowProgress, boolean isCancel, NoErrSubscriberListener<T> noErrSubscriberListener) {
        this.context = context;

        this.noErrSubscriberListener = noErrSubscriberListener;

        // Without isShowProgress there is no ProgressHandler; isCancel is only passed on to it.
        if (isShowProgress) {
            progressHandler = new ProgressHandler(context, isCancel, this);
        }

    }

    public MySubscriber(Context context, boolean isShowProgress, boolean isCancel, HaveErrSubscriberListener<T> haveErrSubscriberListener) {
        this.context = context;
        this.haveErrSubscriberListener = haveErrSubscriberListener;

        if (isShowProgress) {
            progressHandler = new ProgressHandler(context, isCancel, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progressHandler != null) {
            // 1: show the progress dialog
            progressHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCompleted() {
        LogUtil2.debug("MySubscriber", "mission complete");
        if (progressHandler != null) {
            // 2: dismiss the progress dialog
            progressHandler.sendEmptyMessage(2);
        } else {
            onProgressDismiss();
        }
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The HttpException toast appends the HTTP status code to the response_error text.
        if (e instanceof HttpException) { // HTTP错误
            ToastUtils.show(context.getString(R.string.response_error) + ((HttpException) e).code());

        } else if (e instanceof ConnectException) { // 连接错误
            ToastUtils.show(context.getString(R.string.no_internet));
        } else if (e instanceof SocketTimeoutException // 连接超时。
                || e instanceof SocketException) {
            ToastUtils.show(context.getString(R.string.out_time));
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) { // 均视为解析错误。
            ToastUtils.show(context.getString(R.string.parse_error));
        } else if (e instanceof ApiException) { // 服务器返回的错误信息

            ApiException apiException = ((ApiException) e);
            // Error code -20 suppresses the toast, but the listener still receives the code.
            if (apiException.getErrCode() != -20) {
                ToastUtils.show(e.getMessage());

            }

            // Only ApiException reaches the error listener. Network, parse and other failures are
            // reported by toast alone, and unknown types are only logged.
            if (haveErrSubscriberListener != null) {
                haveErrSubscriberListener.onError(apiException.getErrCode());
            }
        } else {
            android.util.Log.e("MySubscriber", "request failed", e);
        }
        // Dismissal and unsubscribing are repeated here because Rx ends a stream with either
        // onCompleted or onError, never both.
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(2);
        } else {
            onProgressDismiss();
        }

        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    @Override
    public void onNext(T t) {
        if (haveErrSubscriberListener != null) {
            haveErrSubscriberListener.onNext(t);
        }
        if (noErrSubscriberListener != null) {
            noErrSubscriberListener.onNext(t);
        }
    }

    @Override
    public void onProgressDismiss() {

    }
}
