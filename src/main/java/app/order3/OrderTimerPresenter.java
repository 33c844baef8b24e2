/*
 * Drives a single order through its waiting and travelling phases. It loads the order's
 * DynamicOrder and ZCOrder records by id and calls the order service for server-side transitions.
 * On success it writes a new subStatus and timestamps locally and tells the view what to show. A
 * java.util.Timer fires every second and posts the phase type to a Handler, whose callback counts
 * seconds and, every 60, lets OrderTimeKeeper update the stored timing and the view refresh.
 * attach must run before anything that touches service or view.
 */
package app.order3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import base.OrderTimerView;
import app.config.AppManager;
import app.util.AppUtil;
import app.util.OrderTimeKeeper;
import app.util.StringUtils2;
import app.util.ToastUtils;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;

import java.util.Timer;
import java.util.TimerTask;

public class OrderTimerPresenter extends OrderContract.AbstractOrderPresenter {

    /**
     * Message codes posted by the ticker and matched in the handler; they also select which
     * counter startTimer seeds.
     */
    public static final int WAIT_TYPE = 1;
    public static final int TRAVEL_TYPE = 2;

    public OrderServiceImpl service;
    public OrderTimerView view;
    public Context context;

    /**
     * Shared by both phases, so only one ticker exists at a time. A cancelled Timer cannot be
     * rescheduled, so startTimer always builds a new one.
     */
    public Timer waitTimer;
    public TimerTask waitTask;

    /**
     * Single slot for the 500 ms one-shot tasks; scheduling either delay method replaces whatever
     * is pending.
     */
    public Timer delayTimer;
    public TimerTask delayTask;

    /**
     * Seconds since the last minute rollover of each meter, seeded from the stored adjustRemaining
     * values.
     */
    public int waitCount;
    public int travelCount;

    public long orderId;
    public DynamicOrder dynamicOrder;
    public String token;
    public ZCOrder zcOrder;
    public Handler handler;

    public OrderTimerPresenter(Context context, long orderId){
        this.context = context;
        this.orderId = orderId;
        token = DriverApp.getInstance().getDriverInfo().employToken;
        this.dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        this.zcOrder = ZCOrder.findByID(orderId);
        // Handler(Callback) binds to the constructing thread's Looper, so the presenter must be
        // built on a thread that has one; the callbacks then run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final int type = msg.what;
                switch (type){
                    case WAIT_TYPE:
                        waitCount++;
                        // With waitCount seeded to 45, the first rollover comes after 15 ticks and
                        // then every 60.
                        if (waitCount == 60){
                            OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
                            view.refreshTimer();
                            waitCount = 0;
                        }
                        // Only that activity type receives per-second updates; other views see
                        // only the minute refreshes.
                        if (view instanceof OldMiddleWaitActivity){
                            view.updateSeconds(waitCount);
                        }
                        break;
                    case TRAVEL_TYPE:
                        travelCount++;
                        if (travelCount == 60){
                            OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
                            view.refreshTravelTimer();
                            travelCount = 0;
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Restarts the one-second ticker of the wait or travel meter.
     */
    public void startTimer(int type){
        // Cancels any running ticker first so two tasks never post messages at once.
        stopTimers();
        // Reloaded so the seed comes from the stored record rather than the copy held in memory.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        if (type == WAIT_TYPE){
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
            waitCount = dynamicOrder.adjustRemainingWait;
        } else if (type == TRAVEL_TYPE){
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
            travelCount = dynamicOrder.adjustRemainingTravel;
        }
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(type);
            }
        };
        // First tick after one second, then every second, on the Timer's own thread; the handler
        // does the actual counting.
        waitTimer.schedule(waitTask, 1000, 1000);
    }

    public void attach(OrderServiceImpl service, OrderTimerView view) {
        this.service = service;
        this.view = view;
        onAttached();
    }

    public void onAttached() {
    }

    public void onDetached() {

    }

    @Override
    public void stopTimers() {
        // Both fields stay set after cancelling; only a new startTimer replaces them.
        if (waitTimer != null && waitTask != null){
            waitTimer.cancel();
            waitTask.cancel();
        }
    }

    public void markArrived() {
        // Sets subStatus 1 locally without a server call, then shows the pickup view.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        view.showPickup();
    }

