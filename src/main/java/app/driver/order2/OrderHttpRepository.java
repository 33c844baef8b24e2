package app.driver.order2;

import android.content.Context;

import app.api.ApiClient;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import dl.c_2;

import java.util.List;

import mk.h_2;

import pk.a_2;

/**
 * Every call ends with the same steps: HttpResultFunc bound to this context, then M4 and Y2. Keep
 * that tail identical when adding calls, so that subscribers behave alike.
 */
public class OrderHttpRepository implements OrderContract.OrderRepository {

    /**
     * Passed to each HttpResultFunc.
     */
    public Context context;

    public OrderHttpRepository(Context context) {
        this.context = context;
    }

    @Override
    public h_2<PassengerBean> fetchPassenger(String phone) {
        return ApiClient
                .getInstance()
                .passengerApi
                .v4QueryPassenger(phone,"YOUR_APP_KEY")
                .s2(new HttpResultFunc<PassengerBean>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<List<ZCAndPTType>> fetchZoneTypes() {
        // companyId and employToken are read from the current driver info when the call is built.
        // A driver change later does not alter a request that was already built.
        return ApiClient.getInstance()
                .trackingApi
                .queryZoneTypes(DriverApp.getInstance().getDriverInfo().companyId,
                        DriverApp.getInstance().getDriverInfo().employToken,
                        "YOUR_APP_KEY")
                .s2(new HttpResultFunc<List<ZCAndPTType>>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Long> createOrder(String passengerPhone, Double startLat, Double startLng, String startAddress,
                                        Double endLat, Double endLng, String endAddress, String remark, String zoneCodes,
                                        Long startTime) {
        // Only employToken identifies the driver here. The argument order must match
        // trackingApi.createOrder, and null coordinates or time are passed through unchanged.
        return ApiClient.getInstance()
                .trackingApi
                .createOrder(DriverApp.getInstance().getDriverInfo().employToken,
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
                .s2(new HttpResultFunc<Long>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<PTOrder> fetchOrder(Long orderId) {
        return ApiClient.getInstance()
                .trackingApi
                .queryOrder(orderId,"YOUR_APP_KEY")
                .s2(new HttpResultFunc<PTOrder>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Double> fetchFare(Integer zoneType, Double distance, Long waitOrderId) {
        return ApiClient.getInstance()
                .trackingApi
                .queryFare(zoneType, distance, waitOrderId,"YOUR_APP_KEY")
                .s2(new HttpResultFunc<Double>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }
}
