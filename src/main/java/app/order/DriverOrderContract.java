/*
 * Defines the three roles behind the driver's order-entry screen. The presenter takes user actions
 * and calls the model. The model returns Rx Observables for the server requests. The view receives
 * the results to show. The presenter sits in the middle, adding each model subscription to the
 * view's loader and pushing results into the view.
 */
package app.order;

import android.widget.TextView;

import base.BasePresenter;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;

import rx.Observable;

public interface DriverOrderContract {

    interface OrderPresenter {
        void loadPassenger(String phone);
        void pickTime(TextView t);
        void confirmOrder(Long orderId);
        void planRoute(double sLat, double sLng, double eLat, double eLng);
        /**
         * The parameters match OrderModel.createOrder one for one, so an implementation can
         * forward them unchanged.
         */
        void submitOrder(String phone, Double sLat, Double sLng, String start, String end,
                         Long appointTime, String remark, Double eLat, Double eLng, Boolean isOverKm,
                         Boolean isHaveDest, Double ztMileage, Long couponId, Boolean isJyd);
        void queryPrice(double distance, int serviceType, Long couponId, String cityCode, double lat, double lng);
    }

    interface OrderView {
        /**
         * The presenter adds every subscription it creates to this object.
         */
        BasePresenter getLoader();
        void showPassenger(PassengerBean passenger);
        void showSelectedTime(Long timeMillis);
        void showRouteLoading();
        void showRouteInfo(Double distance, int duration);
        /**
         * queryPrice reads this before deciding whether to show a loading state.
         */
        boolean isMoneyLoading();
        void showPrice(EsMoneyResult priceResult);
        void hideLoading();
        void showOrderConfirmed(Long orderId);
    }

    interface OrderModel {
        Observable<PassengerBean> fetchPassenger(String phone);
        Observable<Long> createOrder(String phone, Double sLat, Double sLng, String start, String end,
                                     Long appointTime, String remark, Double eLat, Double eLng, Boolean isOverKm,
                                     Boolean isHaveDest, Double ztMileage, Long couponId, Boolean isJyd);
        Observable<DJOrder> fetchOrder(Long orderId);
        Observable<EsMoneyResult> estimatePrice(double distance, int serviceType, Long couponId, String cityCode, double lat, double lng);
    }
}
