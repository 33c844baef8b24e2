/*
 * Keeps a zhuanxian order's stored row, timers and screen in step as the driver moves through
 * pickup, waiting and travel. Each step reloads or updates the DynamicOrder row, folds elapsed
 * time into it with OrderTimeKeeper and writes subStatus. It then restarts the single shared
 * per-second ticker and tells the view. Server actions go through ZxOrderApiImpl and change local
 * state only in their success callbacks; an error code -10 triggers syncOrder, which replaces the
 * cached ZXOrder and replays the matching local step. attach must run before any method that uses
 * view or api.
 */
package app.order4;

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
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives wait and travel timing for one zhuanxian order. A Timer sends one message per second to
 * the handler, which counts seconds and hands each full minute to OrderTimeKeeper. subStatus
 * values written here: markOnWay 1, startWaiting 2, travel 3, endTravelStartWait 5, markConfirmed 7,
 * a successful reset 0.
 */
public class WaitingOrderPresenter extends ZxOrderContract.ZxOrderPresenterBase {
    public Context context;
    public DynamicOrder order;
    public ZXOrder zxOrder;

    public long orderId;


    /**
     * A one-shot timer for the delayed view refreshes; each notify call cancels the previous one,
     * so only the latest one fires.
     */
    public Timer delayTimer;
    public TimerTask delayTask;

    /**
     * The per-second ticker is shared by wait and travel; startTimer replaces it, so only one of
     * the two counts runs at a time.
     */
    public Timer timer;
    public TimerTask timerTask;

    //计时用的数据
    /**
     * 等待时间，单位，秒
     */
    public int waitSeconds;
    /**
     * Seconds into the current travel minute; it starts from order.adjustRemainingTravel and wraps
     * back to 0 at 60.
     */
    public int travelSeconds;

    public static final int TYPE_WAIT = 1;
    public static final int TYPE_TRAVEL = 2;

    /**
     * The handler uses the Looper of the thread that builds the presenter, so ticks posted from
     * the Timer thread are counted, and the view is called, on that thread.
     */
    public Handler handler;

    public ZxOrderApiImpl api;

    public OrderTimerView view;

    public String token;

    public WaitingOrderPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;

