/*
 * Drives the zhuanxian make-up form. Every request goes through call, and each subscription is
 * added to the view's getLoadingSpec object. loadData turns the driver's line into order types,
 * and loadPrice and the passenger lookups feed their results to the view. createOrder passes the
 * new id to confirmOrder, which fetches and stores the order before the view opens the flow.
 * selectOrderTime only sets the time on the view, which the form later passes to createOrder.
 */
package zhuanxian;

import android.content.Context;
import android.widget.Button;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZhuanxianRoute;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HttpResultFunc;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;

import app.api.ApiClient;
import app.driver.ui.TimePickerDialog2;
import app.util.AppUtil;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the zhuanxian make-up form: the driver's line and its order types, the line price,
 * passenger lookup or creation, the time and the order. After creation the order is fetched and
 * kept on the phone with its DynamicOrder, then the view opens the flow.
 */
public class ZhuanxianPresenter {

    public Context context;
    public ZhuanxianContract.View2 view;

    public ZhuanxianPresenter(Context context, ZhuanxianContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Unwraps EmResult through HttpResultFunc, runs the request on the IO scheduler and delivers
     * on the Android main thread, so every callback below may touch views.
     */
    private <T> Observable<T> call(Observable<EmResult<T>> request) {
        return request.map(new HttpResultFunc<T>(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the driver's line; its types are those the line has a price area for.
     */
    public void loadData() {
        // The subscriber flags are false, false here and in loadPrice and findPassenger, against
        // true, true in queryPassenger, createOrder and confirmOrder.
        view.getLoadingSpec().add(call(ApiClient.getInstance().commonApi
                .findLineByEmploy(DriverApp.getInstance().getDriverId(), "YOUR_APP_KEY"))
                .subscribe(new MySubscriber<>(context, false, false, (NoErrSubscriberListener<ZhuanxianRoute>) route -> {
                    view.showRoute(route);
                    List<ZCAndPTType> types = new ArrayList<>();
                    // The three arrays are parallel: index 0 is pinche, 1 is baoche, 2 is jihuo. A
                    // line with only pincheAreaId and jihuoAreaId set yields two types with areaId
                    // 0 and 2.
                    Long[] areas = {route.pincheAreaId, route.baocheAreaId, route.jihuoAreaId};
                    int[] names = {R.string.pinche, R.string.baoche, R.string.jihuo};
                    for (int i = 0; i < areas.length; i++) {
                        if (areas[i] != null) {
                            ZCAndPTType type = new ZCAndPTType();
                            // Each type carries the line's id. The area id values are only tested
                            // for null and are never copied.
                            type.id = route.id;
                            type.areaId = i;
                            type.typeName = context.getString(names[i]);
                            types.add(type);
                        }
                    }
                    // A line with no areas still sends an empty list.
                    view.showTypes(types);
                })));
    }

    public void loadPrice(long lineId) {
        // showLoading is skipped if loading is already visible, so a price load started during
        // another load doesn't call it twice.
        if (!view.isLoading()) {
            view.showLoading();
        }
        view.getLoadingSpec().add(call(ApiClient.getInstance().driverApi.zxGetPrice(lineId))
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<ZhuanxianPrice>() {
                    @Override
                    public void onNext(ZhuanxianPrice price) {
                        view.hideLoading();
                        view.showPrice(price);
                    }

                    @Override
                    public void onError(int code) {
                        // On failure, loading is hidden and showPrice is not called.
                        view.hideLoading();
                    }
                })));
    }

    public void selectOrderTime(Button button) {
        TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(context);
        builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
        builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok), (dialog, which) -> {
            // Texts of the three picker columns. When the hour column shows the "now" string, the
            // order gets no set time.
            String day = builder.getDayText();
            String hour = builder.getNowText();
            String minute = builder.getMinuteText();
            boolean now = hour.equals(StringUtils2.getStringRes(R.string.now));
            // A picked time shows as day, hour, minute and the fen suffix joined together; "now"
            // shows alone.
            button.setText(now ? hour : day + hour + minute + StringUtils2.getStringRes(R.string.fen));
            dialog.dismiss();
            // For "now", null is passed as the time. Otherwise AppUtil.parseOrderTime turns the
            // three texts into the Long the view stores.
            view.setOrderTime(now ? null : AppUtil.parseOrderTime(day, hour, minute));
        });
        builder.create().show();
    }

