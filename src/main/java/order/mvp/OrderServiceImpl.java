package order.mvp;

import android.content.Context;

import api.ApiClient;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import mk.h_2;

/**
 * Every call wraps a trackingApi request in the same HttpResultFunc and operator chain, and sends
 * appKey with it.
 */
public class OrderServiceImpl implements OrderContract.OrderService {

    public String appKey;
    public Context context;

    public OrderServiceImpl(Context context) {
        this.context = context;
        // Sent as the app key on every request made by this class.
        this.appKey = "YOUR_APP_KEY";
    }

    @Override
    public h_2<Object> updateOrderStatus(long orderId, String employToken, int waitedTime) {
        return ApiClient.getInstance().trackingApi.beginService(orderId, employToken, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> queryOrder(long orderId, String employToken) {
        return null;
    }

    @Override
    public h_2<PTOrder> getOrder(long orderId) {
        // This request carries only the order id and appKey.
        return ApiClient.getInstance().trackingApi.getOrderDetail(orderId, appKey)
                .s2(new HttpResultFunc<PTOrder>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> resetSubStatus(long orderId, String employToken) {
        return ApiClient.getInstance().trackingApi.resetSubStatus(orderId, employToken, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());

    }

    @Override
    public h_2<Object> modifyEndAddress(long orderId, String employToken, String newEndAddress, double lat, double lng) {
        // The API call takes longitude before latitude, the reverse of this method's parameters.
        return ApiClient.getInstance().trackingApi.modifyEndAddress(orderId, newEndAddress, lng, lat, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> cancelOrder(long orderId, String employToken, String remark) {
        return ApiClient.getInstance().trackingApi.cancelOrder(orderId, employToken, remark, appKey)
                .s2(new HttpResultFunc<Object>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }
}
