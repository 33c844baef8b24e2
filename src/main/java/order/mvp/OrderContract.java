package order.mvp;

import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;

import mk.h_2;
import mvp.BasePresenter;
import mvp.BaseService;
import mvp.OrderTimerView;

/**
 * Ties the order screen's view, its network service and its presenter together.
 */
public interface OrderContract {

    interface OrderView extends OrderTimerView {
    }

    interface OrderService extends BaseService{
        h_2<Object> updateOrderStatus(long orderId, String employToken, int waitedTime);

        h_2<PTOrder> getOrder(long orderId);

    }

    abstract class BaseOrderPresenter extends BasePresenter {

        /**
         * Changes the order's destination text together with its coordinates.
         */
        public abstract void updateEndAddress(String address, double lat, double lng);
    }

}
