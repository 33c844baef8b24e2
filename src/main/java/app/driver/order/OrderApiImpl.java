package app.driver.order;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;

import dl.c_2;

import mk.h_2;

import pk.a_2;

/**
 * 订单相关接口实现
 */
public class OrderApiImpl implements OrderApi.OrderCalls {

    /**
     * Passed to every HttpResultFunc built below.
     */
    public Context context;

    public OrderApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public h_2<Object> verifyCode(long orderId, String source, int phase) {
        // The driver API takes source before orderId, the reverse of this method's parameters.
        return ApiClient.getInstance().driverApi.verifyCode(source, orderId, phase)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<DJOrder> getOrder(long orderId) {
        return ApiClient.getInstance().driverApi.getOrder(orderId)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> confirmOrder(long orderId, String token) {
        // The driver API takes token before orderId.
        return ApiClient.getInstance().driverApi.confirmOrder(token, orderId)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> updateStatus(long orderId, String event) {
        // The timestamp is taken when this method builds the request.
        return ApiClient.getInstance().driverApi.updateStatus(orderId, event, System.currentTimeMillis())
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> reportLocation(long orderId, String event, String address, double longitude, double latitude) {
        // Longitude is passed before latitude; keep this order when calling.
        return ApiClient.getInstance().driverApi.reportLocation(orderId, event, address, longitude, latitude)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }

    @Override
    public h_2<Object> refuseOrder(long orderId, String token, String reason) {
        return ApiClient.getInstance().driverApi.djRefuse(orderId, token, reason)
                .s2(new HttpResultFunc<>(context))
                .M4(c_2.e())
                .Y2(a_2.c());
    }
}
