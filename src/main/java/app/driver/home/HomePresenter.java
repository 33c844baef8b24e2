/*
 * Runs the driver home screen. Most load methods ask the model for one piece of data, such as
 * driver info, notices, income, voice orders, active orders or nearby drivers. They add the
 * subscription to the view's rxManager and hand the result to the view. loadOrders rebuilds the
 * local order tables from the server reply, creates a DynamicOrder record the first time each
 * order is seen, copies settlement figures through applyOrderSettlement, and deletes DynamicOrder
 * rows whose order is no longer returned. The online-time Timer and the lazily built GeoCoder are
 * the long-lived resources, and onStop releases both so that later calls create new ones.
 */
package app.driver.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import base.BasePresenter;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DistancePriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HomeResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PaymentResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.push.GDetailService;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cheyoudaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cheyoudaijia.service.EMPushService;
import com.taltanix.daijia.driver.cheyoudaijia.service.TimeKeepingService;
import com.igexin.sdk.PushManager;

import app.config.AppConfig;
import app.util.CircleTransform;
import app.util.StringUtils2;
import app.util.Base64Util;
import app.util.LogUtil2;
import app.util.ToastUtils;
import app.util.AppUtil;
import app.util.OrderDataCleaner;
import app.util.PhoneStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.appcompat.app.AlertDialog;

public class HomePresenter implements HomeContract.Presenter{

    private HomeContract.View2 view;
    private Context context ;
    /**
     * Taken from the view at construction; every network subscription made here is added to it.
     */
    private BasePresenter rxManager;
    private HomeContract.Model model;
    private Timer timer;
    /**
     * Seconds counted within the current minute. The timer thread increments it once per second,
     * and showOnlineTime resets it to 0, so the display refreshes when it reaches 60.
     */
    private long seconds;
    /**
     * Null until the first reverseGeocode call and again after onStop.
     */
    private GeoCoder geoCoder ;
    /**
     * Lets only one nearby-driver request run at a time; both onNext and onError clear it, so a
     * finished request of either kind allows the next one.
     */
    private boolean fetchingNearby = false;

    /**
     * The view must already be able to supply its rxManager when the presenter is built.
     */
    public HomePresenter(HomeContract.View2 view, Context context) {
        this.view = view;
        this.context = context;
        rxManager = view.getRxManager();
        model = new HomeModel(context);
    }

    @Override