        // The token and both order objects are read once here; methods that need fresh state
        // reload order by id.
        token = DriverApp.getInstance().getDriverInfo().employToken;

        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        zxOrder = ZXOrder.findByID(orderId);

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case TYPE_WAIT:
                        waitSeconds++;
                        // At a full minute, the elapsed minute is folded into the stored wait
                        // total and the counter restarts. For example, starting from 45, the 15th
                        // tick reaches 60 and resets to 0.
                        if (waitSeconds == 60) {
                            //更新系统等待时间
                            OrderTimeKeeper.updateWaitTiming(order, false);
                            //在界面上显示分钟数
                            view.refreshTimer();
                            waitSeconds = 0;
                        }
                        // Only OldMiddleWaitActivity gets per-second updates; other views change
                        // only on the minute refresh.
                        if (view instanceof OldMiddleWaitActivity) {
                            view.updateSeconds(waitSeconds);
                        }
                        break;
                    // Travel ticks have no per-second view update, only the refresh each minute.
                    case TYPE_TRAVEL:
                        travelSeconds++;
                        if (travelSeconds == 60) {
                            OrderTimeKeeper.updateDriveTiming(order, false);
                            view.refreshTravelTimer();
                            travelSeconds = 0;
                        }
                        break;
                }
                // Returning true marks every message as handled, including unknown what values.
                return true;
            }
        });
    }

    /**
     * 将等待中的专线订单切换为行驶状态
     */
    public static void resumeTravelOrders() {
        // Acts on every stored zhuanxian order in status 7 or 2, not just this presenter's order.
        // Each one gets its wait time folded in, then status 3 with travel and start-drive
        // timestamps set to the same instant.
        List<DynamicOrder> orders = DynamicOrder.findAll();
        for (DynamicOrder o : orders) {
            if (!o.orderType.equals("zhuanxian")) continue;
            if (o.subStatus == 7 || o.subStatus == 2) {
                OrderTimeKeeper.updateWaitTiming(o, true);
                long now = System.currentTimeMillis();
                // A zero waitTimeStamp is replaced with the same now before the switch to travel.
                if (o.waitTimeStamp == 0) {
                    o.waitTimeStamp = now;
                    o.updateWaitTimestamp();
                }
                o.subStatus = 3;
                o.travelTimeStamp = now;
                o.updateTravelTimestamp();
                o.updateSubstatus();

                o.lastStartDriveTime = now;
                o.updateStartDriveTime();
            }
        }
    }

    public void onDetach() {

    }

    public void onAttach() {
    }

    /**
     * Must run before any call that uses view or api; onAttach is an empty hook.
     */
    public void attach(ZxOrderApiImpl api, OrderTimerView view) {
        this.api = api;
        this.view = view;

        onAttach();
    }

    /**
     * Reloads the row before writing, so the status update starts from stored values rather than
     * the copy held since construction.
     */
    public void markOnWay() {
        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");

        order.subStatus = 1;
        order.updateSubstatus();

        view.showPickup();
    }

    /**
     * Debounces distance refreshes: a call within 500 ms of the previous one cancels it, so only
     * the last call fires. view.refreshDistance then runs on the Timer's background thread, not
     * the handler's thread.
     */
    public void notifyAfterDelay() {
        if (delayTimer != null || delayTask != null) {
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
        delayTimer.schedule(delayTask, 500);
    }

    /**
     * Uses the same 500 ms debounce and the same timer fields as notifyAfterDelay, so a call to
     * either one cancels a pending call of the other.
     */
    public void notifyAltAfterDelay() {
        if (delayTimer != null || delayTask != null) {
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

    /**
     * Waiting is refused before the scheduled zxOrder.time; both times are compared in epoch
     * milliseconds.
     */
    public void tryStartWaiting() {
        long nowTime = System.currentTimeMillis();
        if (nowTime < zxOrder.time) {
            ToastUtils.showToast(StringUtils2.getStringRes(R.string.not_time_cant_wait));
        } else {
            startWaiting();
        }
    }

    /**
     * With the new taximeter, the elapsed wait is folded in and the returned row replaces order;
     * otherwise only subStatus changes.
     */
    @Override
    public void endWaitStartTravel(boolean isNewTaximeter) {
        if (isNewTaximeter) {
            order = OrderTimeKeeper.updateWaitTiming(order, isNewTaximeter);
        }
        order.subStatus = 3;
        order.updateSubstatus();

        // startTravelTimer reloads the row itself and resumes counting from adjustRemainingTravel.
        startTravelTimer();
    }

    /**
     * Serves both a fresh trip and a resumed one; the view refreshes only after startTimer has
     * seeded the counter.
     */
    @Override
    public void startTravelTimer() {
        //开启定时器
        startTimer(TYPE_TRAVEL);
        view.refreshTravelTimer();
        view.openTaximeter2();
    }

    /**
     * Mirrors endWaitStartTravel: with the new taximeter, drive time is folded in before the
     * status becomes 5 and the wait ticker takes over.
     */
    @Override
    public void endTravelStartWait(boolean isNewTaximeter) {
        if (isNewTaximeter) {
            order = OrderTimeKeeper.updateDriveTiming(order, isNewTaximeter);
        }
        order.subStatus = 5;
        order.updateSubstatus();

        resumeWaitTimer();
    }

    /**
     * 点击等待的时候，也对时间作累加
     */
    public void startWaiting() {
        // Elapsed drive time is folded in before the status switches to waiting, and the wait
        // timestamp is set to the moment of the switch.
        order = OrderTimeKeeper.updateDriveTiming(order, true);

        long now = System.currentTimeMillis();
        //累加之后顺便更新等待时间戳
        order.waitTimeStamp = now;
        order.updateWaitTimestamp();

        order.subStatus = 2;
        order.updateSubstatus();

        resumeWaitTimer();
    }

    @Override
    public void resumeWaitTimer() {
        startTimer(TYPE_WAIT);
        view.refreshTimer();
        view.showWaitView();
    }

    /**
     * Folds in the elapsed wait, stamps the travel start and sets status 3. resumeTravelOrders
     * then repeats the switch for any other stored zhuanxian orders still in status 2 or 7 before
     * the travel ticker starts.
     */
    @Override
    public void startTrip() {
        order = OrderTimeKeeper.updateWaitTiming(order, true);

        long now = System.currentTimeMillis();
        //累加之后顺便更新行驶时间时间戳
        order.travelTimeStamp = now;
        order.updateTravelTimestamp();

        order.subStatus = 3;
        order.updateSubstatus();

        resumeTravelOrders();
        //开始计费
        startTravelTimer();
    }

    /**
     * Reloads the row and stores status 7. It is called after a successful confirm, and from
     * syncOrder when the server reports status 3.
     */
    public void markConfirmed() {
        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");

        order.subStatus = 7;
        order.updateSubstatus();

        view.showFinish();
    }

    /**
     * Local status changes only after the server accepts. Error -10 calls syncOrder to adopt the
     * server's state; other errors leave local state as it is.
     */
    public void confirmOrder() {
        subscriptions.add(api.confirmOrder(orderId, token)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int code) {
                        if (code == -10) {
                            syncOrder(orderId);
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        markConfirmed();
                    }
                }))
        );
    }

    /**
     * On success, the stored status returns to 0 and the arrived view shows; a failure changes
     * nothing locally.
     */
    public void resetOrder() {
        subscriptions.add(api.updateStatus(orderId, token)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
                        order.subStatus = 0;
                        order.updateSubstatus();

                        view.showArrived();
                    }
                })));
    }

    /**
     * On success, every order screen is closed through AppManager; the local order row is not
     * changed here.
     */
    public void refuseOrder(String reason) {
        subscriptions.add(api.refuseOrder(orderId, token, reason)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        //退出当前页面
                        AppManager.getInstance().finishOrderActivities();
                    }
                })));
    }
    /**
     * Does nothing when location services are off. The request carries the stored waitedTime; on
     * success, a spoken prompt plays if voice is on, then startTrip runs.
     */
    public void startService() {
        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        if(AppUtil.checkLocationEnabled(context)){
            subscriptions.add(api.startService(orderId, token,order.waitedTime)
                    .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                        @Override
                        public void onError(int code) {
                            if (code == -10) {
                                syncOrder(orderId);
                            }
                        }

                        @Override
                        public void onNext(Object obj) {
                            if (AppUtil.isVoiceEnabled()) {
                                DriverApp.getInstance().speak("开始服务");
                            }
                            startTrip();
                        }
                    }))
            );
        }
    }

    /**
     * Replaces the cached ZXOrder with the server copy, then replays a local step: server status 3
     * runs markConfirmed, 4 runs startTrip, and any other status only refreshes the cache.
     */
    public void syncOrder(final long id) {
        ToastUtils.showToast(StringUtils2.getStringRes(R.string.start_sync_order));
        subscriptions.add(api.fetchOrder(id).subscribe(new MySubscriber<ZXOrder>(context, true, true, new NoErrSubscriberListener<ZXOrder>() {
            @Override
            public void onNext(ZXOrder od) {
                ZXOrder.deleteById(id);
                od.saveOrder();

                // The local step runs only when order is non-null.
                if (order != null) {
                    if (od.status == 3) {
                        markConfirmed();
                    } else if (od.status == 4) {
                        startTrip();
                    }
                }
            }
        })));
    }

    /**
     * Only after the server accepts the new destination are the cached ZXOrder's end coordinates
     * and address overwritten and saved with updateEndAddr.
     */
    @Override
    public void updateDestination(final String endAddress, final double endLat, final double endLng) {
        subscriptions.add(api.reportLocation(orderId, token, endAddress, endLat, endLng)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        zxOrder.endLat = endLat;
                        zxOrder.endLng = endLng;
                        zxOrder.toPlace = endAddress;
                        zxOrder.updateEndAddr();
                        view.refreshEndAddress();
                    }
                })));
    }

    /**
     * Returns 0 for empty, non-numeric or out-of-range text; for example, "12a" and "3000000000"
     * both give 0.
     */
    public int parseEditInt(EditText e) {
        int x = 0;
        try {
            x = Integer.parseInt(e.getText().toString());
        } catch (Exception e1) {
            //Ignore
        }

        return x;
    }




    /**
     * start定时器
     */
    public void startTimer(final int type) {
        // Cancels any running ticker first, so wait and travel never count at once. It then
        // reloads the row and folds in elapsed time before seeding the seconds counter from
        // adjustRemainingWait or adjustRemainingTravel.
        stopTimers();
        order = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        if (type == TYPE_WAIT) {
            order = OrderTimeKeeper.updateWaitTiming(order, false);
            waitSeconds = order.adjustRemainingWait;
        } else if (type == TYPE_TRAVEL) {
            order = OrderTimeKeeper.updateDriveTiming(order, false);
            travelSeconds = order.adjustRemainingTravel;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(type);
            }
        };
        // The first tick comes after one second, then one each second. Each tick only posts a
        // message, so counting happens on the handler's thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 结束定时器
     */
    @Override
    public void stopTimers() {
        // A cancelled java.util.Timer cannot be scheduled again, which is why startTimer always
        // builds a new one.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }


    }
}
