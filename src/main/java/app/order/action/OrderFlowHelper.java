/*
 * Moves an order through its sub-statuses from the home order list without opening the order
 * screen. Each action picks the order kind's service by orderType and sends the request; in onNext
 * it reloads the stored DynamicOrder, changes subStatus and timing, saves it, and broadcasts
 * ORDER_REFRESH so the list redraws. Sub-statuses used are -1 new, 0 taken, 1 heading out, 7
 * arrived, 2 waiting at pick-up, 5 waiting midway, 3 driving and 4 settled. uploadMileage's retry
 * counter and the main-thread handler are state shared by all calls on one helper.
 */
package app.order.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZCFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SelectDaohangDialog;

import app.api.ApiClient;
import app.driver.order.OrderApiImpl;
import app.driver.ui.RemarkDialog;
import app.order.host.OrderStatusView;
import app.order4.WaitingOrderPresenter;
import app.order4.ZxOrderApiImpl;
import app.util.AppUtil;
import app.util.OrderFeeCalculator;
import app.util.OrderTimeKeeper;
import app.widget.ConfirmDialog;
import base.BaseService;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Row actions of the home order list. Each step sends the request the order kind's own screen sends,
 * through that kind's service, and makes the same sub-status change; then the list is refreshed.
 */
public class OrderFlowHelper {
    /**
     * Broadcast through the application context after every local status change; list screens
     * listen for this action to reload.
     */
    public static final String ORDER_REFRESH = "com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH";

    public OrderStatusView host;
    public int position;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One counter per helper, counted across every upload this instance has pending.
     */
    public int retryCount;

    public OrderFlowHelper() {
    }

    public OrderFlowHelper(OrderStatusView host, int position) {
        this.host = host;
        this.position = position;
    }

    /**
     * Null or unknown types, "daijia" among them, fall through to DJFlowActivity.
     */
    public static Class<?> flowScreen(String orderType) {
        if ("zhuanche".equals(orderType)) {
            return ZCFlowActivity.class;
        } else if ("errand".equals(orderType)) {
            return PtUpFlowActivity.class;
        } else if ("freight".equals(orderType)) {
            return HYFlowActivity.class;
        } else if ("zhuanxian".equals(orderType)) {
            return ZXFlowActivity.class;
        }
        return DJFlowActivity.class;
    }

