package driver.order;

import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;

import base.BaseService;
import base.BasePresenter;
import base.OrderTimerView;
import mk.h_2;

/**
 * Groups the service, view and presenter types used by the order screens.
 */
public interface OrderContract {

    interface OrderService extends BaseService {

        h_2<Object> cancelOrder(long orderId, String token, int waited);

        h_2<HYOrder> getOrder(long orderId);

        h_2<Object> changeOrderFee(long orderId, long newFee);

    }

    interface OrderView extends OrderTimerView {

    }

    /**
     * Adds destination and fee operations to those BasePresenter already declares.
     */
    abstract class OrderPresenterBase extends BasePresenter {

        public abstract void updateDestination(String addr, double endLat, double endLng);

        public abstract void reportPayment(long newFee);

    }
}
