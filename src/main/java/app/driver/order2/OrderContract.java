/*
 * Defines the order-creation screen as three cooperating roles: a repository whose calls each
 * return an Observable of one server result, a presenter that turns user actions into those calls,
 * and a view that the presenter drives with results and loading state. The presenter adds each
 * subscription to the view's getSubscriptions() holder and, after creating an order, fetches it
 * back before calling onOrderCreated.
 */
package app.driver.order2;

import android.widget.TextView;

import base.BasePresenter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;

import java.util.List;

import rx.Observable;

public interface OrderContract {
    interface OrderRepository {
        Observable<PassengerBean> fetchPassenger(String phone);
        Observable<List<ZCAndPTType>> fetchZoneTypes();
        /**
         * Emits the new order's id; the presenter passes a null startTime when the driver picks
         * the immediate option.
         */
        Observable<Long> createOrder(String passengerPhone, Double startLat, Double startLng, String startAddress,
                                     Double endLat, Double endLng, String endAddress, String remark, String zoneCodes,
                                     Long startTime);
        Observable<PTOrder> fetchOrder(Long orderId);
        /**
         * The argument order here is zoneType then distance, while requestFare takes distance then
         * zoneType.
         */
        Observable<Double> fetchFare(Integer zoneType, Double distance, Long waitOrderId);
    }

    interface OrderPresenter {
        void loadPassenger(String phone);//乘客信息
        void pickTime(TextView view);//选择时间
        void loadZoneTypes();//加载车类型
        void planRoute(double startLat, double startLng, double endLat, double endLng);//路线规划
        void submitOrder(String passengerPhone, Double startLat, Double startLng,  String startAddress, Double endLat,
                         Double endLng, String endAddress,  String remark,  String zoneCodes,  Long startTime);//提交订单
        void confirmOrder(Long orderId);//确认订单
        void requestFare(double distance, int zoneType, Long waitOrderId);//请求费用
    }

    interface OrderView {
        void onTimeSet(Long time);
        void showPassenger(PassengerBean passenger);
        void refreshState();
        void showRouteInfo(Double distance, int duration);
        void showZoneTypes(List<ZCAndPTType> zoneTypes);
        void resetView();
        void showLocation(PoiInfo poi);
        void showFare(Double fare);
        BasePresenter getSubscriptions();
        boolean isLoadingShown();
        void hideLoading();
        void showLoading();
        void onOrderCreated(Long orderId);
    }
}
