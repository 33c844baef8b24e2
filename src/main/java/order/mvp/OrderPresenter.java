/*
 * Drives an errand order through its stages and keeps the local DynamicOrder record's subStatus,
 * timestamps and timing in step with server calls. From the code, subStatus 1 means pickup, 2
 * waiting, 3 travelling, 5 waiting mid-trip, 0 arrived and 7 finished. One Timer feeds per-second
 * ticks through a Handler, and every 60 ticks the wait or drive timing is saved through
 * OrderTimeKeeper and the view is refreshed. attach must run before any method that uses
 * orderService or orderView. Network results arrive through MySubscriber callbacks, which reload
 * or update the record and then switch the view.
 */
package order.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;

import app.config.AppManager;
import base.OrderTimerView;
import app.util.AppUtil;
import app.util.OrderTimeKeeper;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class OrderPresenter extends OrderContract.BaseOrderPresenter {

    public Context context;
    /**
     * Seconds counted since the last saved travel minute; startTimer seeds it from
     * adjustRemainingTravel, and it resets to 0 at 60.
     */
    public int travelSeconds;
    public int waitSeconds;
    /**
     * Used both as the timer type and as the Handler message code, so the timer task can send its
     * own type straight through.
     */
    public static final int WAIT_TYPE = 0x001;
    public static final int TRAVEL_TYPE = 0x002;
    public DynamicOrder dynamicOrder;
    public PTOrder ptOrder;
    public Handler handler;
    public OrderServiceImpl orderService;
    public OrderTimerView orderView;
    public TimerTask delayTask;
    public Timer delayTimer;
    public Timer timer;
    public TimerTask timerTask;
    public String employToken;
    public long orderId;

    public OrderPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        // Read once at construction; every server call this presenter makes reuses this token.
        this.employToken = DriverApp.getInstance().getDriverInfo().employToken;

        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        ptOrder = PTOrder.findByID(orderId);
        // Built without an explicit Looper, so it runs on the thread that creates the presenter,
        // and the Timer thread's ticks change the counters there instead of on the Timer thread.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                //每秒计数一次，满60秒更新一次计时
                switch (msg.what) {
                    case WAIT_TYPE:
                        waitSeconds++;
                        // With waitSeconds seeded at 45 by startTimer, the first save happens
                        // after 15 ticks and then every 60.
                        if (waitSeconds == 60) {
                            OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
                            orderView.refreshTimer();
                            waitSeconds = 0;
                        }
                        // Only OldMiddleWaitActivity views get the per-second count; other views
                        // see changes once a minute through refreshTimer.
                        if (orderView instanceof OldMiddleWaitActivity) {
                            orderView.updateSeconds(waitSeconds);
                        }
                        break;
                    case TRAVEL_TYPE:
                        travelSeconds++;
                        if (travelSeconds == 60) {
                            OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
                            orderView.refreshTravelTimer();
                            travelSeconds = 0;
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns 0 for empty or non-integer text, e.g. "12" gives 12 while "" or "1.5" gives 0.
     */
    public int parseMinutes(EditText editText) {
        int minutes = 0;
        try {
            minutes = Integer.parseInt(editText.getText().toString());
        } catch (Exception ignored) {
        }
        return minutes;
    }

    public void attach(OrderServiceImpl orderService, OrderTimerView orderView) {
        this.orderService = orderService;
        this.orderView = orderView;
        // The view and service must be stored before start runs, since later steps call through
        // both.
        start();
    }

    @Override
    public void stopTimers() {
        // Cancels only when both the timer and its task exist; a new Timer replaces the old one in
        // startTimer.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    public void start() {
    }

    public void stop() {
    }

    /**
     * On success the record is reloaded from storage before subStatus is set to 0, so other fields
     * saved elsewhere are not overwritten with stale values.
     */
    public void startAdjustFee() {
        subscriptions.add(orderService.updateStatus(orderId, employToken)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        orderView.showArrived();
                    }
                })));
    }

    public void confirmAdjustFee() {
        finishAdjustFee();
    }

    /**
     * Purely local: marks the record finished (subStatus 7) and shows the finish view without any
     * server call.
     */
    public void finishAdjustFee() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        orderView.showFinish();
    }

    @Override
    public void startTravelTimer() {
        //开始行驶计时
        startTimer(TRAVEL_TYPE);
        // Called after startTimer so the view reads the timing startTimer just loaded and saved.
        orderView.refreshTravelTimer();
        orderView.openTaximeter2();
    }

    /**
     * Replaces any pending delayed refresh, so a burst of calls leads to one refreshDistance call
     * 500 ms after the last. It runs on the Timer's own thread.
     */
    public void delayAdjusting() {
        if (delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                orderView.refreshDistance();
            }
        };
        delayTimer.schedule(delayTask, 500);
    }

    @Override
    public void startTrip() {
        // Wait timing is closed out before the travel stamp and the switch to 3. startTravelTimer then
        // reloads the record.
        dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();//记录行驶时间戳
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();//开始行驶计时
    }

    /**
     * Closes out drive timing first (flag true) so travel time is saved before the wait stamp is
     * set and subStatus becomes 2 (waiting).
     */
    public void beginWait() {
        dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();//开始等待计时
    }

    public void changePassenger() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        orderView.showPickup();
    }

    /**
     * With b false the wait timing is not flushed here, and startTimer's own non-final update
     * handles it.
     */
    @Override
    public void endWaitStartTravel(boolean b) {
        if (b) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, b);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();
    }

    @Override
    public void endTravelStartWait(boolean b) {
        if (b) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, b);
        }
        // subStatus 5 marks a wait during the trip, as distinct from 2, the wait before the trip
        // starts.
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();
    }

    /**
     * Same debounce pattern as delayAdjusting, but it ends in updateOrderView; both methods share
     * delayTimer, so calling one cancels the other's pending task.
     */
    public void delayModifyingAddress() {
        if (delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                orderView.updateOrderView();
            }
        };
        delayTimer.schedule(delayTask, 500);
    }

    public void cancelOrder(String reason) {
        subscriptions.add(orderService.refuseOrder(orderId, employToken, reason)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // After the server accepts the refusal, every order-related activity is
                        // closed through AppManager.
                        AppManager.getInstance().finishOrderActivities();
                    }
                })));
    }

    public void startService() {
        // The record is reloaded so the waitedTime sent with the request is the latest saved
        // value.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        // Returns without any message if location is disabled; AppUtil decides whether the user is
        // told.
        if (!AppUtil.checkLocationEnabled(context)) {
            return;
        }
        subscriptions.add(orderService.updateOrderStatus(orderId, employToken, dynamicOrder.waitedTime)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int what) {
                        // An error code of -10 triggers a re-sync from the server instead of a
                        // local state change.
                        if (what == -10) {
                            syncOrder(orderId);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (AppUtil.isVoiceEnabled()) {
                            DriverApp.getInstance().speak("开始服务");
                        }
                        startTrip();
                    }
                })));
    }

    public void tryWait() {
        // Waiting is refused before the order's scheduled time; ptOrder.time is compared directly
        // to epoch milliseconds.
        if (System.currentTimeMillis() < ptOrder.time) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.not_time_cant_wait));
        } else {
            beginWait();
        }
    }

    public void syncOrder(final long ptOrderId) {
        //从服务器重新同步订单
        ToastUtils.show(StringUtils2.getStringRes(R.string.start_sync_order));
        subscriptions.add(orderService.getOrder(ptOrderId)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<PTOrder>() {
                    @Override
                    public void onNext(PTOrder ptOrder) {
                        // The stored order is deleted before the fetched one is saved, so only the
                        // server's copy remains under this id.
                        PTOrder.deleteById(ptOrderId);
                        ptOrder.saveOrder();
                        OrderPresenter.this.ptOrder = ptOrder;
                        if (dynamicOrder == null) {
                            return;
                        }
                        // A server status of 3 means the trip is already running, so the local
                        // trip start runs too, stamping travel time and setting subStatus 3.
                        if (ptOrder.status == 3) {
                            startTrip();
                        }
                    }
                })));
    }

    public void startTimer(final int type) {
        // Stops any running timer first so wait and travel ticks never run at the same time.
        stopTimers();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "errand");
        if (type == WAIT_TYPE) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
            // Starting from the stored leftover seconds keeps each save on a whole-minute boundary
            // across restarts.
            waitSeconds = dynamicOrder.adjustRemainingWait;
        } else if (type == TRAVEL_TYPE) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(type);
            }
        };
        // The first tick comes one second after scheduling and then every second; the Handler
        // increments the counters, not this thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void resumeWaitTimer() {
        //开始等待计时
        startTimer(WAIT_TYPE);
        orderView.refreshTimer();
        orderView.showWaitView();
    }

    @Override
    public void updateEndAddress(String newEndAddress, double lat, double lng) {
        subscriptions.add(orderService.reportLocation(orderId, employToken, newEndAddress, lat, lng)
                .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Local fields change only after the server accepts the new destination,
                        // then they are saved and the view refreshed.
                        ptOrder.endLat = lat;
                        ptOrder.endLng = lng;
                        ptOrder.toPlace = newEndAddress;
                        ptOrder.updateEndAddr();
                        orderView.refreshEndAddress();
                    }
                })));
    }

}
