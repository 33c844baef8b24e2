/*
 * Performs the route screen's three server requests through the shared ApiClient: submitting an
 * order, fetching an order by id and fetching a price estimate. Each response is mapped through
 * HttpResultFunc, subscribed on the IO scheduler and delivered on the Android main thread, so
 * presenter callbacks can update views directly.
 */
package app.order2;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;

import rx.schedulers.Schedulers;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

public class RouteModel implements RouteContract.Model {

    /**
     * Handed to each HttpResultFunc; the model keeps no other state.
     */
    public Context context;

    public RouteModel(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Long> submitOrder(String flight,Double startLat, Double startLng, Long scheduledTime, String startAddr, String startCity, String endAddr,Boolean nightFlag,Boolean roadFlag, Boolean tollFlag, Double endLat, Double endLng, String remark) {
        // The driver's employToken is read from DriverApp on every call rather than stored, and
        // the emitted value is the new order id.
        return ApiClient.getInstance().driverApi
                        .fillOrderFreight(DriverApp.getInstance().getDriverInfo().employToken,
                                flight,startLat,startLng,scheduledTime,startAddr,startCity,
                                "YOUR_APP_KEY",endAddr,nightFlag,roadFlag,tollFlag,endLat,endLng,remark)
                        .map(new HttpResultFunc<Long>(context))
                        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread());// 指定 Subscriber 的回调发生在主线程
    }

    @Override
    public Observable<HYOrder> fetchOrder(Long orderId) {
        // Goes through trackingApi rather than driverApi and sends no driver credential, only the
        // order id.
        return ApiClient.getInstance().trackingApi
                .findFreightOrder(orderId, "YOUR_APP_KEY")
                .map(new HttpResultFunc<HYOrder>(context))
                .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The driver id is read from DriverApp on each call.
     */
    @Override
    public Observable<EsMoneyResult> fetchEstimate(double journey, int duration) {
        // getPrice takes duration before journey, the reverse of this method's parameters.
        // Keep that order when editing.
        return ApiClient.getInstance().driverApi
                        .getPrice(duration,journey, DriverApp.getInstance().getDriverId(), "YOUR_APP_KEY")
                        .map(new HttpResultFunc<EsMoneyResult>(context))
                        .subscribeOn(Schedulers.io())// 指定 subscribe() 发生在 IO 线程
                        .observeOn(AndroidSchedulers.mainThread());
    }
}
