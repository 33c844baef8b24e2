/*
 * Implements the order service by calling ApiClient endpoints. Each call passes the token field as
 * its last argument, maps the response through HttpResultFunc, runs the request on the io
 * scheduler and delivers results on the Android main thread. Each method only builds an
 * Observable, so no request is sent until it is subscribed.
 */
package app.order3;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;
import app.config.AppConstants;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderServiceImpl implements OrderContract.OrderService {

    public String token;
    public Context context;

    public OrderServiceImpl(Context context) {
        this.context = context;
        // Sent as the last argument of every request below, alongside the per-driver token where
        // one is passed.
        token = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> updateOrderStatus(long orderId, String driverToken, int waitedTime) {
        // Calls startZhuancheTrip with the order id and the driver token.
        return ApiClient.getInstance().trackingApi.startZhuancheTrip(orderId, driverToken, token)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ZCOrder> getOrder(long orderId) {
        return ApiClient.getInstance().routeApi.zcFindOne(orderId, token,
                AppConstants.BASE_URL.replace("http://", ""))
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> confirmOrder(long orderId, String driverToken) {
        return ApiClient.getInstance().trackingApi.zhuancheWait(orderId, driverToken, token)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStatus(long orderId, String driverToken) {
        // Calls acceptZhuancheOrder; the presenter's confirmOrder uses this method.
        return ApiClient.getInstance().trackingApi.acceptZhuancheOrder(orderId, driverToken, token)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> reportLocation(long orderId, String driverToken, String toPlace, double lat, double lng) {
        // The endpoint takes longitude before latitude, the reverse of this method's parameters,
        // and receives no driver token.
        return ApiClient.getInstance().trackingApi.changeZhuancheDestination(orderId, toPlace, lng, lat, token)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> refuseOrder(long orderId, String driverToken, String reason) {
        // Passes reason through to refuseZhuancheOrder along with the driver token.
        return ApiClient.getInstance().trackingApi.refuseZhuancheOrder(orderId, driverToken, reason, token)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
