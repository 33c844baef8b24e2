/*
 * Adapts the tracking API of the shared ApiClient into Observables for OrderPresenter. Each method
 * picks one endpoint and unwraps its response through HttpResultFunc. The request runs on the io
 * scheduler and the result is delivered on the Android main thread, so presenter callbacks can
 * update views directly.
 */
package driver.order;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Every request is built from trackingApi and passed through the same map, subscribeOn and observeOn chain, so
 * changing one call's chain means matching the others.
 */
public class OrderServiceImpl implements OrderContract.OrderService {

    /**
     * Handed to each HttpResultFunc the methods build.
     */
    public Context context;

    /**
     * Sent as the last argument of every endpoint call; set once in the constructor.
     */
    public String apiKey;

    public OrderServiceImpl(Context context) {
        this.context = context;
        apiKey = "YOUR_API_KEY";
    }

    /**
     * Calls startFreightTrip with only the id and key; token and waited are accepted but not
     * forwarded.
     */
    @Override
    public Observable<Object> updateOrderStatus(long orderId, String token, int waited) {
        return ApiClient.getInstance().trackingApi
                .startFreightTrip(orderId, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Yields the server's HYOrder, which syncOrder stores in place of the local copy.
     */
    @Override
    public Observable<HYOrder> getOrder(long orderId) {
        return ApiClient.getInstance().trackingApi
                .getFreightOrder(orderId, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps to the freightWait endpoint with id and key only. finishService treats its success as
     * the end of the service.
     */
    @Override
    public Observable<Object> confirmOrder(long orderId, String token) {
        return ApiClient.getInstance().trackingApi
                .freightWait(orderId, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards newFee to reachFreightWaypoint; on success reportPayment moves the view on to the
     * next point.
     */
    @Override
    public Observable<Object> changeOrderFee(long orderId, long newFee) {
        return ApiClient.getInstance().trackingApi
                .reachFreightWaypoint(orderId, newFee, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * updateStatus and refuseOrder are the only calls here that send the driver token along with the key.
     */
    @Override
    public Observable<Object> updateStatus(long orderId, String token) {
        return ApiClient.getInstance().trackingApi
                .acceptFreightOrder(orderId, token, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the free-text reason through unchanged, together with the token and key.
     */
    @Override
    public Observable<Object> refuseOrder(long orderId, String token, String reason) {
        return ApiClient.getInstance().trackingApi
                .refuseFreightUncompletedOrder(orderId, token, reason, apiKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> reportLocation(long orderId, String token, String addr,
                                         double endLat, double endLng) {
        return null;
    }


}
