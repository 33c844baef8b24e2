/*
 * Implements the order model by calling the passenger and driver APIs on the shared ApiClient.
 * Each call maps its response through HttpResultFunc built with the stored context. Each call is
 * subscribed on the Rx io scheduler and observed on the Android main thread, so subscribers can
 * update views directly. Both driverApi calls that act for the driver, fillOrder and getMyPrice,
 * read employToken from DriverApp at the moment they are built.
 */
package app.order;

import android.content.Context;

import app.api.ApiClient;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import rx.schedulers.Schedulers;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

public class OrderModelImpl implements DriverOrderContract.OrderModel {
    /**
     * This context is handed to every HttpResultFunc this class builds.
     */
    public Context context;

    public OrderModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public Observable<PassengerBean> fetchPassenger(String phone) {
        // The passenger lookup sends no employToken, only the phone number and a fixed key string.
        return ApiClient.getInstance().passengerApi
                .v4QueryPassenger(phone, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); // 使用 Rx 主线程
    }

    @Override
    public Observable<Long> createOrder(String phone, Double sLat, Double sLng, String start, String end,
                                        Long appointTime, String remark, Double eLat, Double eLng,
                                        Boolean isOverKm, Boolean isHaveDest, Double ztMileage,
                                        Long couponId, Boolean isJyd) {
        // The driver's employToken is read at call time. The order of the remaining arguments must
        // match the driverApi.fillOrder signature.
        return ApiClient.getInstance().driverApi
                .fillOrder(
                        DriverApp.getInstance().getDriverInfo().employToken,
                        phone, sLat, sLng, start, end,
                        appointTime, remark, eLat, eLng, isOverKm,
                        isHaveDest, ztMileage, couponId, isJyd
                )
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DJOrder> fetchOrder(Long orderId) {
        // Only the order id is sent; no driver token is attached here.
        return ApiClient.getInstance().driverApi
                .getOrderInfo(orderId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<EsMoneyResult> estimatePrice(double distance, int serviceType, Long couponId, String cityCode, double lat, double lng) {
        // getMyPrice takes serviceType before distance, which is the reverse of this method's
        // parameter order. The arguments here must follow getMyPrice's signature.
        return ApiClient.getInstance().driverApi
                .getMyPrice(
                        DriverApp.getInstance().getDriverInfo().employToken,
                        serviceType, distance, couponId, cityCode, lat, lng
                )
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
