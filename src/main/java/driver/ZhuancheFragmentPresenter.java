/*
 * Presenter for the driver's make-up form of a zhuanche order, driving a
 * DriverContract.DriverEvents view. Network calls go through ApiClient observables mapped by
 * HttpResultFunc, run on the io scheduler and are delivered on the main thread; each is registered
 * with view.getPresenter() so the screen can release it. The constructor creates the map SDK's
 * route and POI searchers with this object as their listener, so their answers come back through
 * onGetDrivingRouteResult and onGetPoiResult. createOrder chains into confirmOrder, which stores
 * the fetched order and its running state locally before calling view.onOrderCreated.
 */
package driver;

import android.content.Context;
import android.widget.Button;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;

import app.api.ApiClient;
import app.config.AppConstants;
import app.driver.DriverContract;
import app.driver.ui.TimePickerDialog2;
import app.util.AppUtil;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the zhuanche make-up form: the driver's service types, passenger, time, route,
 * airport/station search, estimate and the order itself. After creation the order is fetched
 * and kept on the phone with its DynamicOrder, then the view opens the flow.
 */
public class ZhuancheFragmentPresenter implements OnGetRoutePlanResultListener, OnGetPoiSearchResultListener {

    public Context context;
    public DriverContract.DriverEvents view;
    /**
     * Results from either searcher come back only through this object's listener methods, with no
     * link to the call that started the search.
     */
    public RoutePlanSearch routeSearch;
    public PoiSearch poiSearch;

