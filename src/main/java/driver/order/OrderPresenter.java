/*
 * Drives a freight order through its stages by setting subStatus on the locally stored
 * DynamicOrder, calling the remote service and telling the attached timer view what to show.
 * attach must run before anything that touches service or view. Wait and travel time come from one
 * repeating Timer whose task posts a message every second to the Handler. The Handler counts
 * seconds within the current minute and saves the timing through OrderTimeKeeper once a minute.
 * Network results arrive through MySubscriber callbacks, and error code -10 triggers syncOrder,
 * which reloads the server order and moves the local stage to match it.
 */
package driver.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;

import base.OrderTimerView;
import app.config.AppManager;
import app.util.AppUtil;
import app.util.OrderTimeKeeper;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class OrderPresenter extends OrderContract.OrderPresenterBase {

    /**
     * Seconds counted within the current minute. Each is reset to 0 when it reaches 60 and the
     * timing is saved.
     */
    public int waitSeconds;
    public int travelSeconds;

    public Context context;

    /**
     * Drives both wait and travel ticks. Only one of the two runs at a time, because startTimer
     * cancels it first.
     */
    public Timer waitTimer;
    public TimerTask waitTask;

    /**
     * One-shot timer for delayed view refreshes. postRefresh and postUpdate share it, so either
     * call replaces a task the other left pending.
     */
    public Timer uiTimer;
    public TimerTask uiTask;

    public OrderServiceImpl service;
    public OrderTimerView view;

    public Handler handler;

    /**
     * Message codes for the Handler, also used as the type argument of startTimer.
     */
    public static final int WAIT_TYPE = 1;
    public static final int TRAVEL_TYPE = 2;

    public long orderId;
    public String token;
    /**
     * Local order state. startTimer, markArrived, startService, onServiceFinished and depart
     * re-read it from storage before using it.
     */
    public DynamicOrder order;
    /**
     * Stored order holding the scheduled time and the destination; syncOrder replaces it as a
     * whole.
     */
    public HYOrder hyOrder;

    /**
     * Loads the local DynamicOrder and the stored HYOrder for this id. The Handler built here
     * binds to the calling thread's Looper, so the presenter must be created on a thread that has
     * one, normally the main thread, for ticks to be handled there.
     */
    public OrderPresenter(final Context ctx, long id) {
        context = ctx;
        orderId = id;
        token = DriverApp.getInstance().getDriverInfo().employToken;
        order = DynamicOrder.findByIDAndType(orderId, "freight");
        hyOrder = HYOrder.findByID(orderId);
        // Counts one tick per second; every 60 ticks the stored timing is refreshed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // startTimer seeds waitSeconds with adjustRemainingWait, so the first minute
                    // boundary can come early. With a seed of 45 the timing is saved after 15
                    // ticks, then every 60.
                    case WAIT_TYPE:
                        waitSeconds++;
                        if (waitSeconds == 60) {
                            OrderTimeKeeper.updateWaitTiming(order, false);
                            view.refreshTimer();
                            waitSeconds = 0;
                        }
                        // Only an OldMiddleWaitActivity view gets a per-second update; other views
                        // change only on the minute refresh.
                        if (view instanceof OldMiddleWaitActivity) {
                            view.updateSeconds(waitSeconds);
                        }
                        break;
                    // Travel ticks follow the same rule with travelSeconds and updateDriveTiming,
                    // but get no per-second view update.
                    case TRAVEL_TYPE:
                        travelSeconds++;
                        if (travelSeconds == 60) {
                            OrderTimeKeeper.updateDriveTiming(order, false);
                            view.refreshTravelTimer();
                            travelSeconds = 0;
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Returns 0 for any text that is not a whole int, such as "" or "12a"; "-5" parses to -5.
     */
    public int parseInput(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Must be called before any stage method, because they use service and view without null
     * checks.
     */
    public void attach(OrderServiceImpl service, OrderTimerView view) {
        this.service = service;
        this.view = view;
        onAttach();
    }

    public void onDetach() {
    }

    public void onAttach() {

    }


    /**
     * Restarts per-second wait counting from the stored timing, then refreshes and shows the wait
     * view.
     */
    @Override
    public void resumeWaitTimer() {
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

    /**
     * Runs a single distance refresh 500 ms later on the Timer's own thread, first cancelling any
     * pending refresh or update.
     */
    public void postRefresh() {
        if (uiTimer != null || uiTask != null) {
            uiTimer.cancel();
            uiTask.cancel();
        }
        uiTimer = new Timer();
        uiTask = new TimerTask() {
            @Override
            public void run() {
                view.refreshDistance();
            }
        };
        uiTimer.schedule(uiTask, 500);
    }

    /**
     * Same scheme as postRefresh but calls updateOrderView. The two share uiTimer, so a later call
     * to either drops the earlier pending task.
     */
    public void postUpdate() {
        if (uiTimer != null || uiTask != null) {
            uiTimer.cancel();
            uiTask.cancel();
        }
        uiTimer = new Timer();
        uiTask = new TimerTask() {
            @Override
            public void run() {
                view.updateOrderView();
            }
        };
        uiTimer.schedule(uiTask, 500);
    }

    /**
     * Cancels the running counter, reloads the order, seeds the counter from OrderTimeKeeper's
     * adjusted remainder, then posts type to the Handler every second, starting one second from
     * now. Both types share waitTimer, so starting travel ends wait counting and the reverse.
     */
    public void startTimer(final int type) {
        stopTimers();
        order = DynamicOrder.findByIDAndType(orderId, "freight");
        if (type == WAIT_TYPE) {
            order = OrderTimeKeeper.updateWaitTiming(order, false);
            waitSeconds = order.adjustRemainingWait;
        } else if (type == TRAVEL_TYPE) {
            order = OrderTimeKeeper.updateDriveTiming(order, false);
            travelSeconds = order.adjustRemainingTravel;
        }
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(type);
            }
        };
        waitTimer.schedule(waitTask, 1000L, 1000L);
    }


    @Override
    public void stopTimers() {
        if (waitTimer != null && waitTask != null) {
            waitTimer.cancel();
            waitTask.cancel();
        }
    }

    @Override
    public void startTrip() {
        order = OrderTimeKeeper.updateWaitTiming(order, true);
        order.travelTimeStamp = System.currentTimeMillis();
        order.updateTravelTimestamp();
        order.subStatus = 3;
        order.updateSubstatus();
        startTravelTimer();
    }

    @Override
    public void endTravelStartWait(boolean success) {
        if (success) {
            order = OrderTimeKeeper.updateDriveTiming(order, true);
        }
        order.subStatus = 5;
        order.updateSubstatus();
        resumeWaitTimer();
    }

    /**
     * The reverse of startTrip: ends drive timing, stamps the wait start and sets subStatus 2. In
     * this class it is reached only through tryStartWait.
     */
    public void beginWait() {
        order = OrderTimeKeeper.updateDriveTiming(order, true);
        order.waitTimeStamp = System.currentTimeMillis();
        order.updateWaitTimestamp();
        order.subStatus = 2;
        order.updateSubstatus();
        resumeWaitTimer();
    }

    @Override
    public void endWaitStartTravel(boolean success) {
        if (success) {
            order = OrderTimeKeeper.updateWaitTiming(order, success);
        }
        order.subStatus = 3;
        order.updateSubstatus();
        startTravelTimer();
    }

    /**
     * Works on a freshly read order and makes no server call.
     */
    public void markArrived() {
        order = DynamicOrder.findByIDAndType(orderId, "freight");
        order.subStatus = 1;
        order.updateSubstatus();
        view.showPickup();
    }

    public void tryStartWait() {
        // hyOrder.time is compared as epoch milliseconds. Before that time only a toast is shown
        // and nothing changes.
        if (System.currentTimeMillis() < hyOrder.time) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.not_time_cant_wait));
        } else {
            beginWait();
        }
    }

    public void startService() {
        // waitedTime is read from a fresh order. If location is not enabled, no request is sent.
        order = DynamicOrder.findByIDAndType(orderId, "freight");
        if (AppUtil.checkLocationEnabled(context)) {
            subscriptions.add(service.updateOrderStatus(orderId, token, order.waitedTime)
                    .subscribe(new MySubscriber<Object>(context, true, true,
                            new HaveErrSubscriberListener<Object>() {
                                @Override
                                public void onError(int errCode) {
                                    // Code -10 resyncs from the server instead of retrying; this
                                    // listener ignores other codes.
                                    if (errCode == -10) {
                                        syncOrder(orderId);
                                    }
                                }

                                @Override
                                public void onNext(Object o) {
                                    // Speaks a fixed phrase only when voice is enabled, then
                                    // starts the trip.
                                    if (AppUtil.isVoiceEnabled()) {
                                        DriverApp.getInstance().speak("开始服务");
                                    }
                                    startTrip();
                                }
                            }
                    )));
        }
    }

    /**
     * Replaces the stored HYOrder with the server copy by deleting and then saving, and adopts it.
     * If a local order exists, status 3 finishes the service and status 4 starts the trip; any
     * other status only updates the stored copy.
     */
    public void syncOrder(final long orderId) {
        ToastUtils.show(StringUtils2.getStringRes(R.string.start_sync_order));
        subscriptions.add(service.getOrder(orderId).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<HYOrder>() {
            @Override
            public void onNext(HYOrder hyOrder) {
                HYOrder.deleteById(orderId);
                hyOrder.saveOrder();
                OrderPresenter.this.hyOrder = hyOrder;
                if (order != null) {
                    if (hyOrder.status == 3) {
                        onServiceFinished();
                    } else if (hyOrder.status == 4) {
                        startTrip();
                    }
                }
            }
        })));
    }

    /**
     * Final stage, reached from a successful finishService or a sync that reports status 3.
     */
    public void onServiceFinished() {
        order = DynamicOrder.findByIDAndType(orderId, "freight");
        order.subStatus = 7;
        order.updateSubstatus();
        view.showFinish();
    }

    /**
     * Confirms the order on the server. Success moves the local stage to finished; -10 resyncs as
     * in startService.
     */
    public void finishService() {
        subscriptions.add(service.confirmOrder(orderId, token)
                .subscribe(new MySubscriber<>(context, true, true,
                        new HaveErrSubscriberListener<Object>() {
                            @Override
                            public void onError(int errCode) {
                                if (errCode == -10) {
                                    syncOrder(orderId);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onServiceFinished();
                            }
                        }
                )));
    }

    /**
     * Once the server accepts, resets the local order to subStatus 0 and shows the arrived view.
     * On error the local state is left unchanged.
     */
    public void depart() {
        subscriptions.add(service.updateStatus(orderId, token)
                .subscribe(new MySubscriber<>(context, true, true,
                        new NoErrSubscriberListener<Object>() {

                            @Override
                            public void onNext(Object o) {
                                order = DynamicOrder.findByIDAndType(orderId, "freight");
                                order.subStatus = 0;
                                order.updateSubstatus();
                                view.showArrived();
                            }
                        }
                )));
    }

    @Override
    public void reportPayment(long newFee) {
        subscriptions.add(service.changeOrderFee(orderId, newFee)
                .subscribe(new MySubscriber<>(context, true, true,
                        new NoErrSubscriberListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                ((OrderContract.OrderView) view).arriveNextPoint();
                            }
                        })));
    }

    @Override
    public void updateDestination(String addr, double endLat, double endLng) {
        hyOrder.endLat = endLat;
        hyOrder.endLng = endLng;
        hyOrder.toPlace = addr;
        hyOrder.updateEndAddr();
        view.refreshEndAddress();
    }

    /**
     * The argument is sent as the refusal reason. On success AppManager closes all order
     * activities.
     */
    public void closeOrder(String order) {
        subscriptions.add(service.refuseOrder(orderId, token, order)
                .subscribe(new MySubscriber<>(context, true, true,
                        new NoErrSubscriberListener<Object>() {
                            @Override
                            public void onNext(Object o) {
                                AppManager.getInstance().finishOrderActivities();
                            }
                        })));
    }

}
