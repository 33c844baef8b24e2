/*
 * Base screen for a driver's active order. onCreate reads the order id and type from the launching
 * intent, loads the order record and its DynamicOrder, and starts the location service. onStart
 * registers receivers for location updates and order-cancel broadcasts, and onStop unregisters
 * them. planDrivingRoute starts a Baidu driving search; its callback draws the route and then
 * posts a message so the start and end markers are drawn on the same map. The other methods open
 * the flow, cancel, transfer, settle, taximeter and wait screens with the same orderId and
 * orderType extras, so onCreate must have run before any of them.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZCFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.zx.ZXFlowActivity;

import base.BasePresenter;
import app.config.AppConfig;
import app.driver.ui.ActionMenu;
import app.driver.ui.RouteOverlay;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.OrderDataCleaner;
import app.util.OrderFeeCalculator;
import app.util.OrderTimeKeeper;
import app.util.ToastUtils;
import app.widget.ConfirmDialog;

import java.util.List;

/**
 * 订单基类
 */
public class OrderBaseActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    /**
     * Action that OrderCancelReceiver listens for; senders supply "type" and "orderId" extras and
     * may add "orderType".
     */
    public static final String ACTION_ORDER_CANCEL = "com.taltanix.daijia.driver.cheyoudaijia.ACTION_ORDER_CANCEL";

    public static final int STATE_IDLE = 0x00;
    public static final int STATE_ACTIVE = 0x01;
    public static final int STATE_DONE = 0x02;

    /**
     * Filled in onCreate from the store that matches orderType; it stays null when the type
     * matches no branch or no record exists, and drawOrderMarkers then does nothing.
     */
    public BaseOrder currentOrder;

    /**
     * Read from the "orderId" extra with a default of 0, and compared against the id in cancel
     * broadcasts.
     */
    public long orderId;//订单Id
    public String orderType;//订单类型

    public OrderBaseActivity.LocationReceiver locationReceiver;

    /**
     * Loaded from the "forceLand" preference, default false; it decides whether handleOrientation
     * switches screens or just lets the sensor rotate this one.
     */
    public boolean forceLandscape;

    /**
     * The icons are static, so all instances share them, and each onCreate replaces them with
     * fresh descriptors.
     */
    public static BitmapDescriptor endIcon;
    public static BitmapDescriptor startIcon;
    /**
     * Set by planDrivingRoute before the search starts, so the route callback and drawOrderMarkers
     * draw on the map passed in there.
     */
    public BaiduMap baiduMap;

    public static DriverApp driverApp;
    public RouteOverlay routeOverlay;
    public DynamicOrder dynamicOrder;
    /**
     * Overwritten in onCreate by the "flag" extra (default 0); startFlowActivity sends FLAG_RETURN
     * (153), which handleOrientation uses to skip one screen switch.
     */
    public int flag = 2;
    //订单是否存在
    public boolean orderExists = true;

    public OrderBaseActivity.OrderCancelReceiver cancelReceiver;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_DEFAULT = 0;

    /**
     * Created with the activity, so its callback runs on that thread; what == 1 draws the order
     * markers, and returning false lets Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                drawOrderMarkers();
            }
            return false;
        }
    });

    public long routeRefreshInterval = 0;

    /**
     * Holds the only live route search; it is destroyed and replaced on each new plan and
     * destroyed in onDestroy.
     */
    private RoutePlanSearch routeSearch;

    public static final int FLAG_RETURN = 153;

    /**
     * 画起终点图标
     **/
    public void drawOrderMarkers() {
        // Reads both endpoints from the loaded order; baiduMap must already be set by
        // planDrivingRoute or addOverlay cannot be called.
        BaseOrder order = currentOrder;
        if (order == null) {
            return;
        }
        LatLng destStart = new LatLng(order.startLat, order.startLng);
        LatLng destEnd = new LatLng(order.endLat, order.endLng);
        // Both markers use zIndex 1 and are added after the route callback clears the map, so they
        // sit on top of the freshly drawn route.
        MarkerOptions option1 = new MarkerOptions().position(destStart).icon(startIcon).zIndex(1).draggable(true);
        MarkerOptions option2 = new MarkerOptions().position(destEnd).icon(endIcon).zIndex(1).draggable(true);
        baiduMap.addOverlay(option1);
        baiduMap.addOverlay(option2);
    }


    /**
     * 打开流程activity ，根据所订订单类型
     */
    public void startFlowActivity() {
        Intent i = new Intent();
        // The orderType string picks the flow screen: "daijia" driving service, "zhuanche" car
        // service, "errand", "freight" or "zhuanxian" line service.
        if (orderType.equals("daijia")) {
            //代驾
            i.setClass(this, DJFlowActivity.class);
        } else if (orderType.equals("zhuanche")) {
            //专车
            i.setClass(this, ZCFlowActivity.class);
        } else if (orderType.equals("errand")) {
            i.setClass(this, PtUpFlowActivity.class);
        } else if (orderType.equals("freight")) {//货运
            i.setClass(this, HYFlowActivity.class);
        } else if (orderType.equals("zhuanxian")) {//专线
            i.setClass(this, ZXFlowActivity.class);
        }
        // FLAG_RETURN tells the next screen it was reached from here, and finish() removes this
        // screen so Back does not come back to it.
        i.putExtra("orderId", orderId);
        i.putExtra("orderType", orderType);
        i.putExtra("flag", FLAG_RETURN);
        startActivity(i);
        finish();
    }

    /**
     * 创建订单操作菜单
     */
    public ActionMenu createActionButton(final String orderType) {
        // The menu is built from the current subStatus, so dynamicOrder must be non-null, which
        // means onCreate must have found the order.
        ActionMenu actionMenu = new ActionMenu(this, orderType, dynamicOrder.subStatus);
        actionMenu.setOnClickListener(new ActionMenu.ActionClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu item opens a screen keyed by this order's id, and some also pass its
                // type.
                switch (v.getId()) {
                    case R.id.begin_contact:
                        //联系公司电话
                        AppUtil.call(OrderBaseActivity.this, DriverApp.getInstance().getDriverInfo().companyTelephone);
                        break;
                    case R.id.begin_cancel_order:
                        //取消订单，转入 填写原因界面。
                        Intent intent = new Intent(OrderBaseActivity.this, CancelActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderType", orderType);
                        // Labels the caller as OrderBaseActivity for CancelActivity.
                        intent.putExtra("fromActivity", "OrderBaseActivity");
                        startActivity(intent);
                        break;
                    case R.id.begin_same_driver:
                        Intent intent1 = new Intent(OrderBaseActivity.this, SameOrderDriverActivity.class);
                        intent1.putExtra("orderId", orderId);
                        startActivity(intent1);
                        break;
                    case R.id.begin_assignment_order:
                        Intent i = new Intent(OrderBaseActivity.this, TurnOrderActivity.class);
                        i.putExtra("orderId", orderId);
                        i.putExtra("orderType", orderType);
                        startActivity(i);
                        break;
                    default:
                        break;
                }
            }
        });
        return actionMenu;
    }


    /**
     * 规划驾车路线,结果在onGetDrivingRouteResult()回调中处理
     *
     * @param planNode 规划条件
     * @param map      地图
     */
    public void planDrivingRoute(DrivingRoutePlanOption planNode, BaiduMap map) {
        // Destroying the previous search first keeps a single search, and a single listener,
        // active at a time.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        routeSearch = mSearch;
        mSearch.setOnGetRoutePlanResultListener(this);
        // The map is stored before drivingSearch, because the result arrives later in
        // onGetDrivingRouteResult and draws on this field.
        this.baiduMap = map;
        mSearch.drivingSearch(planNode);
    }

    /**
     * 隐藏系统栏，全屏显示
     */
    public void hideSystemUi(Window window) {
        int uiOption;
        // On API 19 and later the bars come back only briefly when swiped (sticky immersive);
        // older versions fall back to the dimmed low-profile mode.
        if (Build.VERSION.SDK_INT >= 19) {
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOption);
    }


    /**
     * 结算提示
     */
    public ConfirmDialog buildSettleDialog(final BasePresenter p) {
        // Returns null when the activity is finishing or destroyed, so callers must check the
        // result before showing it.
        if (!isDestroyed() && !isFinishing()) {
            ConfirmDialog dialog = null;
            ConfirmDialog.Builder b = new ConfirmDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.hint))
                    .setMessage(getResources().getString(R.string.settle_hint))
                    .setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming stops the timing that is running: subStatus 3
                                    // closes drive timing, and 2 or 5 closes wait timing. For
                                    // example, subStatus 5 goes through updateWaitTiming(false)
                                    // and then becomes 4.
                                    int subStatus = dynamicOrder.subStatus;
                                    if (subStatus == 3) {
                                        dynamicOrder = OrderTimeKeeper.updateDriveTiming(dynamicOrder, false);
                                    } else if (subStatus == 2 || subStatus == 5) {
                                        dynamicOrder = OrderTimeKeeper.updateWaitTiming(dynamicOrder, false);
                                    }
                                    // The presenter's timers are stopped before subStatus changes.
                                    p.stopTimers();
                                    // subStatus 4 is saved before SettleActivity starts.
                                    dynamicOrder.subStatus = 4;
                                    dynamicOrder.updateSubstatus();
                                    //这里直接计算费用
                                    new OrderFeeCalculator(dynamicOrder.orderId, dynamicOrder.orderType);
                                    Intent intent = new Intent(OrderBaseActivity.this, SettleActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("orderType", orderType);
                                    startActivity(intent);
                                    // The spoken announcement plays only when voice is enabled in
                                    // the app settings.
                                    if (AppUtil.isVoiceEnabled()) {
                                        DriverApp.getInstance().speak("完成服务");
                                    }
                                    OrderBaseActivity.this.finish();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                    dialog.dismiss();

                                }
                            });
            dialog = b.create();
            // Touching outside the dialog dismisses it, just like the cancel button.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
        return null;
    }

    /**
     * Opens OldTaximeterActivity for this order and finishes this screen.
     */
    public void openTaximeter() {
        Intent i = new Intent();
        i.setClass(OrderBaseActivity.this, OldTaximeterActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("orderType", orderType);
        startActivity(i);
        finish();
    }

    /**
     * Opens OldMiddleWaitActivity for this order and finishes this screen.
     */
    public void openMiddleWait() {
        Intent i = new Intent();
        i.setClass(OrderBaseActivity.this, OldMiddleWaitActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("orderType", orderType);
        startActivity(i);
        finish();
    }

    /**
     * 打开订单处理界面
     */
    public void handleOrientation(int orientation) {
        // With forced landscape, the first call after arriving with FLAG_RETURN only resets flag
        // to STATE_IDLE (0) and stays here. Later calls open the wait screen for orientation 0 and
        // the taximeter otherwise: flag 153 with orientation 1 first becomes 0, and the next call
        // opens the taximeter.
        if (forceLandscape) { //强制启用横屏
            if (flag == FLAG_RETURN) {
                flag = STATE_IDLE;
            } else {
                if (orientation == 0) {
                    openMiddleWait();
                } else {
                    openTaximeter();
                }
            }
        } else {
            // Without forced landscape, this screen just follows the device sensor instead of the
            // portrait lock set in onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Same choice as handleOrientation, but with no forceLandscape or flag check: 0 opens the wait
     * screen, any other value the taximeter.
     */
    public void openOrderScreen(int orientation) {
        if (orientation == 0) {
            openMiddleWait();
        } else {
            openTaximeter();
        }
    }

    /**
     * 配置改变回调方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Declaring this override keeps the activity alive for configuration changes it handles,
        // and the change is only logged.
        super.onConfigurationChanged(newConfig);
        LogUtil2.debug("lifecycle", "onConfigurationChanged()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked before anything else; handleOrientation may later switch to sensor
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orderId = getIntent().getLongExtra("orderId", 0);
        orderType = getIntent().getStringExtra("orderType");
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.freight_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.freight_end);
        LogUtil2.debug("orderMsg", "orderId:" + orderId + "\norderType:" + orderType);
        driverApp = DriverApp.getInstance();
        forceLandscape = AppConfig.getInstance().getPreferences().getBoolean("forceLand", false);
        // Default 0, so a plain launch never matches FLAG_RETURN.
        flag = getIntent().getIntExtra("flag", 0);
        // The type string picks which table is searched for orderId.
        if (orderType.equals("daijia")) {
            currentOrder = DJOrder.findByID(orderId);
        } else if (orderType.equals("zhuanche")) {
            currentOrder = ZCOrder.findByID(orderId);
        } else if (orderType.equals("freight")) {
            //货运
            currentOrder = HYOrder.findByID(orderId);
        } else if (orderType.equals("errand")) {
            //跑腿
            currentOrder = PTOrder.findByID(orderId);
        } else if (orderType.equals("zhuanxian")) {
            //专线
            currentOrder = ZXOrder.findByID(orderId);
        }
        // The per-type record and the DynamicOrder must both exist for the screen to work.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // When either record is missing, orderExists becomes false and a toast shows, and the
        // method returns before the location service starts; the activity itself is not finished
        // here.
        if (currentOrder == null || dynamicOrder == null) {
            orderExists = false;
            ToastUtils.show("当前订单不存在");
            return;
        }
        // Location fixes arrive later through LocationReceiver, which is registered in onStart.
        DriverApp.getInstance().startLocationService();
    }

    /**
     * 收到定位信息回调方法
     */
    public void onLocationUpdate(BDLocation location) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Only a successful search is drawn, and of its route lines only the first.
        if ((result != null) && (result.error == SearchResult.ERRORNO.NO_ERROR)) {
            List<DrivingRouteLine> routes = result.getRouteLines();
            if (routes == null) return;
            if (routes.size() != 0) {
                DrivingRouteLine route = routes.get(0);
                if (baiduMap != null) {
                    // clear() removes every overlay, including earlier markers, before the new
                    // route overlay is drawn.
                    baiduMap.clear();
                    routeOverlay = new RouteOverlay(baiduMap);
                    routeOverlay.setData(route);
                    routeOverlay.refresh();
                    // 画起终点Marker
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg); // 画Marker
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Only driving searches are started in this class, so the transit, walking, biking and indoor
     * callbacks have nothing to handle.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }

    /**
     * 订单取消广播接收
     */
    public class OrderCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.debug("CancelReceiver", "has receive cancel BroadcastReceiver");
            // type selects the message: 0 is delete_order, 2 is order_complete, and any other
            // value, including the default -1, is recover_order. For example, type 1 shows
            // recover_order.
            int actionType = intent.getIntExtra("type", -1);
            LogUtil2.debug("CancelReceiver", "actionType--->" + actionType);
            // A missing orderId reads as 0.
            Long orderId = intent.getLongExtra("orderId", 0);
            final String orderType = intent.getStringExtra("orderType");
            // the admin-complete broadcast names no order type
            if (OrderBaseActivity.this.orderId == orderId && (orderType == null || OrderBaseActivity.this.orderType.equals(orderType))) {
                String recover = getString(R.string.recover_order);
                String msg = actionType == 0 ? getString(R.string.delete_order) : recover;
                msg = actionType == 2 ? getString(R.string.order_complete) : msg;
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(OrderBaseActivity.this);
                builder.setTitle(getString(R.string.hint));
                builder.setMessage(msg);
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After OK the screen finishes and, if the DynamicOrder row still exists,
                        // it is deleted along with its order data for this id and type.
                        dialog.dismiss();
                        OrderBaseActivity.this.finish();
                        DynamicOrder order = DynamicOrder.findByIDAndType(OrderBaseActivity.this.orderId, OrderBaseActivity.this.orderType);
                        if (order != null) {
                            order.delete();
                            OrderDataCleaner.deleteOrderData(order.orderId, order.orderType);
                        }
                    }
                });
                // The dialog cannot be dismissed by Back, so the driver has to press OK.
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    /**
     * 经纬度更新广播接收
     */
    public class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fix travels in the "params_location" extra.
            BDLocation location = intent.getParcelableExtra("params_location");
            // Once the DynamicOrder row is deleted, for example after a cancel, updates no longer
            // reach onLocationUpdate.
            DynamicOrder order = DynamicOrder.findByIDAndType(orderId, orderType);
            if (order == null) {
                return;
            }
            onLocationUpdate(location);
        }
    }

    /**
     * 在这里注册 广播接收
     */
    @Override
    public void onStart() {
        super.onStart();
        // Fresh receivers are created on each start and paired with the unregister calls in
        // onStop, so they are active only while the screen is visible.
        locationReceiver = new OrderBaseActivity.LocationReceiver();
        IntentFilter filter = new IntentFilter("com.taltanix.daijia.driver.cheyoudaijia.location.ON_GET_LOCATION");
        registerAppReceiver(locationReceiver, filter);

        cancelReceiver = new OrderBaseActivity.OrderCancelReceiver();
        IntentFilter cancelFilter = new IntentFilter(ACTION_ORDER_CANCEL);
        registerAppReceiver(cancelReceiver, cancelFilter);
    }

    /**
     * Empty hook.
     */
    public void onCarPosition() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Both receivers registered in onStart are removed, so no location or cancel broadcasts
        // reach a stopped screen.
        unregisterReceiver(locationReceiver);
        unregisterReceiver(cancelReceiver);
    }

    @Override
    public void onDestroy() {
        // The pending search is released and the field cleared before the activity is torn down.
        if (routeSearch != null) {
            routeSearch.destroy();
            routeSearch = null;
        }
        super.onDestroy();
    }


    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

}
