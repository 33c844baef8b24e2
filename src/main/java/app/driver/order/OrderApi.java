package app.driver.order;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;

import mk.h_2;

import mvp.BasePresenter;
import mvp.BaseService;
import mvp.OrderTimerView;

/**
 * 订单接口
 */
public interface OrderApi {

    interface OrderListener extends OrderTimerView {
    }

    /**
     * Longitude comes before latitude in the callback arguments.
     */
    abstract class AddressCallback extends BasePresenter {
        public abstract void onLocationPicked(String address, double longitude, double latitude);
    }

    interface OrderCalls extends BaseService {
        h_2<Object> verifyCode(long orderId, String source, int phase);

        h_2<DJOrder> getOrder(long orderId);
    }
}
