/*
 * Declares the order screen's view, presenter and service contracts. The service returns RxJava
 * Observables for changing an order's status and fetching a ZCOrder, and the presenter adds
 * reporting a new destination.
 */
package app.order3;

import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;

import rx.Observable;

import base.BasePresenter;
import base.BaseService;
import base.OrderTimerView;

public interface OrderContract {

    interface OrderView extends OrderTimerView {
        void onFetchFailed();
    }

    abstract class AbstractOrderPresenter extends BasePresenter {

        public abstract void setEndPlace(String placeName, double lat, double lng);

    }

    interface OrderService extends BaseService {

        Observable<Object> updateOrderStatus(long orderId, String token, int waitedTime);

        Observable<ZCOrder> getOrder(long orderId);

    }
}
