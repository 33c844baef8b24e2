/*
 * Declares the contracts the order flow is built on: a view listener, a presenter that receives a
 * picked location with its coordinates, and order service calls that return Rx observables.
 */
package app.driver.order;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;

import rx.Observable;

import base.BasePresenter;
import base.BaseService;
import base.OrderTimerView;

/**
 * 订单接口
 */
public interface OrderApi {

    interface OrderListener extends OrderTimerView {
    }

    abstract class AddressCallback extends BasePresenter {
        public abstract void onLocationPicked(String address, double lat, double lng);
    }

    interface OrderCalls extends BaseService {
        Observable<Object> verifyCode(long orderId, String token, int waitedTime);

        Observable<DJOrder> getOrder(long orderId);
    }
}
