/*
 * Implements the order service calls by forwarding each one to the shared driver API client and
 * applying the same chain to it. The result is mapped through HttpResultFunc with the stored
 * context. The work is subscribed on the IO scheduler and results are delivered on the Android
 * main thread, so subscribers can touch views directly.
 */
package app.driver.order;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;

import rx.schedulers.Schedulers;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单相关接口实现
 */
public class OrderApiImpl implements OrderApi.OrderCalls {

    /**
     * Handed to each new HttpResultFunc built in the methods below.
     */
    public Context context;

    public OrderApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Object> verifyCode(long orderId, String token, int waitedTime) {
        // The driver API takes the token before orderId.
        return ApiClient.getInstance().driverApi.startDrive(token, orderId, waitedTime)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DJOrder> getOrder(long orderId) {
        // The mapped result is typed as DJOrder, while the other calls emit plain Object.
        return ApiClient.getInstance().driverApi.getOrderInfo(orderId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> confirmOrder(long orderId, String token) {
        // Passes the token ahead of orderId, the same order verifyCode uses.
        return ApiClient.getInstance().driverApi.arrivePlace(token, orderId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStatus(long orderId, String token) {
        // Passes orderId ahead of token, and stamps the request with the current time in
        // milliseconds taken when this method runs, not when the observable is subscribed.
        return ApiClient.getInstance().driverApi.acceptTask(orderId, token, System.currentTimeMillis())
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> reportLocation(long orderId, String token, String address, double lat, double lng) {
        // Forwards the address text and coordinates unchanged.
        return ApiClient.getInstance().driverApi.changeToPlace(orderId, token, address, lat, lng)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> refuseOrder(long orderId, String token, String reason) {
        // The refusal reason is sent as given, with no check for null or empty text.
        return ApiClient.getInstance().driverApi.djRefuse(orderId, token, reason)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