    /**
     * The target screen receives the order id as a long extra "orderId" together with "orderType".
     */
    public void openFlow(Context context, long orderId, String orderType) {
        Intent intent = new Intent(context, flowScreen(orderType));
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    /**
     * The order kind's own requests, the ones its order screen sends.
     */
    public static BaseService service(Context context, String orderType) {
        if ("zhuanche".equals(orderType)) {
            return new app.order3.OrderServiceImpl(context);
        } else if ("errand".equals(orderType)) {
            return new order.mvp.OrderServiceImpl(context);
        } else if ("freight".equals(orderType)) {
            return new driver.order.OrderServiceImpl(context);
        } else if ("zhuanxian".equals(orderType)) {
            return new ZxOrderApiImpl(context);
        }
        return new OrderApiImpl(context);
    }

    /**
     * The start-driving request, named differently by each kind's service.
     */
    public static Observable<Object> startService(BaseService service, long orderId, String token, int waitedTime) {
        // Dispatches on the service's runtime class. Anything not matched is cast to
        // driver.order.OrderServiceImpl, which service() returns only for freight, so a service of
        // another class would throw ClassCastException.
        if (service instanceof OrderApiImpl) {
            return ((OrderApiImpl) service).verifyCode(orderId, token, waitedTime);
        } else if (service instanceof ZxOrderApiImpl) {
            return ((ZxOrderApiImpl) service).startService(orderId, token, waitedTime);
        } else if (service instanceof app.order3.OrderServiceImpl) {
            return ((app.order3.OrderServiceImpl) service).updateOrderStatus(orderId, token, waitedTime);
        } else if (service instanceof order.mvp.OrderServiceImpl) {
            return ((order.mvp.OrderServiceImpl) service).updateOrderStatus(orderId, token, waitedTime);
        }
        return ((driver.order.OrderServiceImpl) service).updateOrderStatus(orderId, token, waitedTime);
    }

    public static String token() {
        // The token is read afresh on each call, so a request always carries the driver info held
        // at that moment.
        return DriverApp.getInstance().getDriverInfo().employToken;
    }

    public static void refresh() {
        DriverApp.getInstance().sendBroadcast(new Intent(ORDER_REFRESH));
    }

    /**
     * The order screen speaks here when voice prompts are on; the home screen plays the sound.
     */
    public void playPrompt() {
        // The setting is checked each time, so turning voice off takes effect on the next prompt.
        if (AppUtil.isVoiceEnabled()) {
            host.playAudio(R.raw.beep_2);
        }
    }

    /**
     * Takes the new order (-1 to 0).
     */
    public void beginOrder(Context context, long orderId, String orderType) {
        service(context, orderType).updateStatus(orderId, token())
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The order is looked up again by id and type so that the saved row is the
                        // one changed.
                        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
                        order.subStatus = 0;
                        order.updateSubstatus();
                        refresh();
                    }
                }));
    }

    /**
     * Refuses the new order with the reason the driver types.
     */
    public void confirmCancel(Context context, long orderId, String orderType) {
        final RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(context);
        // The dialog is closed first, then the typed reason is read from the builder and sent.
        // Closing the dialog any other way sends nothing.
        builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            service(context, orderType).refuseOrder(orderId, token(), builder.getInputText())
                    .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object data) {
                            refresh();
                        }
                    }));
        });
        RemarkDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void returnToWork(Context context, DynamicOrder order) {
        openFlow(context, order.orderId, order.orderType);
    }

    /**
     * 5 ends the midway wait; 2 and 7 tell the server the trip starts. Either way the order drives (3).
     */
    public void startDriving(Context context, DynamicOrder order, String orderType) {
        // A midway wait (5) sends no request: wait timing is updated and the order goes straight
        // to driving.
        if (order.subStatus == 5) {
            drive(OrderTimeKeeper.updateWaitTiming(DynamicOrder.findByIDAndType(order.orderId, orderType), true));
            return;
        }
        // Like the order screen, nothing is sent while location is off.
        if (!AppUtil.checkLocationEnabled(context)) {
            return;
        }
        // waitedTime comes from the caller's order object, not from a fresh lookup.
        startService(service(context, orderType), order.orderId, token(), order.waitedTime)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        playPrompt();
                        // The order is reloaded only after the server accepts. The travel start is
                        // stamped and saved separately before drive() sets status 3.
                        DynamicOrder started = OrderTimeKeeper.updateWaitTiming(DynamicOrder.findByIDAndType(order.orderId, orderType), true);
                        started.travelTimeStamp = System.currentTimeMillis();
                        started.updateTravelTimestamp();
                        drive(started);
                        // Special-line orders also call WaitingOrderPresenter.resumeTravelOrders
                        // after the local change.
                        if ("zhuanxian".equals(orderType)) {
                            WaitingOrderPresenter.resumeTravelOrders();
                        }
                    }
                }));
    }

    /**
     * Shared by both branches of startDriving. The sub-status is saved before drive timing is
     * updated, and then the list is refreshed.
     */
    public void drive(DynamicOrder order) {
        order.subStatus = 3;
        order.updateSubstatus();
        OrderTimeKeeper.updateDriveTiming(order, false);
        refresh();
    }

    /**
     * Arrived at the pick-up place (1 to 7); errand orders only note it here.
     */
    public void reportArrival(Context context, DynamicOrder order, String orderType) {
        // Errand orders skip the server and change only the local status.
        if ("errand".equals(orderType)) {
            arrived(order.orderId, orderType);
            return;
        }
        service(context, orderType).confirmOrder(order.orderId, token())
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        arrived(order.orderId, orderType);
                    }
                }));
    }

    public void arrived(long orderId, String orderType) {
        // Reloaded rather than taken from the caller, so the sub-status write lands on the stored
        // row.
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
        order.subStatus = 7;
        order.updateSubstatus();
        refresh();
    }

    /**
     * Freight: reaching a way point is told to the server; reaching the end is only noted. Either
     * way the order waits (5) at the next point.
     */
    public void reachNextWaypoint(Context context, long orderId) {
        // pointNo is the index of the point just left. The call is reported to the server unless
        // the next point is the last one.
        DynamicOrder order = DynamicOrder.findByIDAndType(orderId, "freight");
        List<WayPoint> wayPoints = WayPoint.findByOrderId(orderId);
        // With 4 way points (indices 0 to 3), pointNo 2 means the next point is index 3, the end,
        // so nothing is sent. With pointNo 0, the id of way point 1 is sent.
        if (order.pointNo == wayPoints.size() - 2) {
            arriveNextPoint(order, wayPoints.size());
            return;
        }
        new driver.order.OrderServiceImpl(context).changeOrderFee(orderId, wayPoints.get(order.pointNo + 1).id)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The order is reloaded after success so the local update uses the stored
                        // row.
                        arriveNextPoint(DynamicOrder.findByIDAndType(orderId, "freight"), wayPoints.size());
                    }
                }));
    }

    public void arriveNextPoint(DynamicOrder order, int points) {
        // The updated order returned here is the object used for every later write in this method.
        order = OrderTimeKeeper.updateDriveTiming(order, true);
        order.subStatus = 5;
        order.updateSubstatus();
        // Here drive timing gets true and wait timing false, the reverse of the flags startDriving
        // and drive() use. The result of this call is not used.
        OrderTimeKeeper.updateWaitTiming(order, false);
        // pointNo never passes the last index: with 4 points it stops at 3. updatePointNo saves
        // even when the value did not change.
        if (order.pointNo < points - 1) {
            order.pointNo++;
        }
        order.updatePointNo();
        refresh();
    }

    /**
     * Asks before settling; on OK the order is settled (4) and the settlement screen opens.
     */
    public void showSettleDialog(Context context, DynamicOrder order, String orderType) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setTitle(context.getString(R.string.hint))
                .setMessage(context.getString(R.string.settle_hint))
                .setPositiveButton(context.getString(R.string.ok), (d, which) -> {
                    d.dismiss();
                    // Timing is closed according to the stored status at the moment OK is tapped:
                    // drive timing for 3, wait timing for 2 or 5, and nothing for 0, 1 or 7.
                    DynamicOrder settled = DynamicOrder.findByIDAndType(order.orderId, orderType);
                    if (settled.subStatus == 3) {
                        settled = OrderTimeKeeper.updateDriveTiming(settled, false);
                    } else if (settled.subStatus == 2 || settled.subStatus == 5) {
                        settled = OrderTimeKeeper.updateWaitTiming(settled, false);
                    }
                    settled.subStatus = 4;
                    settled.updateSubstatus();
                    new OrderFeeCalculator(settled.orderId, orderType);
                    // The settlement screen receives the same "orderId" and "orderType" extras as
                    // the flow screens.
                    Intent intent = new Intent(context, SettleActivity.class);
                    intent.putExtra("orderId", settled.orderId);
                    intent.putExtra("orderType", orderType);
                    context.startActivity(intent);
                    playPrompt();
                    refresh();
                })
                .setNegativeButton(context.getString(R.string.cancel), (d, which) -> d.dismiss())
                .create();
        // Tapping outside the dialog closes it without settling.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showTip(Context context, String phone) {
        // OK dials the number through AppUtil.call; Cancel only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.hint)
                .setMessage(context.getString(R.string.call_cus) + " " + phone)
                .setPositiveButton(R.string.ok, (dialog, which) -> AppUtil.call(context, phone))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The driver sets off to the pick-up place (0 to 1).
     */
    public void markReady(DynamicOrder order) {
        // A purely local step with no server request, followed by the same broadcast that
        // refresh() sends.
        order.subStatus = 1;
        order.updateSubstatus();
        DriverApp.getInstance().sendBroadcast(new Intent(ORDER_REFRESH));
    }

    /**
     * Starts waiting: 2 at the pick-up place, 5 midway.
     */
    public void startWaiting(DynamicOrder order, int subStatus) {
        // The wait start time is saved along with the status, so the wait timing later in the flow
        // can work from it.
        order.subStatus = subStatus;
        order.lastStartWaitTime = System.currentTimeMillis();
        order.updateSubstatus();
        order.updateStartWaitTime();
        DriverApp.getInstance().sendBroadcast(new Intent(ORDER_REFRESH));
    }

    /**
     * True once the booked time has come.
     */
    public boolean isPastDeadline(long time) {
        // The comparison is inclusive, so a booked time equal to the current time in milliseconds
        // already counts as past.
        return System.currentTimeMillis() >= time;
    }

    /**
     * Lets the driver pick a navigation app: to the pick-up place until the trip starts, then to
     * the destination.
     */
    public void startNavigation(AppCompatActivity activity, DynamicOrder order, BaseOrder baseOrder) {
        BDLocation location = DriverApp.getInstance().getBdLocation();
        // Sub-statuses -1, 0, 1 and 2, and 7, navigate to the pick-up place; 3, 4 and 5 navigate
        // to the destination.
        boolean toStart = order.subStatus < 3 || order.subStatus == 7;
        Bundle args = new Bundle();
        args.putDouble("myLat", location.getLatitude());
        args.putDouble("myLng", location.getLongitude());
        args.putDouble("endLat", toStart ? baseOrder.startLat : baseOrder.endLat);
        args.putDouble("endLng", toStart ? baseOrder.startLng : baseOrder.endLng);
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        dialog.setContext(activity);
        dialog.setStartName(location.getAddrStr());
        dialog.setEndName(toStart ? baseOrder.fromPlace : baseOrder.toPlace);
        dialog.setArguments(args);
        // Shown with activity.getFragmentManager(), the platform fragment manager, not the support
        // one.
        dialog.show(activity.getFragmentManager(), "navigation");
    }

    /**
     * Reports the running fee with mileage (km, one decimal) and times; a failed report is sent
     * again 5 s later, up to three times, unless clearHandler ran.
     */
    public void uploadMileage(final double fee, final DynamicOrder order) {
        // mileage is divided by 100, rounded, then divided by 10.0, which gives kilometres to one
        // decimal: 12345 becomes 123 and then 12.3.
        double km = Math.round(order.mileage / 100) / 10.0;
        ApiClient.getInstance().extensionApi.uploadCost(order.orderId, km, String.valueOf(fee), order.subStatus,
                        order.travelTime, order.waitedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // A successful upload resets the shared counter, so the next failure gets
                        // a fresh set of retries.
                        retryCount = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The counter is checked before it is incremented, so failures at counts
                        // 0, 1 and 2 each schedule a retry, and the fourth failure resets the
                        // counter with no retry. That makes four attempts at most.
                        if (retryCount++ < 3) {
                            // The retry is posted on the main-looper handler, which lets
                            // clearHandler cancel it. It resends the same fee and order object,
                            // reading the order's fields again.
                            handler.postDelayed(() -> uploadMileage(fee, order), 5000);
                        } else {
                            retryCount = 0;
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                    }
                });
    }

    public void clearHandler() {
        // Passing null removes every pending callback and message, which includes all queued
        // upload retries.
        handler.removeCallbacksAndMessages(null);
    }
}
