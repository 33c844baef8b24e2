package driver.order;

import android.content.Context;

import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;

import app.api.ApiClient;
import mk.h_2;

/**
 * Every request is built from trackingApi and passed through the same s2, M4 and Y2 chain, so
 * changing one call's chain means matching the others.
 */
public class OrderServiceImpl implements OrderContract.OrderService {

    public Context context;

    public String apiKey;

    /**
     * context is handed to HttpResultFunc on every request, so it has to stay valid while requests
     * are in flight.
     */
    public OrderServiceImpl(Context context) {
        this.context = context;
        // apiKey is appended to every request except changeOrderFee, which passes its own literal.
        apiKey = "YOUR_API_KEY";
    }

    @Override
    public h_2<Object> cancelOrder(long orderId, String token, int waited) {
        return ApiClient.getInstance().trackingApi
                .cancelOrder(orderId, apiKey)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<HYOrder> getOrder(long orderId) {
        return ApiClient.getInstance().trackingApi
                .getOrder(orderId, apiKey)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> finishService(long orderId, String token) {
        return ApiClient.getInstance().trackingApi
                .finishService(orderId, apiKey)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> changeOrderFee(long orderId, long newFee) {
        return ApiClient.getInstance().trackingApi
                .changeOrderFee(orderId, newFee, "YOUR_API_KEY")
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    /**
     * depart and closeOrder are the only calls here that send the driver token along with the key.
     */
    @Override
    public h_2<Object> depart(long orderId, String token) {
        return ApiClient.getInstance().trackingApi
                .depart(orderId, token, apiKey)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    /**
     * reason is forwarded to the server unchanged.
     */
    @Override
    public h_2<Object> closeOrder(long orderId, String token, String reason) {
        return ApiClient.getInstance().trackingApi
                .closeOrder(orderId, token, reason, apiKey)
                .s2(new HttpResultFunc<>(context))
                .M4(dl.c_2.e())
                .Y2(pk.a_2.c());
    }

    @Override
    public h_2<Object> updateDestination(long orderId, String token, String addr,
                                         double endLat, double endLng) {
        return null;
    }


}