    public void initPush() {
        // The application context is passed to the push SDK instead of the screen's own context,
        // together with the service class the SDK should run.
        PushManager.getInstance().initialize(context.getApplicationContext(), EMPushService.class);

        //注册推送接收服务
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GDetailService.class);
    }

    @Override
    public void stopTimeKeeping() {
        Intent intent = new Intent(context, TimeKeepingService.class);
        intent.setPackage(context.getPackageName());
        // Only this action string separates a stop request from a start request; both intents
        // target TimeKeepingService inside this app's package.
        intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.service.STOP_JISHI");
        context.startService(intent);
    }

    @Override
    public void showOnlineTime(long onlineTime) {
        // Whole seconds since onlineTime; hours are split off below, and the leftover seconds are
        // dropped after the minutes.
        long onLineTime = (System.currentTimeMillis() - onlineTime) / 1000;

        StringBuffer sb = new StringBuffer(12);
        sb.append(StringUtils2.getStringRes(R.string.onLine_time));
        // Example: going online 11142 s ago gives hour 3, shown as "03：". Hours of 10 or more
        // print without padding. The colon is the full-width character.
        long hour = (System.currentTimeMillis() - onlineTime) / 1000 / 3600;
        if (hour < 10) {
            sb.append("0" + hour + "：");
        } else {
            sb.append(hour + "：");
        }
        // Continuing the example: 11142 - 3*3600 = 342 s, so minute = 5, shown as "05", and the
        // label reads "03：05".
        onLineTime = onLineTime - hour * 3600;
        long minute = onLineTime / 60;
        if (minute < 10) {
            sb.append("0" + minute);
        } else {
            sb.append(minute + "");
        }
        view.setOnlineTime(sb.toString());
        // Restarting the count here means the timer's next refresh comes 60 ticks after this
        // display.
        seconds = 0;
    }

    @Override
    public void loadTotalOrders() {
        // Requests page 1 with size 10 for the driver's company; only the total element count
        // reaches the view.
        rxManager.add(model.queryTotalOrders(1, 10, DriverApp.getInstance().getDriverInfo().companyId).subscribe(new MySubscriber<VoicePageResult>(context, false, false,
                pageOrder -> view.showTotalOrders(pageOrder.totalElements))));
    }

    @Override
    public void startTimeKeeping() {
        Intent intent = new Intent(context, TimeKeepingService.class);
        intent.setPackage(context.getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.service.START_JISHI");
        context.startService(intent);
    }

    @Override
    public void applyOrderSettlement(BaseOrder order) {
        // Relies on loadOrders having already saved a DynamicOrder for this id and type.
        DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(order.orderId, order.orderType);
        // subStatus 6 marks settlement as already applied, so later refreshes of the same order do
        // not overwrite the local figures; a copy happens only when the server flags treatment.
        if (dynamicOrder.subStatus != 6) {
            if (order.treatment) {
                dynamicOrder.subStatus = 6;
                dynamicOrder.isCheck = 2;
                double shouldCash = order.realCash;
                dynamicOrder.shouldCash = shouldCash;
                dynamicOrder.guoluFee = order.guoluMoney;
                dynamicOrder.yuancFee = order.yuanchengMoney;
                dynamicOrder.otherFee = order.otherMoney;
                // Amount still to collect after the coupon, e.g. realCash 58.0 with couponMoney
                // 10.0 gives 48.0.
                dynamicOrder.postPaid = shouldCash - order.couponMoney;
                dynamicOrder.memo = order.memo;
                // The server mileage is scaled by 1000 before storing, e.g. 3.2 becomes 3200.0.
                dynamicOrder.mileage = order.mileage * 1000.0;
                dynamicOrder.waitedTime = order.waitedTime;
                dynamicOrder.travelTime = order.travelTime;
                dynamicOrder.waitFee = order.waitPrice;
                dynamicOrder.disFee = order.mileagePrice;
                dynamicOrder.qbFee = order.startPrice;
                dynamicOrder.travalTimeCost = order.runTimePrice;
                // Writes the adjusted fields back to the stored DynamicOrder.
                dynamicOrder.updateConfirmAdjust();
            }
        }
    }

    @Override
    public void startOnlineTimer(final long startTime) {
        // A Timer cancelled in onStop cannot schedule again, which is why onStop nulls it and a
        // new one is made here.
        if (timer == null) {
            timer = new Timer();
        }
        showOnlineTime(startTime);
        // Seeds the counter with the seconds already past the last whole minute. Example: started
        // 125 s ago gives 5; the first tick runs at once, so the count reaches 60 about 54 s
        // later, close to the next minute boundary.
        seconds = (System.currentTimeMillis() - startTime) / 1000 % 60;
        // 每秒计数，满一分钟刷新一次在线时长
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                seconds++;
                if (seconds == 60) {
                    showOnlineTime(startTime);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void loadDriverInfo() {
        rxManager.add(model.getEmploy(DriverApp.getInstance().getDriverInfo().employToken).subscribe(new MySubscriber<DriverInfo>(context, false, false, driverInfo -> {
            // Stamps the refresh time before updateBasic stores the record; showDriverInfo takes
            // no argument, so the view reads the stored info itself.
            driverInfo.updateTime = System.currentTimeMillis();
            driverInfo.updateBasic();
            view.showDriverInfo();
        })));
    }

    @Override
    public boolean checkLocationServices() {
        // A missing GPS provider or disabled Wi-Fi only shows a toast. Only a disabled GPS setting
        // blocks the caller by returning false.
        if (!PhoneStateUtil.hasGpsProvider(context)) {
            ToastUtils.showToast(StringUtils2.getStringRes(R.string.no_gps), Toast.LENGTH_LONG);
        }
        //wifi未打开
        if (!PhoneStateUtil.isWifiEnabled2(context)) {
            ToastUtils.showToast(StringUtils2.getStringRes(R.string.closed_wifi), Toast.LENGTH_LONG);
        }
        //是否开启gps
        if (!PhoneStateUtil.isGpsEnabled(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringUtils2.getStringRes(R.string.hint));
            builder.setMessage(StringUtils2.getStringRes(R.string.please_open_gps));
            // The button checks GPS again. If it is still off, it opens the system location
            // settings, except on ZTE devices, which get a toast instead; a failure to launch
            // settings also falls back to the toast.
            builder.setNegativeButton(StringUtils2.getStringRes(R.string.ok), (dialog, which) -> {
                if (!PhoneStateUtil.isGpsEnabled(context)) {
                    try {
                        if ("ZTE".equalsIgnoreCase(Build.MANUFACTURER)) {
                            ToastUtils.showToast(StringUtils2.getStringRes(R.string.please_open_gps));
                        } else {
                            Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(intent1);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(StringUtils2.getStringRes(R.string.please_open_gps));
                    }
                } else {
                    dialog.dismiss();
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    @Override
    public void loadNotice() {
        rxManager.add(model.queryNotice(DriverApp.getInstance().getDriverInfo().employToken, 0, 10).subscribe(new MySubscriber<NoticeResult2>(context, false, false, noticeResult -> {
            // A null reply and zero unread notices are treated the same and both hide the notice
            // area.
            if (noticeResult == null || noticeResult.notRead == 0) {
                view.hideNotice();
            } else {
                view.showNotice(noticeResult.notRead, noticeResult.notice);
            }
        })));
    }

    @Override
    public void loadVoiceOrder() {
        rxManager.add(model.queryVoiceOrder(DriverApp.getInstance().getDriverIdConver()).subscribe(new MySubscriber<List<VoiceOrder>>(context, false, false, orderss -> {
            // With no pending voice order, the view clears the voice slot and the total order
            // count is loaded in its place. Otherwise only the first order in the list is shown.
            if (orderss == null || orderss.size() == 0) {
                loadTotalOrders();
                view.showVoiceOrder(null);
            } else {
                VoiceOrder voiceOrder = orderss.get(0);
                view.showVoiceOrder(voiceOrder);
            }
        })));
    }

    @Override
    public void loadIncome() {
        // Passes today's records with today's and yesterday's totals straight to the view.
        rxManager.add(model.indexPayments(DriverApp.getInstance().getDriverInfo().employToken).subscribe(new MySubscriber<PaymentResult>(context, false, false,
                payment -> view.showIncome(payment.todayRecords, payment.todayTotal, payment.yesterdayTotal))));
    }

    @Override
    public void loadAvatar(ImageView imageView, String avatarUrl) {
        // Crops to a circle, shows the bundled driver picture while loading or on failure, and
        // caches both the source image and the transformed result on disk.
        RequestOptions myOptions = new RequestOptions().centerCrop()
                .transform(new CircleTransform())
                .placeholder(R.mipmap.driver_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(avatarUrl).apply(myOptions).into(imageView);
    }

    @Override
    public void loadOrders() {
        rxManager.add(model.indexOrders(DriverApp.getInstance().getDriverInfo().employToken).subscribe(new MySubscriber<HomeResult>(context, false, false, new HaveErrSubscriberListener<HomeResult>() {
            @Override
            public void onNext(HomeResult homeResult) {
                List<BaseOrder> orderList = new ArrayList<>();
                // Order and price tables are wiped so they mirror this reply exactly. DynamicOrder
                // is not wiped, because it holds the local progress of each order across
                // refreshes.
                DJOrder.deleteAll();
                HYOrder.deleteAll();
                ZCOrder.deleteAll();
                PTOrder.deleteAll();
                ZXOrder.deleteAll();
                PriceInfo.deleteAll();
                DistancePriceInfo.deleteAll();
                if (homeResult.daijiaTasks != null) {
                    for (DJOrder order : homeResult.daijiaTasks) {
                        order.saveOrder();
                        // A DynamicOrder is created only the first time an order appears; an
                        // existing record keeps its state.
                        if(!DynamicOrder.isExits(order.orderId,"daijia")){
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = order.orderId;
                            dynamicOrder.orderType = "daijia";
                            dynamicOrder.shouldCash = order.shouldCash;
                            // Orders whose server status is 0 or 1 start with subStatus -1.
                            if (order.status <= 1) {
                                dynamicOrder.subStatus = -1;
                            }
                            dynamicOrder.saveOrder();
                        }
                        // Runs after the DynamicOrder is guaranteed to exist, because
                        // applyOrderSettlement looks it up.
                        applyOrderSettlement(order);
                    }
                }
                if (homeResult.zhuanTasks != null) {
                    for (ZCOrder order : homeResult.zhuanTasks) {
                        order.saveOrder();
                        if(!DynamicOrder.isExits(order.orderId,"zhuanche")){
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = order.orderId;
                            dynamicOrder.orderType = "zhuanche";
                            // For this type and the freight and dedicated-line types, shouldCash
                            // is copied only for fixed-price orders; otherwise it keeps its
                            // default.
                            if (order.fixPrice) {
                                dynamicOrder.shouldCash = order.shouldCash;
                            }
                            // When isMakePrice is 1, the order's makePrice is stored as the
                            // start-price fee.
                            if ( order.isMakePrice == 1) {
                                dynamicOrder.qbFee = order.makePrice ;
                                dynamicOrder.isMakePrice = order.isMakePrice;
                            }
                            if (order.status <= 1) {
                                dynamicOrder.subStatus = -1;
                            }
                            dynamicOrder.saveOrder();
                        }
                        applyOrderSettlement(order);
                    }
                }
                if (homeResult.errandTasks != null) {
                    for (PTOrder order : homeResult.errandTasks) {
                        order.saveOrder();
                        if(!DynamicOrder.isExits(order.orderId,"errand")){
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = order.orderId;
                            dynamicOrder.orderType = "errand";
                            // Errand orders take the amount due from shouldPay rather than
                            // shouldCash.
                            dynamicOrder.shouldCash = order.shouldPay;
                            if (order.status <= 1) {
                                dynamicOrder.subStatus = -1;
                            }
                            dynamicOrder.saveOrder();
                        }
                        applyOrderSettlement(order);
                    }
                }
                if (homeResult.freightTasks != null) {
                    for (HYOrder order : homeResult.freightTasks) {
                        order.saveOrder();
                        if (!DynamicOrder.isExits(order.orderId,"freight")){
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = order.orderId;
                            dynamicOrder.orderType = "freight";
                            if (order.fixPrice) {
                                dynamicOrder.shouldCash = order.shouldCash;
                            }
                            if (order.status <= 1) {
                                dynamicOrder.subStatus = -1;
                            }
                            dynamicOrder.saveOrder();
                        }
                        applyOrderSettlement(order);
                    }
                }
                if (homeResult.zhuanxianTasks != null) {
                    for (ZXOrder order : homeResult.zhuanxianTasks) {
                        order.saveOrder();
                        if (!DynamicOrder.isExits(order.orderId,"zhuanxian")){
                               DynamicOrder dynamicOrder = new DynamicOrder();
                               dynamicOrder.orderId = order.orderId;
                              dynamicOrder.orderType = "zhuanxian";
                             if (order.fixPrice) {
                               dynamicOrder.shouldCash = order.shouldCash;
                            }
                             if (order.status <= 1) {
                                dynamicOrder.subStatus = -1;
                              }
                            dynamicOrder.saveOrder();
                            }
                        applyOrderSettlement(order);
                        }
                    }
                     //返回所有的动态订单
                     List<DynamicOrder>dynamicOrderList = DynamicOrder.findAll();
                     // Each DynamicOrder is matched by id against the orders just saved for its
                     // type. Matches go into orderList in DynamicOrder order; unmatched records
                     // are deleted with their local data. The type strings checked here must equal
                     // the ones used when the records were created.
                     boolean isFind = false;
                     for(DynamicOrder dynamicOrder:dynamicOrderList){
                         if(dynamicOrder.orderType.equals("daijia")){
                             // The order table is read again for every DynamicOrder of this type.
                             List<DJOrder>djOrderList = DJOrder.findAll();
                             isFind = false;
                             for(DJOrder order:djOrderList){
                                 if(dynamicOrder.orderId == order.orderId){
                                     isFind = true;
                                     orderList.add(order);
                                     break;
                                 }
                             }
                             if(!isFind){
                                 dynamicOrder.delete();
                                 OrderDataCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                             }
                         }else if(dynamicOrder.orderType.equals("zhuanche")){
                             List<ZCOrder>zcOrderList = ZCOrder.findAll();
                             isFind = false;
                             for(ZCOrder order:zcOrderList){
                                 if(dynamicOrder.orderId == order.orderId){
                                     isFind = true;
                                     orderList.add(order);
                                     break;
                                 }
                             }
                             if(!isFind){
                                 dynamicOrder.delete();
                                 OrderDataCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                             }
                         }else if(dynamicOrder.orderType.equals("errand")){
                             List<PTOrder>ptOrderList = PTOrder.findAll();
                             isFind = false;
                             for(PTOrder order:ptOrderList){
                                 if(dynamicOrder.orderId == order.orderId){
                                     isFind = true;
                                     orderList.add(order);
                                     break;
                                 }
                             }
                             if(!isFind){
                                 dynamicOrder.delete();
                                 OrderDataCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                             }
                         }else if(dynamicOrder.orderType.equals("freight")){
                             List<HYOrder>hyOrderList = HYOrder.findAll();
                             isFind = false;
                             for(HYOrder order:hyOrderList){
                                 if(dynamicOrder.orderId == order.orderId){
                                     isFind = true;
                                     orderList.add(order);
                                     break;
                                 }
                             }
                             if(!isFind){
                                 dynamicOrder.delete();
                                 OrderDataCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                             }
                         }else if(dynamicOrder.orderType.equals("zhuanxian")){
                             List<ZXOrder>zxOrderList = ZXOrder.findAll();
                             isFind = false;
                             for(ZXOrder order:zxOrderList){
                                 if(dynamicOrder.orderId == order.orderId){
                                     isFind = true;
                                     orderList.add(order);
                                     break;
                                 }
                             }
                             if(!isFind){
                                 dynamicOrder.delete();
                                 OrderDataCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                             }
                         }
                     }
                     // Only orders backed by both a fresh server row and a DynamicOrder reach the
                     // view.
                     view.showOrders(orderList);
                    }
                    @Override
                     public void onError(int msgId) {
                         // Codes -2 and -3 broadcast the token-expired action; every other error
                         // is ignored here.
                         if (msgId == -3 || msgId == -2) {
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE");
                            context.sendBroadcast(intent);
                        }
                    }
         })));
    }

    @Override
    public void onStop() {
        // Cancelling stops the per-second task, and nulling the field lets startOnlineTimer build
        // a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (geoCoder != null) {
            // reverseGeocode creates a new GeoCoder on its next call.
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    @Override
    public void uploadLocation(double lat, double lng) {
        // Each upload carries the device id with the coordinates; the reply is ignored.
        String imei = AppUtil.getDeviceUdid(context);
        rxManager.add(model.uploadLocation(DriverApp.getInstance().getDriverInfo().employToken, imei, lat, lng).subscribe(new MySubscriber<>(context, false, false, str -> {

        })));
    }

    @Override
    public void reverseGeocode(double latitude, double longitude) {
        // The GeoCoder and its listener are created on first use and reused until onStop. Every
        // reverseGeoCode call reports to this single listener.
        if(geoCoder == null) {
            // 初始化搜索模块，注册事件监听
            geoCoder = GeoCoder.newInstance();
            // Results arrive asynchronously, so each call only shows its address when the map SDK
            // replies.
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult != null) {
                        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                        ReverseGeoCodeResult.AddressComponent addressComponent = reverseGeoCodeResult.getAddressDetail();
                        // The default name is kept when there is no address detail or no street. A
                        // street number is still appended to it if present.
                        String address = StringUtils2.getStringRes(R.string.wu_ming_lu);//默认为无名路，地图上凡是没有名字都放到这里

                        String desc = "";
                        // Only the first nearby place, and only if its name is not blank, becomes
                        // the description.
                        if (poiList != null && poiList.size() != 0) {
                            if (StringUtils2.notBlank(poiList.get(0).name)) {
                                desc = poiList.get(0).name;
                            }
                        }
                        if (addressComponent != null) {
                            if (addressComponent.street != null) {
                                address = addressComponent.street;
                            }
                            if (addressComponent.streetNumber != null) {
                                address += addressComponent.streetNumber;
                            }
                            LogUtil2.verbose("addressComponent", address);

                            // Example: street "Main Rd", number "12" and place "Park" give "Main
                            // Rd12  Park", with two spaces before the place.
                            address = address + "  " + desc;
                            //保存地址
                            SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                            // Saved Base64-encoded under "lastAddr", and only when address detail
                            // was returned.
                            editor.putString("lastAddr", Base64Util.encode(address));
                            editor.apply();
                        }
                        // Shown even when address detail is missing, in which case the default
                        // name with no description is displayed.
                        view.showAddress(address);
                    }
                }
            });
        }

        LatLng ptCenter = new LatLng(latitude, longitude);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        //设置要查询反向地理编码的地理点坐标
        reverseGeoCodeOption.location(ptCenter);
        //发起 反向地理编码检索
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void loadNearDrivers(Double latitude, Double longitude) {

        // A call made while a request is still running is dropped, not queued.
        if (fetchingNearby) {
            return;
        }
        fetchingNearby = true;

        rxManager.add(model.queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken, latitude, longitude).subscribe(new MySubscriber<List<NearDriver>>(context, false, false, new HaveErrSubscriberListener<List<NearDriver>>() {

            @Override
            public void onNext(List<NearDriver> nearDriverList) {
                view.showNearDrivers(nearDriverList);
                fetchingNearby = false;
            }

            @Override
            public void onError(int msgId) {
                fetchingNearby = false;
            }
        })));
    }
}