    public void syncOrder(long orderId) {
        ToastUtils.show(StringUtils2.getStringRes(R.string.start_sync_order));
        add(service.getOrder(orderId).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<ZCOrder>() {
            @Override
            public void onNext(ZCOrder data) {
                // The local copy is replaced by the server's before status handling, so it is
                // saved even when dynamicOrder is null.
                ZCOrder.deleteById(orderId);
                data.saveOrder();
                if (dynamicOrder == null){
                    return;
                }
                // Server status 3 completes the order locally and status 4 starts the trip; other
                // statuses change nothing further.
                switch (data.status){
                    case 3:
                        markCompleted();
                        break;
                    case 4:
                        startTrip();
                        break;
                }
            }
        })));
    }

    public void startService() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        // Returns without any request or message when AppUtil.checkLocationEnabled reports false.
        if (!AppUtil.checkLocationEnabled(context)){
            return;
        }
        add(service.updateOrderStatus(orderId, token, dynamicOrder.waitedTime)
                .subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int error) {
                        // Error code -10 triggers a full resync from the server.
                        if (error == -10){
                            syncOrder(orderId);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (AppUtil.isVoiceEnabled()) {
                            // Speaks a fixed prompt only when voice output is enabled; the trip
                            // starts regardless.
                            DriverApp.getInstance().speak("\u5f00\u59cb\u670d\u52a1");
                        }
                        startTrip();
                    }
                })));
    }

    @Override
    public void resumeWaitTimer() {
        // The ticker starts before the view refreshes, so the view reads timing already updated by
        // startTimer.
        startTimer(WAIT_TYPE);
        view.refreshTimer();
        view.showWaitView();
    }

    @Override
    public void startTravelTimer() {
        startTimer(TRAVEL_TYPE);
        view.refreshTravelTimer();
        view.openTaximeter2();
    }

    public void confirmOrder() {
        add(service.updateStatus(orderId, token)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
                        // After the server accepts, the record is reloaded and set to subStatus 0
                        // before the arrived view appears.
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        view.showArrived();
                    }
                })));
    }

    @Override
    public void startTrip() {
        // Works on the in-memory record: wait timing is closed, the travel start is stamped with
        // the current epoch milliseconds and stored, and subStatus becomes 3.
        dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();
    }

    public void startWaiting() {
        // Mirrors startTrip: drive timing closes, then the wait start is stamped.
        dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();
    }

    @Override
    public void endWaitStartTravel(boolean finishWaiting) {
        // Unlike startTrip, no travel timestamp is written here; wait timing is closed only when
        // finishWaiting is true.
        if (finishWaiting) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, finishWaiting);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();
    }

    @Override
    public void endTravelStartWait(boolean finishTravel) {
        if (finishTravel) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, finishTravel);
        }
        // Writes 5 when waiting resumes after travel, distinct from the 2 written by startWaiting.
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();
    }

    public void checkAndStartWaiting() {
        // zcOrder.time is compared with epoch milliseconds; before that time only a toast is
        // shown.
        if (System.currentTimeMillis() >= zcOrder.time){
            startWaiting();
        } else {
            ToastUtils.show(StringUtils2.getStringRes(R.string.not_time_cant_wait));
        }
    }

    public void markCompleted() {
        // Reloads the record and sets subStatus 7 locally; syncOrder and cancelOrder both end here
        // on success.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        view.showFinish();
    }

    public void cancelOrder() {
        // Calls the service's confirmOrder, which posts to zhuancheWait; success marks the order
        // completed.
        add(service.confirmOrder(orderId, token)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int error) {
                        if (error == -10){
                            syncOrder(orderId);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        markCompleted();
                    }
                }){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Besides MySubscriber's own handling, any Throwable also tells a view
                        // that implements OrderView that the request failed.
                        if (view instanceof OrderContract.OrderView){
                            ((OrderContract.OrderView) view).onFetchFailed();
                        }
                    }
                }));
    }

    public void scheduleDelayWarning() {
        if (delayTimer != null || delayTask != null){
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                view.refreshDistance();
            }
        };
        // Runs once, after 500 ms, on this Timer's thread.
        delayTimer.schedule(delayTask, 500);
    }

    public void scheduleDelayTick() {
        if (delayTimer != null || delayTask != null){
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                view.updateOrderView();
            }
        };
        delayTimer.schedule(delayTask, 500);
    }

    @Override
    public void setEndPlace(String placeName, double lat, double lng) {
        add(service.reportLocation(orderId, token, placeName, lat, lng)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The local end point and place change only after the server accepts them;
                        // the view then redraws the address.
                        zcOrder.endLat = lat;
                        zcOrder.endLng = lng;
                        zcOrder.toPlace = placeName;
                        zcOrder.updateEndAddr();
                        view.refreshEndAddress();
                    }
                })));
    }

    public void updateDestination(String address) {
        // Sends the address as the reason of refuseOrder; on success AppManager finishes all order
        // activities.
        add(service.refuseOrder(orderId, token, address)
                .subscribe(new MySubscriber<>(context, true,  true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        AppManager.getInstance().finishOrderActivities();
                    }
                })));
    }

    public int parseEditTextInt(EditText editText){
        int result = 0;
        try {
            // Empty, non-numeric or out-of-range text yields 0: "12a" gives 0, while "-5" gives
            // -5.
            result = Integer.parseInt(editText.getText().toString());
        } catch (Exception e){
        }
        return result;
    }
}
