/*
 * Runs the route screen. It plans a driving route between a start and an end point, turns the
 * first route found into a distance and a number of minutes for the view, requests price estimates
 * and submits orders. Route planning is asynchronous: drawRoute starts a search, and
 * onGetDrivingRouteResult, registered as the listener in the constructor, receives the result.
 * Each server request goes through RouteModel, and its subscription is added to the view's
 * subscriber. A successful submission chains into cancelOrder, which fetches the new order and
 * stores it locally before reporting it to the view.
 */
package app.order2;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;

import app.driver.ui.TimePickerDialog2;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.StringUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePresenter implements RouteContract.Presenter, OnGetRoutePlanResultListener {

    public Context context;
    public RouteContract.View2 view;
    public RouteContract.Model model;

    /**
     * Created once per presenter; its only listener is this presenter, so every route result
     * arrives in the onGet methods below.
     */
    public RoutePlanSearch routeSearch;

    public RoutePresenter(Context context, RouteContract.View2 view) {
        this.context = context;
        this.view = view;
        model = new RouteModel(context);
        routeSearch = RoutePlanSearch.newInstance();// 初始化路线搜索
        // Without this registration, drivingSearch results would never reach
        // onGetDrivingRouteResult, and the progress shown by drawRoute would stay up.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void submitOrder(String flight,Double startLat, Double startLng,Long scheduledTime, String startAddr,
                            String startCity, String endAddr,Boolean nightFlag,Boolean roadFlag, Boolean tollFlag, Double endLat,
                            Double endLng, String remark) {
        // Progress is not shown here. On failure it is only hidden, and on success the new id is
        // passed to cancelOrder.
        view.getSubscriber().add(model.submitOrder(flight,startLat, startLng, scheduledTime,
                                                    startAddr, startCity, endAddr,nightFlag,roadFlag, tollFlag, endLat, endLng, remark)
                .subscribe(new MySubscriber<Long>(context, false, false, new HaveErrSubscriberListener<Long>() {
            @Override
            public void onNext(Long orderId) {
                LogUtil2.debug("orderId",orderId+"");
                // cancelOrder fetches the order that was just created and records it locally, so
                // the view's onOrderCreated runs only after that fetch succeeds.
                cancelOrder(orderId);
            }

            @Override
            public void onError(int code) {
                view.hideProgress();
            }
        })));
    }

    @Override
    public void pickTime(final TextView textView) {
        TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(context);
        builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
        builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String dayTxt = builder.getDayText();
                String hourStr = builder.getNowText();
                String mintuesStr = builder.getMinuteText();

                textView.setText(formatTime(dayTxt, hourStr, mintuesStr));
                dialog.dismiss();
                Long time = null;
                // When the hour column shows the "now" string, time stays null, meaning an
                // immediate departure; otherwise AppUtil parses the day, hour and minute texts
                // into a timestamp.
                if (!hourStr.equals(StringUtils2.getStringRes(R.string.now))) {
                    time = AppUtil.parseOrderTime(dayTxt, hourStr, mintuesStr);
                }
                view.setScheduledTime(time);

            }
        });
        builder.create().show();
    }


    /**
     * Returns either the "now" string alone, or the day, hour and minute texts joined with the
     * R.string.fen text appended; when the hour is "now", the day and minute texts are ignored.
     */
    private String formatTime(String day, String hour, String mintues) {
        return hour.equals(StringUtils2.getStringRes(R.string.now)) ? StringUtils2.getStringRes(R.string.now) : (day + hour + mintues + StringUtils2.getStringRes(R.string.fen));
    }

    @Override
    public void cancelOrder(final Long orderId) {
        // Only the success path is handled here, so onOrderCreated is reached only when the fetch
        // emits an order.
        view.getSubscriber().add(model.fetchOrder(orderId)
                .subscribe(new MySubscriber<HYOrder>(context, true, true, new NoErrSubscriberListener<HYOrder>() {
                    @Override
                    public void onNext(HYOrder hyOrder) {
                        // delete the orderId
                        HYOrder.deleteById(orderId);
                        hyOrder.saveOrder();//保存HyOrder
                        // Creates a "freight" DynamicOrder when none exists for this order id;
                        // otherwise the stored one gets subStatus 0 and isCheck 1.
                        if (!DynamicOrder.isExits(hyOrder.orderId,"freight")) {
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = hyOrder.orderId;
                            dynamicOrder.orderType = "freight";
                            // shouldCash is copied only for fixed-price orders; otherwise the new
                            // record keeps its default.
                            if(hyOrder.fixPrice){
                                dynamicOrder.shouldCash = hyOrder.shouldCash;
                            }
                            dynamicOrder.isCheck = 1;
                            dynamicOrder.saveOrder();
                        } else {
                            DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(hyOrder.orderId,"freight");
                            dynamicOrder.subStatus = 0;
                            dynamicOrder.isCheck = 1;
                            dynamicOrder.updateSubStatusAndCheck();
                        }
                        // Reports the id that was passed in, not hyOrder.orderId.
                        view.onOrderCreated(orderId);
                    }
                })));
    }

    @Override
    public void drawRoute(JingInfo start, JingInfo end, List<JingInfo> points) {
        // If either endpoint is null, nothing happens and no progress is shown, so there is
        // nothing to hide later.
        if (start != null && end != null) {
            view.showProgress();

            PlanNode stNode = PlanNode.withLocation(new LatLng(start.lat, start.lng));
            PlanNode enNode = PlanNode.withLocation(new LatLng(end.lat, end.lng));

            List<PlanNode> passBy = new ArrayList<PlanNode>();
            if (points != null && points.size() > 0) {
                for (JingInfo point : points) {
                    // A waypoint is skipped when its latitude or its longitude is exactly 0; for
                    // example, (31.2, 0) is dropped.
                    if (point.lat!= 0 && point.lng!= 0) {//将坐标不为0的传
                        passBy.add(PlanNode.withLocation(new LatLng(point.lat, point.lng)));
                    }
                }
            }
            // passBy is set only when at least one waypoint survived the filter, so a list of only
            // zero-coordinate points plans a direct route.
            if (passBy.size() > 0) {
                routeSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode)
                        .passBy(passBy));
            } else {
                routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
            }
        }
    }

    @Override
    public void estimatePrice(double journey, int duration) {
        // Progress is shown only if it is not already visible, and both the success and the error
        // path hide it.
        if (!view.isProgressing()) {
            view.showProgress();
        }
        view.getSubscriber().add(model.fetchEstimate(journey, duration)//请求预估价费用
                .subscribe(new MySubscriber<EsMoneyResult>(context, false, false, new HaveErrSubscriberListener<EsMoneyResult>() {
                    @Override
                    public void onNext(EsMoneyResult money) {
                        view.hideProgress();
                        view.showFee(money);
                    }
                    @Override
                    public void onError(int code) {
                        view.hideProgress();
                    }
                })));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Progress is hidden before the result is checked, so a failed or empty search ends it
        // without showing an estimate.
        view.hideProgress();
        // 获取路线结果
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines() != null && result.getRouteLines().size() != 0) {
            DrivingRouteLine plan = result.getRouteLines().get(0);//得到路线
            double dis = plan.getDistance();//得到路程.单位 m
            int dur = plan.getDuration();//得到持续时间
            // Locale.US fixes the decimal separator as '.', which Double.parseDouble requires; for
            // 12345 m, 12.345 formats as "12.3" and becomes 12.3 km.
            DecimalFormat df2 = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            Double value = Double.parseDouble(df2.format(dis/1000));

            // Integer division truncates the duration, treated as seconds, to whole minutes: 125
            // becomes 2.
            int min = dur / 60 ;//单位   分
            view.showEstimate(value,min);
        }

    }

    /**
     * This presenter starts only driving searches, so these other route callbacks are left empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
