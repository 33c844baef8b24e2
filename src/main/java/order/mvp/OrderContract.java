/*
 * Groups the order screen's MVP types: a view that reuses OrderTimerView, a service whose
 * order-status and order-fetch calls return RxJava Observables, and a presenter base that adds
 * destination changes.
 */
package order.mvp;

import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;

import rx.Observable;
import base.BasePresenter;
import base.BaseService;
import base.OrderTimerView;

public interface OrderContract {

    interface OrderView extends OrderTimerView {
    }

    interface OrderService extends BaseService{
        Observable<Object> updateOrderStatus(long orderId, String employToken, int waitedTime);

        Observable<PTOrder> getOrder(long orderId);

    }

    abstract class BaseOrderPresenter extends BasePresenter {

        public abstract void updateEndAddress(String address, double lat, double lng);
    }

}
