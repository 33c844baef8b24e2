/*
 * Wraps the remote order endpoints for the presenter as Rx Observables that send nothing until
 * subscribed. Each method picks the endpoint and arguments, and some take driver identity or the
 * token from the current DriverApp session rather than from their parameters. The presenter
 * subscribes and reacts to the unwrapped result.
 */
package app.order4;

import android.content.Context;

import app.api.ApiClient;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import rx.schedulers.Schedulers;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Every request passes through HttpResultFunc with this context and then the same Schedulers.io() and
 * AndroidSchedulers.mainThread() calls, so all subscribers see identical handling.
 */
public class ZxOrderApiImpl implements ZxOrderContract.ZxOrderPresenter {

    public Context context;

    /**
     * Sent with each commonApi request; fetchOrder uses driverApi and sends no app key.
     */
    public String appKey;
    public ZxOrderApiImpl(Context context) {
        this.context = context;
        appKey = "YOUR_APP_KEY";
    }

    @Override
    public Observable<Object> confirmOrder(long orderId, String token) {
        return ApiClient.getInstance().commonApi.waitOrder(orderId, token, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the accept-order endpoint with only the order id and the app key; the token parameter
     * is not sent.
     */
    @Override
    public Observable<Object> updateStatus(long orderId, String token) {

        return ApiClient.getInstance().commonApi.acceptOrder(orderId, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes longitude before latitude to zxChangeEnd, the reverse of this method's parameter
     * order.
     */
    @Override
    public Observable<Object> reportLocation(long orderId, String token, String endAddress, double lat, double lng) {
        return ApiClient.getInstance().commonApi.zxChangeEnd(orderId, endAddress, lng, lat, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identifies the driver by the current session's driver id and real name; the token parameter
     * is not sent.
     */
    @Override
    public Observable<Object> refuseOrder(long orderId, String token, String reason) {
        long driverId = DriverApp.getInstance().getDriverId();
        String realName = DriverApp.getInstance().getDriverInfo().realName;
        return ApiClient.getInstance().commonApi.zxRefuse(orderId, driverId, reason, realName, appKey)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the employ token from the current session instead of taking it as a parameter.
     */
    @Override
    public Observable<ZXOrder> fetchOrder(long id) {
        String token = DriverApp.getInstance().getDriverInfo().employToken;

        return ApiClient.getInstance().driverApi.zxFindOne(id, token)
                .map(new HttpResultFunc<ZXOrder>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * waitedTime is accepted to match the contract but is not sent; the request carries only the
     * id, the token and the app key.
     */
    @Override
    public Observable<Object> startService(long id, String token,int waitedTime) {
        return ApiClient.getInstance().commonApi.startOrderTrip(id, token, appKey)
                .map(new HttpResultFunc<Object>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
