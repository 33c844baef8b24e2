/*
 * Sends each order-screen request through ApiClient and returns an Observable of the unwrapped
 * result for the presenter to subscribe to. Driver-specific calls read the current driver's
 * companyId and employToken from DriverApp at call time, so driver info must already be loaded
 * when they run. Phone, order id, coordinates and fare arguments come straight from the presenter.
 */
package app.driver.order2;

import android.content.Context;

import app.api.ApiClient;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import rx.schedulers.Schedulers;

import java.util.List;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Every call ends with the same steps: HttpResultFunc bound to this context, then subscribeOn and observeOn. Keep
 * that tail identical when adding calls, so that subscribers behave alike.
 */
public class OrderHttpRepository implements OrderContract.OrderRepository {

    /**
     * Handed to each HttpResultFunc built below, so every response is unwrapped with the caller's
     * context.
     */
    public Context context;

    public OrderHttpRepository(Context context) {
        this.context = context;
    }

    @Override
    public Observable<PassengerBean> fetchPassenger(String phone) {
        // Looks the passenger up by phone; the presenter treats an error from this chain as no
        // passenger found and sends null to the view.
        return ApiClient
                .getInstance()
                .passengerApi
                .v4QueryPassenger(phone,"YOUR_APP_KEY")
                .map(new HttpResultFunc<PassengerBean>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<ZCAndPTType>> fetchZoneTypes() {
        // Asks for the zone types of the current driver's company; the list is passed unchanged to
        // the view's showZoneTypes.
        return ApiClient.getInstance()
                .trackingApi
                .queryErrandTypes(DriverApp.getInstance().getDriverInfo().companyId,
                        DriverApp.getInstance().getDriverInfo().employToken,
                        "YOUR_APP_KEY")
                .map(new HttpResultFunc<List<ZCAndPTType>>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Long> createOrder(String passengerPhone, Double startLat, Double startLng, String startAddress,
                                        Double endLat, Double endLng, String endAddress, String remark, String zoneCodes,
                                        Long startTime) {
        // Only employToken identifies the driver here. The argument order must match
        // trackingApi.createErrandOrder, and null coordinates or time are passed through unchanged.
        return ApiClient.getInstance()
                .trackingApi
                .createErrandOrder(DriverApp.getInstance().getDriverInfo().employToken,
                        passengerPhone,
                        startLat,
                        startLng,
                        startAddress,
                        endLat,
                        endLng,
                        endAddress,
                        remark,
                        zoneCodes,
                        startTime,
                        "YOUR_APP_KEY")
                .map(new HttpResultFunc<Long>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PTOrder> fetchOrder(Long orderId) {
        // Reads an order back by id; the presenter calls this right after createOrder so the full
        // PTOrder can be stored locally.
        return ApiClient.getInstance()
                .trackingApi
                .findErrandOrder(orderId,"YOUR_APP_KEY")
                .map(new HttpResultFunc<PTOrder>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Double> fetchFare(Integer zoneType, Double distance, Long waitOrderId) {
        // Forwards zoneType, distance and waitOrderId to getErrandPrice in that order without
        // checking them, and emits a single fare as a Double for showFare.
        return ApiClient.getInstance()
                .trackingApi
                .getErrandPrice(zoneType, distance, waitOrderId,"YOUR_APP_KEY")
                .map(new HttpResultFunc<Double>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
