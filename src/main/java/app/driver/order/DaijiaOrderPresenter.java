/*
 * Runs one daijia order's trip for the driver. It reads the stored DynamicOrder and DJOrder rows
 * for that order, moves subStatus through its stages (-1, 0, 1, 2, 3, 5, 6 and 7 are the values
 * used here), and tells the bound OrderTimerView to redraw. Timers post tick messages to a
 * Handler, which counts seconds and saves elapsed time through OrderTimeKeeper every 60 ticks.
 * Server calls go through orderService, which is set only by bind, so bind must come before any
 * stage method. The class also rebuilds the whole local order list from the server, uploads fare
 * and distance with retries, records location fixes and keeps one pending upload-check pair in
 * SharedPreferences.
 */
package app.driver.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.EmResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SelectCarCheck;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;
import com.google.gson.Gson;

import app.api.ApiClient;
import base.OrderTimerView;
import app.config.AppManager;
import app.util.AppUtil;
import app.util.OrderDataCleaner;
import app.util.OrderTimeKeeper;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

import rx.android.schedulers.AndroidSchedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.schedulers.Schedulers;

public class DaijiaOrderPresenter extends OrderApi.AddressCallback {
    
    /**
     * Message codes for handler. startTimer passes MSG_WAIT_TICK or MSG_TRAVEL_TICK straight
     * through as the message's what, so these values also pick which tick stream a timer drives.
     */
    public static final int MSG_WAIT_TICK = 1;
    public static final int MSG_TRAVEL_TICK = 2;
    public static final int MSG_REFRESH_DISTANCE = 3;
    
    public long orderId;
    public Context context;
    public String token;
    public OrderTimerView orderView;
    /**
     * orderService and orderView stay null until bind runs, so any method that touches them needs
     * bind to have run first.
     */
    public OrderApiImpl orderService;
    /**
     * Stored live state for this order, such as subStatus, timestamps, timing and mileage. Many
     * methods reload it by orderId and "daijia" before writing, so they change the saved copy and
     * not an older in-memory one.
     */
    public DynamicOrder dynamicOrder;
    public DJOrder djOrder;
    
    /**
     * Despite the name, this pair carries whichever tick stream startTimer last chose, wait or
     * travel; only one stream runs at a time.
     */
    public Timer waitTimer;
    public TimerTask waitTimerTask;
    /**
     * One-shot 500 ms timer shared by scheduleDelayedRefresh and scheduleDelayedCheck. Each new
     * call cancels the previous pending run.
     */
    public Timer delayTimer;
    public TimerTask delayTimerTask;
    /**
     * Seconds counted since the last 60-second save. startTimer seeds them from the values
     * OrderTimeKeeper returns.
     */
    public int waitSeconds;
    public int travelSeconds;
    
    public BikeNaviLaunchParam bikeNaviParam;
    public WalkNaviLaunchParam walkNaviParam;
    public LocationClient locationClient;
    public double latitude;
    public double longitude;
    /**
     * The last price given to reportDistance. MSG_REFRESH_DISTANCE retries resend this value.
     */
    public double price;
    /**
     * Counts the retry messages handled since construction. reportDistance's onError schedules
     * another retry only while the count is below 5.
     */
    public int retryCount;
    public Handler handler;
    
