/*
 * Carries out the order screen's server calls through ApiClient's tracking API, each using an
 * errand-order endpoint. Each request method maps the raw result through HttpResultFunc, which is
 * given the context, runs the request on the IO scheduler and delivers results on the Android main
 * thread. Nothing runs until a caller subscribes, as OrderPresenter does.
 */
package order.mvp;

import android.content.Context;

import app.api.ApiClient;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OrderServiceImpl implements OrderContract.OrderService {

    /**
     * Set in the constructor and sent as the last argument of the request calls below.
     */
    public String appKey;
    public Context context;

    public OrderServiceImpl(Context context) {
        this.context = context;
        this.appKey = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> updateOrderStatus(long orderId, String employToken, int waitedTime) {
        // The waitedTime argument is not passed to startErrandTrip; only the order id, the token
        // and the key are sent.
        return ApiClient.getInstance().trackingApi.startErrandTrip(orderId, employToken, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> confirmOrder(long orderId, String employToken) {
        return null;
    }

    @Override
    public Observable<PTOrder> getOrder(long orderId) {
        return ApiClient.getInstance().trackingApi.getErrandOrder(orderId, appKey)
                .map(new HttpResultFunc<PTOrder>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> updateStatus(long orderId, String employToken) {
        // The presenter's startAdjustFee calls this, and the request sent is acceptErrandOrder.
        return ApiClient.getInstance().trackingApi.acceptErrandOrder(orderId, employToken, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Object> reportLocation(long orderId, String employToken, String newEndAddress, double lat, double lng) {
        // The endpoint takes longitude before latitude, the reverse of this method's parameters,
        // and the employ token is not sent.
        return ApiClient.getInstance().trackingApi.changeErrandDestination(orderId, newEndAddress, lng, lat, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> refuseOrder(long orderId, String employToken, String remark) {
        return ApiClient.getInstance().trackingApi.refuseErrandOrder(orderId, employToken, remark, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
