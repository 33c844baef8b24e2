/*
 * Runs the driver's screen for one order loaded by `orderId`, from before acceptance through
 * travel and waiting. `onCreate` loads the `ZXOrder` and attaches a `WaitingOrderPresenter` with
 * this activity as its `ZxOrderView`. `onResume` then reads `DynamicOrder.subStatus` and either
 * shows a page itself or hands off to the presenter's timer methods. Each show method toggles
 * which panels are visible and sets the three marker flags. It then clears the map, redraws the
 * order markers and plans a driving route from the current `BDLocation`. Location fixes move the
 * own-position marker and refresh the meter fields. A long-press panel lets the driver replace a
 * manual mileage and fee change stored on `DynamicOrder`.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.zx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import app.adapter.OrderPagerAdapter;
import app.config.AppManager;
import app.driver.ui.ActionMenu;
import app.driver.ui.RemarkDialog;
import app.order4.WaitingOrderPresenter;
import app.order4.ZxOrderApiImpl;
import app.order4.ZxOrderContract;
import app.util.AppUtil;
import app.util.OrderFeeCalculator;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.ViewAnimationUtils;

import navigation.NavigationLauncher;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ZXFlowActivity extends OrderBaseActivity implements BaiduMap.OnMarkerClickListener, SlideView.SlideListener, ZxOrderContract.ZxOrderView {
    /**
     * Request code for the destination picker opened by `changeEnd`; `onActivityResult` only acts
     * on results carrying this code.
     */
    private static final int REQUEST_LOCATE_END = 1;
    /**
     * Cached order row. It is re-read in `refreshEndAddress` and `onActivityResult` so a changed
     * destination is picked up.
     */
    private ZXOrder order;
    private ActionMenu menuPopup;
    /**
     * These three flags are passed to `OrderPagerAdapter.drawOrderMarkers` on every redraw, so
     * each show method sets all three before drawing.
     */
    private boolean pickingUp;
    private boolean inTransit;
    private boolean hasEndPoint;
    private WaitingOrderPresenter presenter;
    /**
     * Map handle set in `initMap` during `init`. Most methods use it without a check, so they rely
     * on `init` having run; `onLocationUpdate` is the one that tests for null.
     */
    private BaiduMap baiduMap5;
    /**
     * Makes `bindEditListeners` add its two text watchers only once. `toCheating` can call it on
     * every long press, and without this flag each press would stack another watcher on both
     * fields.
     */
    private boolean editListenersBound;
    @BindView(R.id.begin_title)
    TextView title;
    @BindView(R.id.begin_type)
    TextView begin_type;
    @BindView(R.id.order_name)
    TextView orderName;
    @BindView(R.id.to_appointment)
    Button beginGO;
    @BindView(R.id.begin_map)
    MapView map;
    @BindView(R.id.call_client)
    ImageView call_client;
    @BindView(R.id.modify)
    Button changeEnd;
    @BindView(R.id.slider)
    SlideView slideView;
    @BindView(R.id.go_layout)
    RelativeLayout timeberLayout;

    @BindView(R.id.to_place)
    TextView to_place;
    @BindView(R.id.p_container)
    LinearLayout p_container;
    @BindView(R.id.person_no)
    TextView person_no;
    @BindView(R.id.order_remark)
    TextView order_remark;

    @BindView(R.id.order_company)
    TextView order_company;

    @BindView(R.id.order_number)
    TextView order_number;

    @BindView(R.id.appoint_time)
    TextView appoint_time;

    @BindView(R.id.from_place)
    TextView from_place;
    @BindView(R.id.b_location)
    ImageView endIcon;

    @BindView(R.id.wait_layout_btn)
    Button wait_layout_btn;

    @BindView(R.id.wait_time)
    TextView wait_time;
    @BindView(R.id.wait_money)
    TextView wait_money;
    @BindView(R.id.settle_layout)
    RelativeLayout settleLayout;
    @BindView(R.id.jiedan_layout)
    LinearLayout jiedanLayout;
    @BindView(R.id.not_time_layout)
    LinearLayout notTimeLayout;
    @BindView(R.id.go_run_time)
    TextView go_run_time;
    @BindView(R.id.go_wait_time)
    TextView go_wait_time;
    @BindView(R.id.go_service_money)
    TextView go_service_money;
    @BindView(R.id.go_run_mileage)
    TextView go_run_mileage;
    @BindView(R.id.begin_menu)
    ImageView menu;

    @BindView(R.id.expand_btn)
    ImageView xiaLaImv;
    @BindView(R.id.collapse_btn)
    ImageView shouqiImv;
    @BindView(R.id.expandable_layout_0)
    ExpandableLayout expandableLayout;
    @BindView(R.id.mileage_edit)
    EditText mileageEdit;
    @BindView(R.id.current_mileage)
    TextView currentMileage;
    @BindView(R.id.fee_edit)
    EditText feeEdit;
    @BindView(R.id.current_fee)
    TextView currentFee;
    @BindView(R.id.cheating_layout)
    LinearLayout cheatingLayout;
    @BindView(R.id.mileage_top)
    View mileageTop;
    @BindView(R.id.fee_top)
    View feeTop;

    /**
     * The order must be loaded before `initViews`, which reads its fields straight away. The
     * presenter is attached first, so it exists before any bound click handler can reach it.
     */
    private void init() {
        order = ZXOrder.findByID(orderId);
        presenter = new WaitingOrderPresenter(this, orderId);
        ZxOrderApiImpl api = new ZxOrderApiImpl(this);
        presenter.attach(api, this);
        initViews();
    }

    /**
     * Keeps the map in `baiduMap5` for the route and marker code. It also turns on the
     * own-location layer that `onLocationUpdate` feeds.
     */
    private void initMap() {
        final BaiduMap baiduMap = map.getMap();
        this.baiduMap5 = baiduMap;
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMyLocationEnabled(true);
    }

    /**
     * Applies one asset font to the four meter fields and the two wait fields.
     */
    private void initFonts() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ds_digbig.ttf");
        go_run_time.setTypeface(tf);
        go_wait_time.setTypeface(tf);
        go_service_money.setTypeface(tf);
        go_run_mileage.setTypeface(tf);
        wait_time.setTypeface(tf);
        wait_money.setTypeface(tf);
    }

    /**
     * Reloads the order status, then picks a route. Statuses 0 and -1 route through the start
     * point, 1 goes to the start point, 3 and 5 go to the destination. Status 2 plans nothing, and
     * any other value (7, for one) also plans nothing.
     */
    private void planRouteByStatus() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.subStatus == 0) {
            //接单之后 显示起点
            planRouteToStart();
        } else if (dynamicOrder.subStatus == 1) {
            planRouteToPickup();
        } else if (dynamicOrder.subStatus == 2) {
            //等待用户时不规划路线
        } else if (dynamicOrder.subStatus == 3) {
            planRouteToEnd();
        } else if (dynamicOrder.subStatus == 5) {
            planRouteToEnd();
        } else if (dynamicOrder.subStatus == -1) {
            planRouteToStart();
        }
    }


    /**
     * 规划去终点的路线
     */
    private void planRouteToEnd() {
        // No route is planned without a current fix from `DriverApp`.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            PlanNode planNode = PlanNode.withLocation(latLng);
            option.from(planNode);
            // A destination latitude or longitude of exactly 0.0 counts as "no destination set",
            // so nothing is planned in that case.
            if (order.endLat != 0.0 && order.endLng != 0.0) {
                PlanNode end = PlanNode.withLocation(new LatLng(order.endLat, order.endLng));
                option.to(end);
                List<PlanNode> passBy = new ArrayList<>();
                passBy.add(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
                planDrivingRoute(option, baiduMap5);
            }
        }
    }

    /**
     * 规划去起点的路线
     */
    private void planRouteToStart() {
        // With a destination set, the route runs from the current position through the start point
        // to the destination. Otherwise it ends at the start point.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            PlanNode planNode = PlanNode.withLocation(latLng);
            option.from(planNode);
            if (order.endLat != 0.0 && order.endLng != 0.0) {
                List<PlanNode> passBy = new ArrayList<>();
                passBy.add(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
                PlanNode end = PlanNode.withLocation(new LatLng(order.endLat, order.endLng));
                option.to(end);
                option.passBy(passBy);
            } else {
                PlanNode end = PlanNode.withLocation(new LatLng(order.startLat, order.startLng));
                option.to(end);
            }
            planDrivingRoute(option, baiduMap5);
        }
    }

    /**
     * 规划去停车点的路线
     */
    private void planRouteToPickup() {
        // Plans from the current position straight to the order's start point, whether or not a
        // destination exists.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            PlanNode planNode = PlanNode.withLocation(latLng);
            option.from(planNode);
            PlanNode end = PlanNode.withLocation(new LatLng(order.startLat, order.startLng));
            option.to(end);
            planDrivingRoute(option, baiduMap5);
        }
    }

    /**
     * Fills the order details, hooks the slider and menu, then sets up fonts and the map.
     * `FLAG_KEEP_SCREEN_ON` keeps the display lit while this activity's window is shown.
     */
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appoint_time.setText(AppUtil.DateFormatter.formatDate(order.getTime(), "yyyy-MM-dd HH:mm"));
        from_place.setText(order.fromPlace);
        to_place.setText(order.toPlace);
        begin_type.setText(order.getZxOrderType(this));
        order_remark.setText(order.memo);
        order_company.setText(order.companyAbbreviation);
        order_number.setText(order.orderNumber);
        orderName.setText(order.passengerName);
        // Only order type 0 shows a head count. For example, a `peopleNumber` of 3 becomes "3"
        // followed by the `R.string.ren` text.
        if (order.zxOrderType == 0) {
            p_container.setVisibility(View.VISIBLE);
            person_no.setText(String.format("%s%s", order.peopleNumber, getString(R.string.ren)));
        } else {
            p_container.setVisibility(View.GONE);
        }
        // A blank destination hides the address and its icon with `INVISIBLE`, so the row keeps
        // its space in the layout.
        if (StringUtils2.isBlank(order.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        slideView.setSlideListener(ZXFlowActivity.this);

        map.showZoomControls(false);
        initFonts();

        initMap();
        if (StringUtils2.isBlank(order.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        // Each tap builds a fresh `ActionMenu` and keeps it in `menuPopup` before showing it under
        // the tapped view.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup = createActionButton("zhuanxian");
                menuPopup.show(v);
            }
        });
    }

    /**
     * Re-reads the order, adds the clamping watchers on first use only, then shows the current
     * mileage and fee with the manual changes taken out.
     */
    public void bindEditListeners() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (!editListenersBound) {
        editListenersBound = true;
        mileageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps typed mileage to 0..1000. A leading zero is stripped, so "007" becomes
                // "7"; "1500" becomes "1000". Each `setText` runs this watcher again with the new
                // text, which is then in range and is left alone.
                if (StringUtils2.notBlank(s.toString())) {
                    int parsed = Integer.parseInt(s.toString());
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        mileageEdit.setText(String.valueOf(parsed));
                    }
                    if (parsed > 1000) {
                        mileageEdit.setText(String.valueOf(1000));
                    } else if (parsed < 0) {
                        mileageEdit.setText(String.valueOf(0));
                    }
                    try {
                        // The length comes from the text as it was before any `setText` above, and
                        // it can be longer than the new text ("007" gives 3 against 1). That makes
                        // the cursor call throw, so the exception is caught.
                        mileageEdit.setSelection(s.toString().length());
                    } catch (Exception e) {
                    }
                }
            }
        });
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same clamping as the mileage field, with an upper limit of 10000. For example,
                // "12000" becomes "10000" and "05" becomes "5".
                if (StringUtils2.notBlank(s.toString())) {
                    int parsed = Integer.parseInt(s.toString());
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        feeEdit.setText(String.valueOf(parsed));
                    }
                    if (parsed > 10000) {
                        feeEdit.setText(String.valueOf(10000));
                    } else if (parsed < 0) {
                        feeEdit.setText(String.valueOf(0));
                    }
                    try {
                        feeEdit.setSelection(s.toString().length());
                    } catch (IndexOutOfBoundsException e) {
                        //ignore
                    }
                }
            }
        });
        }
        // Mileage is kept in meters. For example, a mileage of 15000 with `changedMileage` 5000
        // shows 10000 / 1000.0 = 10.0 before formatting. A `shouldCash` of 120 with `changedFee`
        // 20 shows 100.
        currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
        currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
    }


    @Override
    public void onDestroy() {
        // presenter is not created when the order does not exist
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `orderExists` comes from the base class. When it is false, every order activity is
        // closed and the method returns before the layout is bound, so `init` never runs and
        // `presenter` stays null.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_new_flow);
        // Views must be bound before `init`, because `initViews` writes to them immediately.
        ButterKnife.bind(this);
        setStatusBarTransparent();

        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers stop while the screen is hidden. `onResume` restarts them through
        // `startTravelTimer` or `resumeWaitTimer`, depending on the status.
        presenter.stopTimers();
    }

    /**
     * 更新里程的等待的等待费用
     */
    @Override
    public void refreshTravelTimer() {
        //设置行程和费用
        new OrderFeeCalculator(orderId, orderType);
        // The calculator instance is thrown away, so its work happens in the constructor. The
        // order is re-read after that so the fields show the stored values. Mileage is shown in
        // km: 12345 meters is 12.345 before formatting.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        go_wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        go_service_money.setText(String.valueOf(dynamicOrder.shouldCash));
        go_run_mileage.setText(AppUtil.formatOneDecimal(dynamicOrder.mileage / 1000.0));
        //防作弊页面
        if (cheatingLayout.getVisibility() == View.VISIBLE) {
            // The net values are refreshed only while the adjustment panel is open.
            currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
            currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
        }
    }

    @Override
    public void refreshTimer() {
        //设置行程和费用
        new OrderFeeCalculator(orderId, orderType);
        // Refreshes only the wait page's elapsed time and wait fee, after the same calculator pass
        // as `refreshTravelTimer`.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        wait_money.setText(String.valueOf(dynamicOrder.waitFee));
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationUpdate(BDLocation location) {
        // Each fix updates the own-position marker with heading and a custom icon, then refreshes
        // the meter fields even if the map is not ready.
        super.onLocationUpdate(location);
        if (baiduMap5 != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getDirection())
                    .build();
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                    true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap5.setMyLocationData(locData);
            baiduMap5.setMyLocationConfigeration(config);
            // The map follows the driver only while travelling (status 3) or waiting midway
            // (status 5).
            if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 5) {
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                baiduMap5.animateMapStatus(status);
            }
        }
        refreshTravelTimer();
    }

    @Override
    public void refreshEndAddress() {
        // Reloads the order after a destination change, then redraws the markers and replans for
        // the current status.
        order = ZXOrder.findByID(orderId);
        to_place.setText(order.toPlace);
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
        planRouteByStatus();
    }

    /**
     * 显示停车上车的页面
     */
    @Override
    public void showArrived() {
        // Page for an accepted order (status 0). Its `to_appointment` button calls `markOnWay`,
        // and the route passes the start point on the way to the destination.
        pickingUp = true;
        inTransit = true;
        hasEndPoint = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        call_client.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        // Clearing first removes the old markers and route before the new ones are drawn, so pages
        // never overlay each other's drawings.
        baiduMap5.clear();
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
        planRouteToStart();
    }


    /**
     * 显示去接驾的等待客户出现的页面
     */
    @Override
    public void showFinish() {
        // Page for status 7. It shows `notTimeLayout`, hides the departure button and, unlike the
        // other pages, plans no route.
        pickingUp = true;
        inTransit = true;
        hasEndPoint = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        baiduMap5.clear();
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
    }

    /**
     * 显示滑动前往路程进度
     */
    @Override
    public void showPickup() {
        // Page for status 1. Completing the slider calls `onSlideComplete`, which confirms through
        // the presenter. The route goes only to the start point.
        pickingUp = true;
        inTransit = false;
        hasEndPoint = true;
        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        baiduMap5.clear();
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
        planRouteToPickup();
    }


    /**
     * 显示执行中里程进度
     */
    @Override
    public void openTaximeter2() {
        // Travel page. `pickingUp` is false here, unlike the earlier pages, and the route goes to
        // the destination.
        handleOrientation(1);
        pickingUp = false;
        inTransit = true;
        hasEndPoint = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));
        baiduMap5.clear();
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
        planRouteToEnd();
    }

    /**
     * 显示中途等待页面
     * 包括临时等待和等待用户出现两种
     */
    @Override
    public void showWaitView() {
        // The wait page's button is handled by `startDrive`, which reads the same status to choose
        // between starting service and resuming travel.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        pickingUp = false;
        inTransit = true;
        hasEndPoint = true;
        // Only the midway wait calls `handleOrientation(0)`; waiting for the user at status 2
        // leaves orientation as it is.
        if (dynamicOrder.subStatus == 2) {
            title.setText(getString(R.string.wait_user));
        } else {
            title.setText(getString(R.string.midway_wait));
            handleOrientation(0);
        }
        changeEnd.setVisibility(View.VISIBLE);
        wait_layout_btn.setText(getString(R.string.click_go));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        baiduMap5.clear();
        OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
        planRouteToEnd();
    }

    @Override
    public void onSlideComplete() {
        // Reached when the slider on the `showPickup` page is completed.
        presenter.confirmOrder();
    }

    @OnClick(R.id.to_appointment)
    void toAppoint() {
        presenter.markOnWay();
    }

    @OnClick(R.id.go_wait)
    void go_wait() {
        presenter.endTravelStartWait(true);
    }

    @OnClick(R.id.jiedan_btn)
    void jiedan() {
        presenter.resetOrder();
    }

    @OnClick(R.id.refuse_btn)
    void refuse() {
        // The remark text is read when OK is pressed, not when the dialog is built. Tapping
        // outside cancels without refusing.
        final RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(this);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.refuseOrder(builder.getInputText());
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick(R.id.go_settle)
    void settle() {
        // Builds a new settlement dialog on each tap from the base class, bound to this presenter.
        buildSettleDialog(presenter).show();
    }

    @OnClick(R.id.wait_layout_btn)
    void startDrive() {
        // Re-reads the status on each tap. Status 2 (waiting for the user) starts service; any
        // other status ends the wait and resumes travel.
        dynamicOrder = DynamicOrder.findByIDAndType(Long.valueOf(orderId), orderType);
        if (dynamicOrder.subStatus == 2) {
            presenter.startService();
        } else {
            presenter.endWaitStartTravel(true);
        }
    }

    @OnClick(R.id.call_client)
    void callClient() {
        // Dials the passenger number stored on the order.
        AppUtil.call(this, order.passengerPhone);
    }

    @OnClick(R.id.start_click_wait)
    void startWait() {
        //开始等待
        presenter.tryStartWaiting();
    }

    @OnClick(R.id.start_click_go)
    void startGo() {
        //恢复行程
        presenter.startService();
    }

    @OnClick(R.id.navigation)
    void navigation() {
        // Uses the `dynamicOrder` last loaded. `onResume` sets it before any click can arrive.
        WayPoint point = null;
        // Statuses -1, 0 and 1 navigate to the pickup point. Statuses 2, 3 and 7 navigate to the
        // destination when one is set. Otherwise, including status 5, the invalid-place toast shows.
        if (dynamicOrder.subStatus == 1 || dynamicOrder.subStatus == 0 || dynamicOrder.subStatus == -1) {
            point = new WayPoint();
            point.address = order.fromPlace;
            point.lat = order.startLat;
            point.lng = order.startLng;
        } else if ((dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 7 || dynamicOrder.subStatus == 2)
                && order.endLat != 0.0 && order.endLng != 0.0) {
            point = new WayPoint();
            point.address = order.toPlace;
            point.lat = order.endLat;
            point.lng = order.endLng;
        }
        if (point != null) {
            NavigationLauncher.launch(point, this);
        } else {
            ToastUtils.show(getString(R.string.invalid_place));
        }
    }

    @OnClick(R.id.modify)
    void changeEnd() {
        // The picker's result arrives in `onActivityResult` under `REQUEST_LOCATE_END`, with the
        // chosen coordinates and names as extras.
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", StringUtils2.getStringRes(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_LOCATE_END);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Markers and the first route wait for the map-loaded callback, so they are drawn once the
        // map can show them. The page dispatch below runs at once.
        baiduMap5.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, inTransit, hasEndPoint);
                planRouteByStatus();
            }
        });
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        //等待标签层展开
        setFeeExpanded(true);
        if (dynamicOrder.subStatus == 0) {//已接单
            //待接驾
            showArrived();
        } else if (dynamicOrder.subStatus == 1) {//出发
            //准备出发状态
            showPickup();
        } else if (dynamicOrder.subStatus == 2) {//等待用户
            // Statuses 2 and 5 go through the presenter, which picks the wait page. Status 3
            // likewise goes through startTravelTimer.
            presenter.resumeWaitTimer();
        } else if (dynamicOrder.subStatus == 3) {//开始行程
            presenter.startTravelTimer();
        } else if (dynamicOrder.subStatus == 5) {//中途等待
            presenter.resumeWaitTimer();
        } else if (dynamicOrder.subStatus == -1) {//未接单
            // Status -1 (not yet accepted) is handled here without a show method. Changing the
            // destination and calling the passenger are hidden, and markers are drawn as on the
            // accepted page.
            changeEnd.setVisibility(View.GONE);
            call_client.setVisibility(View.GONE);
            planRouteToStart();
            title.setText(getString(R.string.wei_jie_dan));
            pickingUp = true;
            inTransit = true;
            hasEndPoint = true;
            OrderPagerAdapter.drawOrderMarkers(ZXFlowActivity.this, order, map, pickingUp, true, hasEndPoint);
        } else if (dynamicOrder.subStatus == 7) {
            //点击到达
            showFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results for other requests.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATE_END) {
            // A missing coordinate defaults to 0, which the route code treats as no destination.
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            String business = data.getStringExtra("business");
            String detail = data.getStringExtra("detail");
            // A non-blank business name replaces the detailed address as the destination text.
            if (StringUtils2.notBlank(business)) detail = business;
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
            // The order is re-read before the presenter stores the new destination.
            order = ZXOrder.findByID(orderId);
            presenter.updateDestination(detail, lat, lng);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false reports the marker click as not handled by this activity.
        return false;
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    @OnClick(R.id.collapse_btn)
    void collapse() {
        setFeeExpanded(false);
    }

    @OnClick(R.id.expand_btn)
    void beginXiaLa() {
        setFeeExpanded(true);
    }

    /**
     * 设置报价标签的展开的操作
     */
    public void setFeeExpanded(boolean expanded) {
        if (!expanded) {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                    if (expansionFraction == 0.0f) {
                        xiaLaImv.setVisibility(View.VISIBLE);
                        shouqiImv.setVisibility(View.GONE);
                    }
                }
            });
            ViewAnimationUtils.rotateView(shouqiImv, 180, 0);
            expandableLayout.collapse();
        } else {
            xiaLaImv.setVisibility(View.GONE);
            shouqiImv.setVisibility(View.VISIBLE);
            ViewAnimationUtils.rotateView(shouqiImv, 0, 180);
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                }
            });
            expandableLayout.expand();
        }
    }

    @OnLongClick(R.id.to_cheating)
    boolean toCheating() {
        // The panel opens only for orders without a fixed price while the `justPrice` setting is
        // on. The long press is always consumed.
        if (!order.fixPrice && SettingInfo.findOne().justPrice) {
            // The stored change is in meters but entered in whole km, so integer division drops
            // the remainder: 2500 becomes 2. The fields are filled before the watchers are bound,
            // so the first opening's prefill is not clamped.
            mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));
            feeEdit.setText(String.valueOf(dynamicOrder.changedFee));
            cheatingLayout.setVisibility(View.VISIBLE);
            bindEditListeners();
        }
        return true;
    }

    @OnClick(R.id.cancel_change)
    void cancelChange() {
        // Closes the panel without saving anything and shows both change prompts again.
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.sure_change)
    void sureChange() {
        // Both entries are checked before anything is written. A failing check shows a toast and
        // leaves the order unchanged.
        int mileage = presenter.parseEditInt(mileageEdit);
        int fee = presenter.parseEditInt(feeEdit);
        if (dynamicOrder.mileage + mileage < 0) {
            ToastUtils.show(getString(R.string.mileage_too_small));
            return;
        } else if (dynamicOrder.shouldCash + fee < 0) {
            ToastUtils.show(getString(R.string.fee_too_small));
            return;
        }
        // Mileage is kept in meters and the manual change in whole kilometers times 1000. The old
        // change is removed before the new one is added, so repeated edits do not stack. Example:
        // mileage 12000 with changedMileage 2000 and an entry of 5 gives a base of 10000,
        // changedMileage 5000 and mileage 15000. The fee change is replaced the same way.
        dynamicOrder.mileage = dynamicOrder.mileage - dynamicOrder.changedMileage;//先把手动修改的里程减去,再把手动修改的里程加进去
        dynamicOrder.changedMileage = mileage * 1000;
        dynamicOrder.mileage = dynamicOrder.mileage + dynamicOrder.changedMileage;
        // The previous fee change is replaced the same way. For example, a `shouldCash` of 120
        // with `changedFee` 20 and an entry of 50 gives 150 and a `changedFee` of 50.
        dynamicOrder.shouldCash = dynamicOrder.shouldCash - dynamicOrder.changedFee + fee;
        dynamicOrder.changedFee = fee;
        // Persists the changes and both totals, closes the panel, then restarts the travel timer
        // through the presenter.
        dynamicOrder.updateChangedMileageAndFee();
        dynamicOrder.updateFee();
        dynamicOrder.updateMileage();
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
        presenter.startTravelTimer();
    }

    @OnClick(R.id.mileage_sub)
    void mileageSub() {
        int mileage = presenter.parseEditInt(mileageEdit);
        // Mileage steps in whole km. The text watcher, once bound, clamps the result to the
        // 0..1000 range.
        mileageEdit.setText(String.valueOf(mileage - 1));
    }

    @OnClick(R.id.mileage_add)
    void mileageAdd() {
        int mileage = presenter.parseEditInt(mileageEdit);
        mileageEdit.setText(String.valueOf(mileage + 1));
    }

    @OnClick(R.id.fee_sub)
    void feeSub() {
        int fee = presenter.parseEditInt(feeEdit);
        // Fee steps by 10. For example, 5 minus 10 gives -5, which the bound fee watcher resets to
        // 0.
        feeEdit.setText(String.valueOf(fee - 10));
    }

    @OnClick(R.id.fee_add)
    void feeAdd() {
        int fee = presenter.parseEditInt(feeEdit);
        feeEdit.setText(String.valueOf(fee + 10));
    }

    @OnClick(R.id.mileage_top)
    void mileageTop() {
        // Hides the mileage prompt and hands the delayed notification to the presenter.
        mileageTop.setVisibility(View.GONE);
        presenter.notifyAltAfterDelay();
    }

    @OnClick(R.id.fee_top)
    void feeTop() {
        // Hides the fee prompt and asks the presenter for its delayed notification.
        feeTop.setVisibility(View.GONE);
        presenter.notifyAfterDelay();
    }

    /**
     * 显示里程修改提示
     */
    @Override
    public void updateOrderView() {
        // Posted with `runOnUiThread` so the view changes run on the UI thread whichever thread
        // calls this. It shows the mileage prompt and collapses the fee panel.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mileageTop.setVisibility(View.VISIBLE);
                setFeeExpanded(false);
            }
        });
    }


    @Override
    public void refreshDistance() {
        // Posted to the UI thread for the same reason as updateOrderView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feeTop.setVisibility(View.VISIBLE);
                setFeeExpanded(false);
            }
        });
    }

}