    public DaijiaOrderPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        this.token = DriverApp.getInstance().getDriverInfo().employToken;
        this.dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        this.djOrder = DJOrder.findByID(orderId);
        // Handler(Callback) binds to the Looper of the thread that builds the presenter. Ticks
        // posted from the Timer thread are therefore handled there, and the counters are changed
        // only inside this callback.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_WAIT_TICK:
                        waitSeconds++;
                        // Resetting to 0 after each save restarts the count. For example, if
                        // waitSeconds was seeded with 45, the first save comes after 15 ticks and
                        // then every 60 ticks.
                        if (waitSeconds == 60) { // 每60秒保存一次等待计时
                            OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
                            orderView.refreshTimer();
                            waitSeconds = 0;
                        }
                        // Only an OldMiddleWaitActivity view gets the per-second count. Other
                        // views redraw only at the 60-second save.
                        if (orderView instanceof OldMiddleWaitActivity) {
                            orderView.updateSeconds(waitSeconds);
                        }
                        break;
                    case MSG_TRAVEL_TICK:
                        travelSeconds++;
                        // Travel ticks have no per-second view update. The view sees new travel
                        // time only when refreshTravelTimer runs at each save.
                        if (travelSeconds == 60) { // 每60秒保存一次行驶计时
                            OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
                            orderView.refreshTravelTimer();
                            travelSeconds = 0;
                        }
                        break;
                    // Retry of a failed upload. retryCount goes up after the resend, before its
                    // async result arrives. onError re-arms while the count is 0 to 4, so at most
                    // five retries are sent.
                    case MSG_REFRESH_DISTANCE:
                        reportDistance(price);
                        retryCount++;
                        break;
                }
                return true;
            }
        });
    }

    // 应用订单结算
    private void applyOrderSettlement(BaseOrder order) {
        // Loads the stored row by the order's own id and orderType, so one method serves all five
        // order types. subStatus 6 marks a row that was already settled, so it is left alone.
        DynamicOrder order_ = DynamicOrder.findByIDAndType(order.orderId, order.orderType);
        if (order_.subStatus == 6) { // 订单已完成则跳过
            return;
        }
        // Copies the settlement only when treatment is set. Otherwise the row keeps whatever the
        // trip recorded locally.
        if (order.treatment) {
            order_.subStatus = 6;
            order_.isCheck = 2;
            order_.shouldCash = order.realCash;
            order_.guoluFee = order.guoluMoney;
            order_.yuancFee = order.yuanchengMoney;
            order_.otherFee = order.otherMoney;
            // Amount still owed after the coupon. For example, realCash 58 with couponMoney 10
            // gives postPaid 48.
            order_.postPaid = order_.shouldCash - order.couponMoney;
            order_.memo = order.memo;
            // Server mileage is multiplied by 1000 before storing; reportDistance divides by 1000
            // again when it uploads. For example, 12.5 is stored as 12500.
            order_.mileage = (double)order.mileage * 1000;
            order_.waitedTime = order.waitedTime;
            order_.travelTime = order.travelTime;

            order_.waitFee = order.waitPrice;
            order_.disFee = order.mileagePrice;
            order_.qbFee = order.startPrice;
            order_.travalTimeCost = order.runTimePrice;
            // isCheck 2 separates settled rows from new rows, which loadOrderList creates with
            // isCheck 1. updateConfirmAdjust persists the fields set above.
            order_.updateConfirmAdjust();
        }
    }

    /**
     * 保存本次上传的检查码及订单号
     * @param md5Date md5Date
     * @param orderId orderId
     */
    private void saveUploadCheck(String md5Date, String orderId) {
        // Keeps one pair only. Each save overwrites the previous md5Date and orderId.
        SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("md5Date", md5Date);
        editor.putString("orderId", orderId);
        editor.apply();
    }
    public void retryUploadCheck(){
        // 上传检查
        SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
        // Both keys fall back to "-1" when nothing is stored, and the request is still sent with
        // those values.
        final String md5Date = sp.getString("md5Date", "-1");
        final String orderId = sp.getString("orderId", "-1");
        // The request runs on an io thread. Its results arrive on the main thread, where context
        // is used for preferences.
        ApiClient.getInstance().promoApi.getUploadedImages(md5Date, orderId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SelectCarCheck>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                System.out.println("SettleActivity--->Error: "+e.getMessage());
                // A transport error stores the same pair again, so a later call to
                // retryUploadCheck retries it.
                saveUploadCheck(md5Date, orderId);
            }

            @Override
            public void onNext(SelectCarCheck data) {
                // clear() wipes the whole preferences file, which holds only this one pair in the
                // code here.
                if (data.getCode() == 0) {// 上传检查成功，清除本地保存的状态
                    SharedPreferences sp = context.getSharedPreferences("noticeUploadedError", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                } else if(data.getCode()!=0){
                    // Any non-zero code keeps the pair for the next retry.
                    saveUploadCheck(md5Date, orderId);
                }
            }
        });
    }

    public void reportDistance(double price) {
        this.price = price;
        // Converts metres to kilometres, rounded half-up to one decimal. BigDecimal.valueOf uses
        // the double's decimal string, so 12345 m gives 12.345 and then 12.3, and 12350 m gives
        // 12.35 and then 12.4.
        BigDecimal bg = BigDecimal.valueOf(dynamicOrder.mileage / 1000).setScale(1, BigDecimal.ROUND_HALF_UP);
        double distance;
        if (bg != null) {
            distance = bg.doubleValue();
        } else {
            distance = Double.parseDouble(String.format("%.1f", dynamicOrder.mileage / 1000));
        }
        // Sends the order id, the distance in km, the price as a string, the current subStatus and
        // the stored travelTime and waitedTime.
        ApiClient.getInstance().extensionApi.uploadCost(orderId, distance, String.valueOf(price), dynamicOrder.subStatus, dynamicOrder.travelTime, dynamicOrder.waitedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EmResult>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Retries one second later through handler, which calls this method again with the
                // same price.
                if (retryCount < 5) {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_DISTANCE, 1000);
                }
            }
            @Override
            public void onNext(EmResult data) {

            }
        });
    }

    public void stopLocation() {
        // Does nothing when startLocation has never run.
        if (null != locationClient) {
            locationClient.stop();
        }
    }

    /**
     * Returns 0 for any text that does not parse as an int. For example, "" gives 0, "12a" gives
     * 0, and "3000000000" gives 0 because it is past the int range.
     */
    public int parseEditTextInt(EditText text) {
        int i = 0;
        try {
            i = Integer.parseInt(text.getText().toString());
        } catch (Exception e) {
        }
        return i;
    }

    public void startLocation() {
        // Built on the application context, so the client does not hold on to an activity context.
        locationClient = new LocationClient(context.getApplicationContext());     //声明LocationClient类
        LocationReceiver receiver = new LocationReceiver();
        locationClient.registerLocationListener(receiver);    //注册监听函数

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标系

        option.setScanSpan(10*1000);//每10秒发起一次定位
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setWifiCacheTimeOut(5 * 60 * 1000);//WIFI缓存有效期5分钟
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        option.setNeedNewVersionRgc(true);//需要最新版本的地址信息
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Called by the location client every scan period, here 10 seconds, and it stores the newest
     * fix in latitude and longitude. Both stay 0.0 until the first fix arrives.
     */
    public class LocationReceiver extends  BDAbstractLocationListener{
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //Receive Location
            latitude=bdLocation.getLatitude();
            longitude=bdLocation.getLongitude();
        }
    }
    /**
     * Runs asynchronously through Retrofit's enqueue. With HTTP 200 and body code 0 it replaces
     * every local order table with the server's lists. It keeps each order's DynamicOrder
     * progress, applies any settlement, and then deletes progress rows whose order is gone.
     */
    public void loadOrderList(final String token) {
        ApiService api = app.util.ApiClient.createService(ApiService.class);
        Call<NormalBody> call = api.indexOrders(token);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {
                    // Non-200 responses never reach here; the else branch routes them to
                    // onFailure.
                    NormalBody body = response.body();
                    final List<BaseOrder> baseOrderList = new ArrayList<>();
                    baseOrderList.clear();
                    switch (body.code) {
                        case 0://请求网络成功
                            HomeResult result = new Gson().fromJson(body.data, HomeResult.class);

                                // Wiping the typed tables and PriceInfo data makes them match the
                                // server list exactly. DynamicOrder is not wiped, so timing and
                                // stage for orders that are still assigned survive the refresh.
                                DJOrder.deleteAll();// 清空数据
                                HYOrder.deleteAll();
                                ZCOrder.deleteAll();
                                PTOrder.deleteAll();
                                ZXOrder.deleteAll();
                                PriceInfo.deleteAll();
                                DistancePriceInfo.deleteAll();

                                List<DJOrder> tasks = result.daijiaTasks;
                                if (tasks != null) {
                                    for (DJOrder djOrder : tasks) {// 重新写入此条订单数据
                                        djOrder.saveOrder();
                                        // A progress row is created only when none exists for this
                                        // id and type, so a trip already under way keeps its
                                        // state. New rows start with isCheck 1. Status 0 or 1 gets
                                        // subStatus -1, and higher statuses keep the row's
                                        // default.
                                        if (!DynamicOrder.isExits(djOrder.orderId, "daijia")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = djOrder.orderId;
                                            dynamicOrder.orderType = "daijia";
                                            dynamicOrder.shouldCash = djOrder.shouldCash;
                                            dynamicOrder.isCheck = 1;
                                            if (djOrder.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        // Runs after the progress row is sure to exist, because
                                        // applyOrderSettlement looks it up by id and type.
                                        applyOrderSettlement(djOrder);
                                    }
                                }

                                List<ZCOrder> tasks2 = result.zhuanTasks;
                                if (tasks2 != null) {
                                    for (ZCOrder task : tasks2) {
                                        task.saveOrder();
                                        if (!DynamicOrder.isExits(task.orderId, "zhuanche")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = task.orderId;
                                            dynamicOrder.orderType = "zhuanche";
                                            // Only fixed-price orders get shouldCash up front. A
                                            // make-price order stores its makePrice as qbFee
                                            // instead.
                                            if (task.fixPrice) {
                                                dynamicOrder.shouldCash = task.shouldCash;
                                            }
                                            if (task.isMakePrice == 1) {
                                                dynamicOrder.qbFee = task.makePrice;
                                                dynamicOrder.isMakePrice = task.isMakePrice;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (task.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        applyOrderSettlement(task);
                                    }
                                }
                                List<PTOrder> tasks3 = result.errandTasks;
                                if (tasks3 != null) {
                                    for (PTOrder task : tasks3) {
                                        task.saveOrder();
                                        if (!DynamicOrder.isExits(task.orderId, "errand")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = task.orderId;
                                            dynamicOrder.orderType = "errand";
                                            // Errand orders take their amount from shouldPay, not
                                            // shouldCash.
                                            dynamicOrder.shouldCash = task.shouldPay;
                                            dynamicOrder.isCheck = 1;
                                            if (task.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        applyOrderSettlement(task);
                                    }
                                }
                                List<HYOrder> tasks4 = result.freightTasks;
                                if (tasks4 != null) {
                                    for (HYOrder task : tasks4) {
                                        task.saveOrder();
                                        if (!DynamicOrder.isExits(task.orderId, "freight")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = task.orderId;
                                            dynamicOrder.orderType = "freight";
                                            // As with zhuanche, only fixed-price freight orders
                                            // get shouldCash on creation.
                                            if (task.fixPrice) {
                                                dynamicOrder.shouldCash = task.shouldCash;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (task.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        applyOrderSettlement(task);
                                    }
                                }

                                List<ZXOrder> tasks5 = result.zhuanxianTasks;
                                if (tasks5 != null) {
                                    for (ZXOrder task : tasks5) {
                                        task.saveOrder();
                                        if (!DynamicOrder.isExits(task.orderId, "zhuanxian")) {
                                            DynamicOrder dynamicOrder = new DynamicOrder();
                                            dynamicOrder.orderId = task.orderId;
                                            dynamicOrder.orderType = "zhuanxian";
                                            if (task.fixPrice) {
                                                dynamicOrder.shouldCash = task.shouldCash;
                                            }
                                            dynamicOrder.isCheck = 1;
                                            if (task.status <= 1) {
                                                dynamicOrder.subStatus = -1;
                                            }
                                            dynamicOrder.saveOrder();
                                        }
                                        applyOrderSettlement(task);
                                    }
                                }
                                // Pruning pass. Each progress row is matched against the newly
                                // saved rows of its type. A match is added to baseOrderList. With
                                // no match, the row and its related data are deleted. Rows of
                                // other types are left alone. findAll runs once for every progress
                                // row.
                                List<DynamicOrder> dynamicOrders = DynamicOrder.findAll();
                                for (DynamicOrder task : dynamicOrders) {
                                    boolean isExits = false;
                                    if (task.orderType.equals("daijia")) {
                                        List<DJOrder> daijiaOrders = DJOrder.findAll();
                                        for (DJOrder order : daijiaOrders) {
                                            if (task.orderId == order.orderId) {
                                                isExits = true;
                                                baseOrderList.add(order);
                                                break;
                                            }
                                        }
                                        if (!isExits) {
                                            task.delete();// 删除
                                            OrderDataCleaner.deleteOrderData(task.orderId,task.orderType);//清除订单相关数据
                                        }
                                    } else if (task.orderType.equals("zhuanche")) {
                                        List<ZCOrder> daijiaOrders = ZCOrder.findAll();
                                        for (ZCOrder order : daijiaOrders) {
                                            if (task.orderId == order.orderId) {
                                                isExits = true;
                                                baseOrderList.add(order);
                                                break;
                                            }
                                        }
                                        if (!isExits) {
                                            task.delete();
                                            OrderDataCleaner.deleteOrderData(task.orderId,task.orderType);//清除订单相关数据
                                        }
                                    } else if (task.orderType.equals("errand")) {
                                        List<PTOrder> ptOrders = PTOrder.findAll();
                                        for (PTOrder order : ptOrders) {
                                            if (task.orderId == order.orderId) {
                                                isExits = true;
                                                baseOrderList.add(order);
                                                break;
                                            }
                                        }
                                        if (!isExits) {
                                            task.delete();
                                            OrderDataCleaner.deleteOrderData(task.orderId,task.orderType);//清除订单相关数据
                                        }
                                    } else if (task.orderType.equals("freight")) {
                                        List<HYOrder> hyOrders = HYOrder.findAll();
                                        for (HYOrder order : hyOrders) {
                                            if (task.orderId == order.orderId) {
                                                isExits = true;
                                                baseOrderList.add(order);
                                                break;
                                            }
                                        }
                                        if (!isExits) {
                                            task.delete();
                                            OrderDataCleaner.deleteOrderData(task.orderId,task.orderType);//清除订单相关数据
                                        }
                                    } else if (task.orderType.equals("zhuanxian")) {
                                        List<ZXOrder> zxOrders = ZXOrder.findAll();
                                        for (ZXOrder order : zxOrders) {
                                            if (task.orderId == order.orderId) {
                                                isExits = true;
                                                baseOrderList.add(order);
                                                break;
                                            }
                                        }
                                        if (!isExits) {
                                            task.delete();
                                            OrderDataCleaner.deleteOrderData(task.orderId,task.orderType);//清除订单相关数据
                                        }
                                    }

                                }

                            break;
                        // Both codes send the same token-expiry broadcast so that a receiver
                        // elsewhere can handle login again.
                        case -3:// 登录过期
                        case -2:// 登录过期
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE");
                            context.sendBroadcast(intent);
                            break;
                        default:
                            // Any other code shows the message that ApiClient maps for it.
                            ToastUtils.show(app.util.ApiClient.errorMessage(context, body.code));
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // Code -100 gives a generic error message. It covers both network failures and
                // non-200 replies, which arrive here with null arguments.
                ToastUtils.show(app.util.ApiClient.errorMessage(context, -100));
            }
        });
    }
    /**
     * Must run before any method that uses orderService or orderView. It ends by calling the
     * onInit hook, which is empty here.
     */
    public void bind(OrderApiImpl orderService, OrderTimerView orderView) {
        this.orderService = orderService;
        this.orderView = orderView;
        onInit();
    }

    public void startTimer(final int type) {
        // Stops the running stream first so that wait and travel ticks never run at the same time.
        stopTimers();
        // Reloads the row, and OrderTimeKeeper folds in the time elapsed so far without closing
        // the stage, because false is passed. The matching counter then resumes from the value it
        // returns.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        if (type == MSG_WAIT_TICK) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
            waitSeconds = dynamicOrder.adjustRemainingWait;
        } else if (type == MSG_TRAVEL_TICK) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }
        // A new Timer is needed on each start because stopTimers cancels the old one, and a
        // cancelled Timer cannot schedule again.
        waitTimer = new Timer();
        waitTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(type);
            }
        };
        // First tick after one second, then one each second. The task runs on the Timer's own
        // thread, so it only posts a message and leaves the counting to handler.
        waitTimer.schedule(waitTimerTask, 1000, 1000);
    }

    public void onInit() {

    }

    public void clearHandlerCallbacks() {
        if (handler != null) {
            // Drops pending ticks and queued distance retries. The Timers keep running until
            // stopTimers is called.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void stopTimers() {
        if (waitTimer != null && waitTimerTask != null) {
            // Cancels both the Timer and its task. startTimer builds fresh ones afterwards.
            waitTimer.cancel();
            waitTimerTask.cancel();
        }
    }

    public void arriveAtPickup() {
        // Only after the server accepts updateStatus does the stored row move to subStatus 0 and
        // the view show the arrived state. Nothing changes locally when the call fails.
        subscriptions.add(orderService.updateStatus(orderId, token).subscribe(new MySubscriber<>(this.context, true,
                true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object data) {
                dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
                dynamicOrder.subStatus = 0;
                dynamicOrder.updateSubstatus();
                orderView.showArrived();
            }
        })));
    }

    public void cancelArrival() {
        // Server code -10 triggers syncOrder to reload the order. Success closes the order locally
        // through finishOrder.
        subscriptions.add(orderService.confirmOrder(orderId, token).subscribe(new MySubscriber<>(context, true, true,
                new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onError(int code) {
                        if (code == -10) {
                            syncOrder(orderId);
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        finishOrder();
                    }
                })));
    }

    public void finishOrder() {
        // Reloads the row before setting subStatus 7, so the saved copy is what changes.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        this.orderView.showFinish();
    }

    @Override
    public void startTravelTimer() {
        // Starts the travel ticks before redrawing, so the view reads the travel time that
        // startTimer has just saved.
        startTimer(MSG_TRAVEL_TICK);
        orderView.refreshTravelTimer();
        orderView.openTaximeter2();
    }

    public void scheduleDelayedRefresh() {
        // Cancels any pending one-shot before scheduling a new one. The task runs on the Timer
        // thread, so refreshDistance is called off the main thread.
        if (delayTimer != null || delayTimerTask != null) {
            delayTimer.cancel();
            delayTimerTask.cancel();
        }
        delayTimer = new Timer();
        delayTimerTask = new TimerTask() {
            @Override
            public void run() {
                orderView.refreshDistance();
            }
        };
        delayTimer.schedule(delayTimerTask, 500);
    }

    @Override
    public void startTrip() {
        // The wait time is closed with save set to true before the travel start time is stamped,
        // so waiting up to this moment is counted as wait and not travel. Then subStatus becomes 3
        // and the travel ticks start.
        dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, true);
        dynamicOrder.travelTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();
    }

    public void startWait() {
        // The mirror of startTrip: it closes travel time, stamps the wait start, sets subStatus 2
        // and resumes the wait ticks.
        dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();
    }

    public void markArrived() {
        // Returns without any change or view update when no stored row exists for this order.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        if (dynamicOrder == null) {
            return;
        }
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        orderView.showPickup();
    }

    @Override
    public void endWaitStartTravel(boolean save) {
        // With save false the wait time is not folded in. Only the stage changes to 3 and travel
        // ticks start.
        if (save) {
            dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, save);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        startTravelTimer();
    }

    @Override
    public void endTravelStartWait(boolean save) {
        // With save false the travel time is not folded in. The stage becomes 5, which differs
        // from the 2 that startWait sets, and wait ticks resume.
        if (save) {
            dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, save);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        resumeWaitTimer();
    }

    public void scheduleDelayedCheck() {
        // Same one-shot 500 ms pattern as scheduleDelayedRefresh, but it calls updateOrderView,
        // also on the Timer thread.
        if (delayTimer != null || delayTimerTask != null) {
            delayTimer.cancel();
            delayTimerTask.cancel();
        }
        delayTimer = new Timer();
        delayTimerTask = new TimerTask() {
            @Override
            public void run() {
                orderView.updateOrderView();
            }
        };
        delayTimer.schedule(delayTimerTask, 500);
    }

    /**
     * 上传取消理由，发送到服务器
     */
    public void uploadCancelReason(String reason) {

        // Sends the reason with a refusal. On success it closes every order activity through
        // AppManager, and nothing is changed in the local rows here.
        subscriptions.add(orderService.refuseOrder(orderId, token, reason)
                .subscribe(new MySubscriber<>(this.context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object data) {
                        AppManager.getInstance().finishOrderActivities();
                    }
                })));
    }

    public void onDestroy() {

    }
    public void beginService() {
        // The row is reloaded so that the latest waitedTime is sent. When location is off, nothing
        // is sent and no message is shown.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        if (AppUtil.checkLocationEnabled(context)) {
            subscriptions.add(orderService.verifyCode(orderId, token, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber<>(context, true, true,
                            new HaveErrSubscriberListener<Object>() {
                                @Override
                                public void onError(int code) {
                                    if (code == -10) {
                                        syncOrder(orderId);
                                    }
                                }

                                @Override
                                public void onNext(Object data) {
                                    // The voice prompt plays only when voice is enabled. startTrip
                                    // then closes the wait time and begins travel.
                                    if (AppUtil.isVoiceEnabled()) {
                                        DriverApp.getInstance().speak("开始服务");
                                    }
                                    startTrip();
                                }
                            })));
        }
    }

    public void onWaitClicked() {

        // djOrder.time is compared with the current epoch milliseconds, so waiting cannot start
        // before the booked time.
        if (System.currentTimeMillis() < djOrder.time) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.not_time_cant_wait));
        } else {
            startWait();
        }
    }

    public void syncOrder(final long taskId) {
        // Fetches the server's copy and replaces the stored DJOrder. Server status 3 finishes the
        // order, status 4 starts the trip, and any other status only saves it. Neither action runs
        // when no progress row is loaded.
        ToastUtils.show(StringUtils2.getStringRes(R.string.start_sync_order));
        subscriptions.add(orderService.getOrder(taskId)
                .subscribe(new MySubscriber<>(context, true, true,
                        new NoErrSubscriberListener<DJOrder>() {
                            @Override
                            public void onNext(DJOrder order) {
                                DJOrder.deleteById(taskId);
                                order.saveOrder();
                                if (dynamicOrder != null) {
                                    if (order.status == 3) {
                                        finishOrder();
                                    } else if (order.status == 4) {
                                        startTrip();
                                    }
                                }
                            }
                        })));
    }

    @Override
    public void resumeWaitTimer() {
        // Starts the wait ticks before the view reads the timer, then switches the view to the
        // waiting state.
        startTimer(MSG_WAIT_TICK);
        orderView.refreshTimer();
        orderView.showWaitView();
    }

    @Override
    public void onLocationPicked(String place, final double lat, final double lng) {
        // The new destination is stored locally and shown only after the server accepts it, so a
        // failed report leaves the old end address.
        subscriptions.add(orderService.reportLocation(orderId, token, place, lat, lng)
        .subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object data) {
                djOrder.endLat = lat;
                djOrder.endLng = lng;
                djOrder.toPlace = place;
                djOrder.updateEndAddr();
                orderView.refreshEndAddress();
            }
        })));
    }
}