    public void findPassenger(String phone) {
        view.getLoadingSpec().add(call(ApiClient.getInstance().passengerApi.v4QueryPassenger(phone, "YOUR_APP_KEY"))
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<PassengerBean>() {
                    @Override
                    public void onNext(PassengerBean passenger) {
                        view.showPassenger(passenger);
                    }

                    @Override
                    public void onError(int code) {
                        // Any error, not only an unknown phone, is shown as no passenger.
                        view.showPassenger(null);
                    }
                })));
    }

    /**
     * Finds the passenger of this phone, or creates one with this name, then hands it to the view.
     */
    public void queryPassenger(String phone, String name) {
        // Read before the request; only the create branch uses this driver's company id and
        // abbreviation.
        DriverInfo driver = DriverApp.getInstance().getDriverInfo();
        // Any lookup error switches to createPassenger with the given name and the fixed source
        // text. The passenger found or created reaches onPassengerSelected.
        view.getLoadingSpec().add(call(ApiClient.getInstance().passengerApi.v4QueryPassenger(phone, "YOUR_APP_KEY"))
                .onErrorResumeNext(e -> call(ApiClient.getInstance().passengerApi.createPassenger(phone, driver.companyId,
                        driver.companyAbbreviation, "YOUR_APP_KEY", name, "司机补单")))
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<PassengerBean>) view::onPassengerSelected)));
    }

    public void createOrder(int orderType, long passengerId, String passengerName, String passengerPhone, long companyId,
                            String companyName, String channelName, String startAddress, double startLat, double startLng,
                            long serverTime, String endAddress, double endLat, double endLng, long employId, String employName,
                            String employPhone, long employCompanyId, String employNo, int serverDeadTime, double budgetPay,
                            String employPhoto, double employScore, long peopleNumber, String memo, String takeDeliveryName,
                            String takeDeliveryPhone, String serviceAddress, String appKey) {
        // Arguments pass through to the API in the same order. The Long returned is the new order
        // id, which goes straight to confirmOrder.
        view.getLoadingSpec().add(call(ApiClient.getInstance().commonApi.createOrder(orderType, passengerId, passengerName,
                passengerPhone, companyId, companyName, channelName, startAddress, startLat, startLng, serverTime, endAddress,
                endLat, endLng, employId, employName, employPhone, employCompanyId, employNo, serverDeadTime, budgetPay,
                employPhoto, employScore, peopleNumber, memo, takeDeliveryName, takeDeliveryPhone, serviceAddress, appKey))
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<Long>) this::confirmOrder)));
    }

    /**
     * Fetches the new order, keeps it with a "zhuanxian" DynamicOrder, then opens its flow.
     */
    public void confirmOrder(Long orderId) {
        // The order lookup needs the driver's employToken along with the id.
        view.getLoadingSpec().add(call(ApiClient.getInstance().driverApi
                .zxFindOne(orderId, DriverApp.getInstance().getDriverInfo().employToken))
                .subscribe(new MySubscriber<>(context, true, true, (NoErrSubscriberListener<ZXOrder>) order -> {
                    // Any stored order with this id is deleted first, then the fetched one is
                    // saved in its place.
                    ZXOrder.deleteById(orderId);
                    order.saveOrder();
                    // A DynamicOrder is made only when none exists for this id and type, so a
                    // repeat confirm leaves the existing record untouched.
                    if (!DynamicOrder.isExits(order.orderId, "zhuanxian")) {
                        DynamicOrder dynamicOrder = new DynamicOrder();
                        dynamicOrder.orderId = order.orderId;
                        dynamicOrder.orderType = "zhuanxian";
                        // shouldCash is copied only for fixed-price orders; otherwise it keeps the
                        // new object's default.
                        if (order.fixPrice) {
                            dynamicOrder.shouldCash = order.shouldCash;
                        }
                        dynamicOrder.saveOrder();
                    }
                    // The flow opens with the id passed in, after both records are saved.
                    view.openOrderFlow(orderId);
                })));
    }
}
