package app.order3;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;
import app.config.AppConstants;

import mk.h_2;

/**
 * Every call sends the app-level key in token besides any driver token. Each response passes
 * through HttpResultFunc before reaching the subscriber.
 */
public class OrderServiceImpl implements OrderContract.OrderService {

    public String token;
    public Context context;

    public OrderServiceImpl(Context context) {
        this.context = context;
        token = "YOUR_APP_KEY";
    }

    @Override
    public h_2<Object> updateOrderStatus(long orderId, String driverToken, int waitedTime) {
        return ApiClient.getInstance().trackingApi.updateOrderStatus(orderId, driverToken, token)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<ZCOrder> getOrder(long orderId) {
        return ApiClient.getInstance().routeApi.zcFindOne(orderId, token,
                AppConstants.BASE_URL.replace("http://", ""))
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> cancelOrder(long orderId, String driverToken) {
        return ApiClient.getInstance().trackingApi.cancelOrder(orderId, driverToken, token)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> confirmOrder(long orderId, String driverToken) {
        return ApiClient.getInstance().trackingApi.confirmOrder(orderId, driverToken, token)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> updateLocation(long orderId, String driverToken, String toPlace, double lat, double lng) {
        // Coordinates go in as lng then lat, the reverse of this method's parameters. Keep that
        // order in step with the API.
        return ApiClient.getInstance().trackingApi.updateLocation(orderId, toPlace, lng, lat, token)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> updateDestination(long orderId, String driverToken, String destination) {
        return ApiClient.getInstance().trackingApi.updateDestination(orderId, driverToken, destination, token)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }
}
