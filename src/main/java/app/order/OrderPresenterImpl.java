/*
 * Runs the order-entry screen. It turns view actions into model calls, adds each subscription to
 * the view's loader, and forwards results back to the view. Route planning goes through a Baidu
 * RoutePlanSearch. The driving result arrives later in onGetDrivingRouteResult, which converts it
 * to kilometres and minutes. Submitting an order chains into confirmOrder, which fetches the
 * created order and stores it locally before the view is told. The time picker reports null for
 * the "now" choice, or a parsed timestamp otherwise.
 */
package app.order;

import android.content.Context;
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;

import app.driver.ui.TimePickerDialog2;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.StringUtils2;

public class OrderPresenterImpl implements DriverOrderContract.OrderPresenter, OnGetRoutePlanResultListener {

    public DriverOrderContract.OrderModel model;
    public DriverOrderContract.OrderView view;
    public Context context;
    /**
     * One search instance per presenter. Its driving results all arrive in this object's
     * onGetDrivingRouteResult.
     */
    public RoutePlanSearch routeSearch;
    public OrderPresenterImpl(Context context, DriverOrderContract.OrderView view) {
        this.context = context;
        this.view = view;
        // The model is built here from the same context rather than passed in.
        this.model = new OrderModelImpl(context);
        this.routeSearch = RoutePlanSearch.newInstance();
        // planRoute depends on this registration for its results to reach onGetDrivingRouteResult.
        this.routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void loadPassenger(String phone) {
        // On any error the view receives null, so showPassenger must accept null as "no passenger
        // found".
        view.getLoader().add(
                model.fetchPassenger(phone)
                        .subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<PassengerBean>() {
                            @Override
                            public void onNext(PassengerBean result) {
                                view.showPassenger(result);
                            }

                            @Override
                            public void onError(int code) {
                                view.showPassenger(null);
                            }
                        }))
        );
    }

    @Override
    public void pickTime(TextView tvTime) {
        // The positive button writes the formatted text straight into tvTime, then reports the
        // chosen time to the view.
        TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(context);
        builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
        builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel),
                (dialog, which) -> dialog.dismiss());

        builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok),
                (dialog, which) -> {
                    String day = builder.getDayText();
                    String now = builder.getNowText();
                    String minute = builder.getMinuteText();

                    String timeText = formatTime(day, now, minute);
                    tvTime.setText(timeText);
                    dialog.dismiss();

                    // The comparison is against the localized R.string.now text. If the picker's
                    // second value equals that text, the field shows it alone and the view gets
                    // null. Otherwise AppUtil.parseOrderTime turns day, that value and minute into
                    // the appointment time.
                    Long selectedTime = now.equals(StringUtils2.getStringRes(R.string.now))
                            ? null
                            : AppUtil.parseOrderTime(day, now, minute);

                    view.showSelectedTime(selectedTime);
                });

        builder.create().show();
    }

    @Override
    public void confirmOrder(Long orderId) {
        // Fetches the order the server holds and replaces any local copy. The row with this id is
        // deleted before the fetched order is saved, so one record per id remains.
        view.getLoader().add(
                model.fetchOrder(orderId)
                        .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<DJOrder>() {
                            @Override
                            public void onNext(DJOrder order) {
                                DJOrder.deleteById(orderId);
                                order.saveOrder();
                                // A DynamicOrder of type "daijia" is added only if none exists for
                                // this id. It copies shouldCash only when the order has a fixed
                                // price.
                                if (!DynamicOrder.isExits(order.orderId, "daijia")) {
                                    DynamicOrder dOrder = new DynamicOrder();
                                    dOrder.orderId = order.orderId;
                                    dOrder.orderType = "daijia";
                                    if (order.fixPrice) {
                                        dOrder.shouldCash = order.shouldCash;
                                    }
                                    dOrder.saveOrder();
                                }
                                // The view is given the id that was requested, not order.orderId.
                                view.showOrderConfirmed(orderId);
                            }
                        }))
        );
    }

    @Override
    public void planRoute(double sLat, double sLng, double eLat, double eLng) {
        // Any coordinate equal to zero counts as unset. In that case no search starts and no
        // loading is shown.
        if (sLat != 0 && sLng != 0 && eLat != 0 && eLng != 0) {
            PlanNode startNode = PlanNode.withLocation(new LatLng(sLat, sLng));
            PlanNode endNode = PlanNode.withLocation(new LatLng(eLat, eLng));

            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(startNode)
                    .to(endNode));

            // Loading is shown only after the search is started. The result comes back
            // asynchronously through the listener.
            view.showRouteLoading();

        }
    }

    @Override
    public void submitOrder(String phone, Double sLat, Double sLng, String start, String end, Long appointTime,
                            String remark, Double eLat, Double eLng, Boolean isOverKm,
                            Boolean isHaveDest, Double ztMileage, Long couponId, Boolean isJyd) {
        // On success the new id goes to confirmOrder. The view therefore learns of the order only
        // through showOrderConfirmed, after that second request also succeeds.
        view.getLoader().add(
                model.createOrder(phone, sLat, sLng, start, end, appointTime,
                                remark, eLat, eLng, isOverKm, isHaveDest, ztMileage, couponId, isJyd)
                        .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Long>() {
                            @Override
                            public void onNext(Long orderId) {
                                LogUtil2.debug("orderId", orderId + "");
                                confirmOrder(orderId);
                            }
                        })));
    }

    @Override
    public void queryPrice(double distance, int serviceType, Long couponId, String cityCode, double lat, double lng) {
        // A blank cityCode returns before any request, leaving the loading state untouched.
        if (StringUtils2.isBlank(cityCode)) {
            return;
        }

        // The loading state is shown only when the view reports that a price load is not already
        // in progress.
        if (!view.isMoneyLoading()) {
            view.showRouteLoading();
        }

        view.getLoader().add(
                model.estimatePrice(distance, serviceType, couponId, cityCode, lat, lng)
                        .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<EsMoneyResult>() {
                            @Override
                            public void onNext(EsMoneyResult result) {
                                view.hideLoading();
                                view.showPrice(result);
                            }
                            @Override
                            public void onError(int code) {
                                view.hideLoading();
                            }
                        }))
        );
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Null results, search errors and empty route lists are ignored with no call to the view.
        // Otherwise only the first route line is used.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                && result.getRouteLines() != null && result.getRouteLines().size() != 0) {
            DrivingRouteLine route = result.getRouteLines().get(0);
            double distance = route.getDistance();
            int duration = route.getDuration();
            // Converts metres to kilometres and seconds to minutes. For example, 12345 m becomes
            // 12.345 km, then AppUtil.roundOneDecimal rounds it to one decimal place. A duration
            // of 1530 s becomes 25 min, because integer division drops the remainder.
            distance = distance / 1000;
            distance = AppUtil.roundOneDecimal(distance);
            duration = duration / 60; // 秒转分钟
            view.showRouteInfo(distance, duration);
        }
    }

    // 这些接口是必须实现的（百度接口要求），但你可以留空
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {}

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {}

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {}

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {}

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {}

    /**
     * Returns the localized "now" text alone when that was picked. Otherwise it joins day, the
     * second value and minute with no separators and appends R.string.fen.
     */
    private String formatTime(String day, String now, String minute) {
        if (now.equals(StringUtils2.getStringRes(R.string.now))) {
            return StringUtils2.getStringRes(R.string.now);
        } else {
            return day + now + minute + StringUtils2.getStringRes(R.string.fen);
        }
    }
}
