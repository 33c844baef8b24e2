/*
 * Runs the order-creation screen: it forwards user actions to the HTTP repository, hands results
 * back to the view, and plans a driving route with RoutePlanSearch to get distance and duration.
 * Creating an order is a two-step chain: submitOrder passes the returned id to confirmOrder, which
 * fetches the full order, replaces the stored copy and records a DynamicOrder entry before telling
 * the view. Loading is shown by planRoute and requestFare and hidden in their result callbacks.
 */
package app.driver.order2;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;

import app.driver.ui.TimePickerDialog2;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.StringUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class OrderPresenterImpl implements OrderContract.OrderPresenter,OnGetRoutePlanResultListener,
        OnGetPoiSearchResultListener{
    public OrderContract.OrderView view;
    public Context context;
    public OrderContract.OrderRepository repository;

    public RoutePlanSearch routeSearch;

    public OrderPresenterImpl(Context context, OrderContract.OrderView view) {
        this.context=context;
        this.view=view;
        this.repository=new OrderHttpRepository(context);
        // Created once; its driving results come back to onGetDrivingRouteResult because this
        // presenter registers itself as the listener.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void loadPassenger(String phone) {
        // The error branch sends null, so showPassenger must accept null as passenger not found.
        view.getSubscriptions().add(repository.fetchPassenger(phone)
        .subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<PassengerBean>() {
            @Override
            public void onNext(PassengerBean passenger) {
                view.showPassenger(passenger);
            }

            @Override
            public void onError(int code) {
                view.showPassenger(null);
            }
        })));
    }

    /**
     * Inside this method the TextView parameter hides the view field, so the dialog writes its
     * label to the parameter and reports the time through this.view.
     */
    @Override
    public void pickTime(TextView view) {
        //时间布局
        final TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(context);
        builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
        builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok), (dialog, which) -> {
            String date;
            String hour;
            String minute;
            date = builder.getDayText();
            hour = builder.getNowText();
            minute = builder.getMinuteText();
            view.setText(formatTime(date, hour, minute));
            dialog.dismiss();
            Long time;
            // Picking the now entry yields a null time, meaning no scheduled start; any other
            // choice is parsed from the day, hour and minute texts.
            if (hour.equals(StringUtils2.getStringRes(R.string.now))) {
                time=null;
            } else {
                time = Long.valueOf(AppUtil.parseOrderTime(date, hour, minute));
            }
            this.view.onTimeSet(time);
        });
        builder.create().show();
    }

    @Override
    public void loadZoneTypes() {
        view.getSubscriptions().add(repository.fetchZoneTypes()
        .subscribe(new MySubscriber<>(context, true, true, data -> view.showZoneTypes(data))));
    }

    @Override
    public void planRoute(double startLat, double startLng, double endLat, double endLng) {
        // Any coordinate exactly 0.0 counts as not yet set and skips planning, so no loading is
        // shown and no route callback follows; an unset start of 0.0, 0.0 returns here.
        if (startLat == 0.0 || startLng == 0.0 || endLat == 0.0 || endLng == 0.0) {
            return;
        }
        PlanNode startNode = PlanNode.withLocation(new LatLng(startLat, startLng));
        PlanNode endNode = PlanNode.withLocation(new LatLng(endLat, endLng));
        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        // Shown after the search starts; onGetDrivingRouteResult hides it on every result, errors
        // included.
        this.view.showLoading();
    }

    @Override
    public void submitOrder(String passengerPhone, Double startLat, Double startLng, String startAddress, Double endLat, Double endLng, String endAddress, String remark, String zoneCodes, Long startTime) {
        view.getSubscriptions().add(repository.createOrder(passengerPhone, startLat, startLng, startAddress, endLat, endLng, endAddress, remark, zoneCodes, startTime)
        .subscribe(new MySubscriber<>(context, true, true, orderId -> {
            LogUtil2.debug("orderId",""+String.valueOf(orderId));
            // The create call returns only an id, so the full order is fetched next to store it
            // and notify the view.
            confirmOrder(orderId);
        })));
    }

    @Override
    public void confirmOrder(Long orderId) {
        view.getSubscriptions().add(repository.fetchOrder(orderId)
        .subscribe(new MySubscriber<>(context, true, true, order -> {
            // Deleting by id first leaves a single stored copy even if this order was saved
            // before.
            PTOrder.deleteById(orderId);
            order.saveOrder();
            // A DynamicOrder is added once per order id with type errand, carrying shouldPay as
            // its cash amount; an existing entry is left unchanged.
            if (!DynamicOrder.isExits(order.orderId,"errand")) {
                DynamicOrder dynamicOrder = new DynamicOrder();
                dynamicOrder.orderId = order.orderId;
                dynamicOrder.orderType = "errand";
                dynamicOrder.shouldCash = order.shouldPay;
                dynamicOrder.saveOrder();
            }
            // The view is notified with the requested id, not order.orderId.
            view.onOrderCreated(orderId);
        })));
    }

    @Override
    public void requestFare(double distance, int zoneType, Long waitOrderId) {
        // Loading is only shown when not already visible, so a request made while it shows leaves
        // it as is; both outcomes below hide it.
        if (!view.isLoadingShown()) {
            view.showLoading();
        }

        view.getSubscriptions().add(repository.fetchFare(zoneType, distance, waitOrderId)
        .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<Double>() {
            @Override
            public void onNext(Double fare) {
                view.hideLoading();
                view.showFare(fare);
            }

            @Override
            public void onError(int code) {
                view.hideLoading();
            }
        })));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Hidden before any check so a failed or empty search still clears the loading started in
        // planRoute.
        view.hideLoading();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.getRouteLines() == null || result.getRouteLines().size() == 0) {
            return;
        }
        // Of several route lines only the first is used.
        DrivingRouteLine routeLine = result.getRouteLines().get(0);
        double distance = routeLine.getDistance();
        int duration = routeLine.getDuration();
        // Distance is divided by 1000 and rounded to one decimal; Locale.US keeps a point as
        // separator so parseDouble can read it back. E.g. 12345 gives 12.345, formatted "12.3",
        // shown as 12.3; a duration of 1559 becomes 25 by integer division.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double d = distance / 1000;
        d = Double.parseDouble(decimalFormat.format(d));
        duration /= 60;

        view.showRouteInfo(d, duration);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A failed search or no POIs leaves the view unchanged; otherwise only the first POI is
        // shown.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        List<PoiInfo> poiInfos = poiResult.getAllPoi();
        if (poiInfos.size() == 0) {
            return;
        }
        PoiInfo poiInfo = poiInfos.get(0);
        view.showLocation(poiInfo);
    }

    /**
     * planRoute only requests driving routes, so this and the other route callbacks below have
     * nothing to handle.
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

    /**
     * Only the plain POI search result is used; detail and indoor results are ignored.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * Builds the label for the picker's TextView: the now text alone when now was picked, else
     * date, hour and minutes joined without separators and followed by the fen string.
     */
    private String formatTime(String date, String hour, String minutes) {
        String d;
        if (hour.equals(StringUtils2.getStringRes(R.string.now))) {
            d = StringUtils2.getStringRes(R.string.now);
        } else {
            d = date + hour + minutes + StringUtils2.getStringRes(R.string.fen);
        }
        return d;
    }
}
