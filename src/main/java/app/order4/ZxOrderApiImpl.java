package app.order4;

import android.content.Context;

import app.api.ApiClient;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import dl.c_2;

import mk.h_2;

import pk.a_2;

/**
 * Every request passes through HttpResultFunc with this context and then the same c_2.e() and
 * a_2.c() calls, so all subscribers see identical handling.
 */
public class ZxOrderApiImpl implements ZxOrderContract.ZxOrderPresenter {

    public Context context;

    public String appKey;
    public ZxOrderApiImpl(Context context) {
        this.context = context;
        appKey = "YOUR_APP_KEY";
    }

    @Override
    public h_2<Object> confirmOrder(long orderId, String token) {
        return ApiClient.getInstance().commonApi.zxConfirm(orderId, token, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> resetOrder(long orderId, String token) {

        return ApiClient.getInstance().commonApi.zxReset(orderId, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> changeDestination(long orderId, String token, String endAddress, double lat, double lng) {
        // Longitude is passed ahead of latitude here, the reverse of this method's own parameter
        // order.
        return ApiClient.getInstance().commonApi.zxChangeEnd(orderId, endAddress, lng, lat, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> refuseOrder(long orderId, String token, String reason) {
        // Driver id and real name are read from app-wide driver state at call time, so
        // getDriverInfo must not return null.
        long driverId = DriverApp.getInstance().getDriverId();
        String realName = DriverApp.getInstance().getDriverInfo().realName;
        return ApiClient.getInstance().commonApi.zxRefuse(orderId, driverId, reason, realName, appKey)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<ZXOrder> fetchOrder(long id) {
        // Uses the stored employ token rather than one supplied by the caller.
        String token = DriverApp.getInstance().getDriverInfo().employToken;

        return ApiClient.getInstance().driverApi.zxFindOne(id, token)
                .s2(new HttpResultFunc<ZXOrder>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> startService(long id, String token,int waitedTime) {
        return ApiClient.getInstance().commonApi.zxStartService(id, token, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

}
