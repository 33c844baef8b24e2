/*
 * Groups the three roles of a freight order screen: a service whose Rx Observables update status,
 * fetch the order and change its fee; a view that adds a waypoint callback to the timer view; and
 * an abstract presenter with destination and payment hooks.
 */
package driver.order;

import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;

import base.BaseService;
import base.BasePresenter;
import base.OrderTimerView;
import rx.Observable;

public interface OrderContract {

    interface OrderService extends BaseService {

        Observable<Object> updateOrderStatus(long orderId, String token, int waited);

        Observable<HYOrder> getOrder(long orderId);

        Observable<Object> changeOrderFee(long orderId, long newFee);

    }

    interface OrderView extends OrderTimerView {

        void arriveNextPoint();
    }

    abstract class OrderPresenterBase extends BasePresenter {

        public abstract void updateDestination(String addr, double endLat, double endLng);

        public abstract void reportPayment(long newFee);

    }
}
