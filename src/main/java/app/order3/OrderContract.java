package app.order3;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;

import mk.h_2;

import app.base.BasePresenter;
import app.base.BaseService;
import app.base.OrderTimerView;

public interface OrderContract {

    /**
     * onFetchFailed is called when a cancel request fails.
     */
    interface OrderView extends OrderTimerView {
        void onFetchFailed();
    }

    abstract class AbstractOrderPresenter extends BasePresenter {

        public abstract void setEndPlace(String placeName, double lat, double lng);

    }

    /**
     * Implementations add the app key to every request themselves.
     */
    interface OrderService extends BaseService {

        h_2<Object> updateOrderStatus(long orderId, String token, int waitedTime);

        h_2<ZCOrder> getOrder(long orderId);

    }
}
