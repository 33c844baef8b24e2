/*
 * Defines the three roles of the screen that plans a route and places an order: the view shows
 * progress, fees, the route estimate and the created order; the presenter turns user actions into
 * route searches and requests; the model performs the server calls as observables.
 */
package app.order2;

import android.widget.TextView;

import base.BasePresenter;

import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;

import java.util.List;

import rx.Observable;

public interface RouteContract {

    interface View2 {

        /**
         * RoutePresenter adds every request subscription it makes to the object returned here.
         */
        BasePresenter getSubscriber();

        boolean isProgressing();

        void hideProgress();

        void showProgress();

        void hideFeeDialog();

        void setScheduledTime(Long scheduledTime);//设置出发时间, 空的表示立刻

        void showFee(EsMoneyResult esMoneyResult);

        /**
         * RoutePresenter passes distance in kilometres rounded to one decimal and duration in
         * whole minutes.
         */
        void showEstimate(Double distance, int duration);

        void onOrderCreated(Long orderId);
    }

    interface Presenter {

        void submitOrder(String flight,Double startLat, Double startLng,Long scheduledTime, String startAddr,
                         String startCity, String endAddr,Boolean nightFlag,Boolean roadFlag, Boolean tollFlag, Double endLat,
                         Double endLng, String remark);

        void pickTime(TextView textView);//用户选择出发时间

        void cancelOrder(Long orderId);

        void drawRoute(JingInfo start,JingInfo end,List<JingInfo> points);//更新route

        void estimatePrice(double journey,int duration);

    }

    interface Model {

        /**
         * Emits the id of the newly submitted order.
         */
        Observable<Long> submitOrder(String flight,Double startLat, Double startLng,Long scheduledTime, String startAddr,
                                     String startCity, String endAddr,Boolean nightFlag,Boolean roadFlag, Boolean tollFlag, Double endLat,
                                     Double endLng, String remark);

        Observable<HYOrder> fetchOrder(Long orderId);

        Observable<EsMoneyResult> fetchEstimate(double journey,int duration);

    }
}