    public ZhuancheFragmentPresenter(Context context, DriverContract.DriverEvents view) {
        this.context = context;
        this.view = view;
        // Listeners are registered before any search can be started.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Loads the service types the driver's car offers, each with its price area.
     */
    public void start() {
        view.getPresenter().add(ApiClient.getInstance().routeApi
                .queryCarType(DriverApp.getInstance().getDriverId(), "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, false, false, (NoErrSubscriberListener<List<CarTypeBean>>) beans -> {
                    // Each CarTypeBean becomes one ZCAndPTType, with typeId copied to id and
                    // priceId to areaId; an empty answer still reaches showCarTypes as an empty
                    // list.
                    List<ZCAndPTType> types = new ArrayList<>();
                    for (CarTypeBean bean : beans) {
                        ZCAndPTType type = new ZCAndPTType();
                        type.id = bean.typeId;
                        type.typeName = bean.typeName;
                        type.carTypeId = bean.carTypeId;
                        type.areaId = bean.priceId;
                        types.add(type);
                    }
                    view.showCarTypes(types);
                })));
    }

    public void pickOrderTime(Button button) {
        TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(context);
        builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
        builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel), (dialog, which) -> dialog.dismiss());
        // The builder is captured so that its column texts are read when OK is pressed, not when
        // the dialog is built.
        builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok), (dialog, which) -> {
            String day = builder.getDayText();
            String hour = builder.getNowText();
            String minute = builder.getMinuteText();
            // The hour column carries the now choice: when its text equals the now string, the
            // button shows just that text and setOrderTime receives null.
            boolean now = hour.equals(StringUtils2.getStringRes(R.string.now));
            // Otherwise the button shows the day, hour and minute texts followed by the minute
            // suffix, and AppUtil.parseOrderTime turns the same three texts into the time passed
            // to the view.
            button.setText(now ? hour : day + hour + minute + StringUtils2.getStringRes(R.string.fen));
            dialog.dismiss();
            view.setOrderTime(now ? null : AppUtil.parseOrderTime(day, hour, minute));
        });
        builder.create().show();
    }

    public void queryPassenger(String phone) {
        view.getPresenter().add(ApiClient.getInstance().passengerApi
                .v4QueryPassenger(phone, "YOUR_APP_KEY")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<PassengerBean>() {
                    @Override
                    public void onNext(PassengerBean passenger) {
                        view.showPassenger(passenger);
                    }

                    @Override
                    public void onError(int code) {
                        // Every error code is reported as showPassenger(null), so the view cannot
                        // tell the codes apart.
                        view.showPassenger(null);
                    }
                })));
    }

    public void createPassenger(String phone, String name) {
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        // The company id and abbreviation come from DriverApp's cached DriverInfo; the fixed
        // Chinese text is sent as the passenger's source.
        view.getPresenter().add(ApiClient.getInstance().passengerApi
                .createPassenger(phone, driver.companyId, driver.companyAbbreviation, "YOUR_APP_KEY", name, "司机补单")
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<PassengerBean>) view::onPassengerCreated)));
    }

    public void estimateMoney(double mileage, int minutes, long areaId, String phone, String serviceType, long carTypeId) {
        // The indicator is started only if it is not already running, and both the success and the
        // error path stop it.
        if (!view.isPlaying()) {
            view.startPlaying();
        }
        view.getPresenter().add(ApiClient.getInstance().driverApi
                .getZhuanPrice(areaId, minutes, mileage, phone, serviceType, carTypeId)
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<EsMoneyResult>() {
                    @Override
                    public void onNext(EsMoneyResult result) {
                        view.stopPlaying();
                        view.showMoney(result);
                    }

                    @Override
                    public void onError(int code) {
                        view.stopPlaying();
                    }
                })));
    }

    /**
     * A coordinate of 0 counts as not chosen; then nothing is searched.
     */
    public void calculateDistance(double startLat, double startLng, double endLat, double endLng) {
        if (startLat == 0 || startLng == 0 || endLat == 0 || endLng == 0) {
            return;
        }
        // Only the first route line of the answer is used, in onGetDrivingRouteResult.
        routeSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(PlanNode.withLocation(new LatLng(startLat, startLng)))
                .to(PlanNode.withLocation(new LatLng(endLat, endLng))));
    }

    public void searchPoi(PoiCitySearchOption option) {
        poiSearch.searchInCity(option);
    }

    public void createOrder(PassengerBean passenger, long time, String startAddress, double startLat, double startLng,
                            String endAddress, double endLat, double endLng, long areaId, long serviceTypeId,
                            String flightNo, String trainNo, double budgetPay, int travelTime, double mileage,
                            double preStartPrice, double preMileagePrice, double preRunTimePrice, VoiceOrder voiceOrder) {
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        // Driver fields come from DriverApp's cached DriverInfo. With no voiceOrder, both the
        // voice id and the voice path are sent as null.
        view.getPresenter().add(ApiClient.getInstance().trackingApi
                .createZhuancheOrder(passenger.passengerId, passenger.passengerName, passenger.passengerPhone,
                        driver.photo, driver.userName, driver.companyId, driver.companyAbbreviation, time,
                        startAddress, startLat, startLng, endAddress, endLat, endLng, areaId, driver.id, serviceTypeId,
                        driver.realName, flightNo, trainNo, budgetPay, travelTime, mileage, preStartPrice,
                        preMileagePrice, preRunTimePrice, passenger.inBlackList, "YOUR_APP_KEY", driver.phone,
                        voiceOrder == null ? null : voiceOrder.id, voiceOrder == null ? null : voiceOrder.httppath,
                        AppConstants.BASE_URL.replace("http://", ""))
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<Long>) this::confirmOrder)));
    }

    /**
     * Fetches the new order, keeps it with a "zhuanche" DynamicOrder, then tells the view.
     */
    public void confirmOrder(Long orderId) {
        view.getPresenter().add(ApiClient.getInstance().routeApi
                .zcFindOne(orderId, "YOUR_APP_KEY", AppConstants.BASE_URL.replace("http://", ""))
                .map(new HttpResultFunc<>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<ZCOrder>) order -> {
                    // The stored order for this id is cleared before the fetched one is saved.
                    ZCOrder.deleteById(orderId);
                    order.saveOrder();
                    // The running-state row is created only when none exists for this order and
                    // type, so a repeated confirmation leaves an existing row untouched.
                    if (!DynamicOrder.isExits(order.orderId, "zhuanche")) {
                        DynamicOrder dynamicOrder = new DynamicOrder();
                        dynamicOrder.orderId = order.orderId;
                        dynamicOrder.orderType = "zhuanche";
                        // For a fixed-price order, the amount due starts at the order's
                        // shouldCash; otherwise shouldCash keeps DynamicOrder's default.
                        if (order.fixPrice) {
                            dynamicOrder.shouldCash = order.shouldCash;
                        }
                        dynamicOrder.saveOrder();
                    }
                    // Reports the id passed in, which createOrder got from the server.
                    view.onOrderCreated(orderId);
                })));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Failed, empty or missing answers are dropped without telling the view, so the view keeps
        // whatever it showed before.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getRouteLines() == null || result.getRouteLines().size() == 0) {
            return;
        }
        DrivingRouteLine line = result.getRouteLines().get(0);
        // The SDK gives meters and seconds: e.g. 12345 m becomes 12.345 before
        // AppUtil.roundOneDecimal, and 1830 s becomes 30 minutes by integer division, dropping the
        // remaining 30 s.
        view.updateDistance(AppUtil.roundOneDecimal(line.getDistance() / 1000.0), line.getDuration() / 60);
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || result.getAllPoi() == null || result.getAllPoi().size() == 0) {
            return;
        }
        // Only the first POI is shown; the rest of the city search results are ignored.
        PoiInfo poiInfo = result.getAllPoi().get(0);
        view.showLocation(poiInfo);
    }

    /**
     * The remaining callbacks are required by the two listener interfaces; this class only starts
     * driving route and city POI searches, so they do nothing.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
