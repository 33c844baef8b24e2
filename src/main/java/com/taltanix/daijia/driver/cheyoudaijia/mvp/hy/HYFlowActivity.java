/*
 * Runs the driver's screen for one freight order, from accepting it through pickup, travel, midway
 * waits and settlement, with a Baidu map of the route. onCreate loads the HYOrder and its ordered
 * WayPoint list once and attaches an OrderPresenter. onResume rereads DynamicOrder and branches on
 * its subStatus; the presenter calls back into the OrderView methods (showPickup, openTaximeter2,
 * showWaitView and others), which switch the bottom layout, set the stage flags and redraw the
 * map. Click handlers mostly forward to the presenter. DynamicOrder is reread from storage at many
 * points, and its pointNo, the index in wayPoints of the last point reached, decides the button
 * labels, phone numbers and routes.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.hy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import app.config.AppManager;

import navigation.NavigationLauncher;

import driver.order.OrderContract;
import driver.order.OrderPresenter;
import driver.order.OrderServiceImpl;

import app.driver.ui.ActionMenu;
import app.driver.ui.DriverOverlayManager;
import app.driver.ui.RemarkDialog;

import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.OrderFeeCalculator;
import app.util.ViewAnimationUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Registered as the map's marker click listener in initMap and as the slider's listener in
 * initView; the presenter drives the stage changes through the OrderContract.OrderView methods
 * below.
 */
public class HYFlowActivity extends OrderBaseActivity implements OrderContract.OrderView, SlideView.SlideListener, BaiduMap.OnMarkerClickListener {

    @BindView(R.id.begin_map)
    public MapView map;
    @BindView(R.id.call_client)
    public ImageView call_client;

    @BindView(R.id.cus_name)
    public TextView cus_name;
    @BindView(R.id.b_location)
    public ImageView endIcon;
    @BindView(R.id.to_place)
    public TextView to_place;
    @BindView(R.id.wait_time)
    public TextView wait_time;
    @BindView(R.id.wait_money)
    public TextView wait_money;
    @BindView(R.id.begin_title)
    public TextView title;
    @BindView(R.id.go_run_time)
    public TextView go_run_time;
    @BindView(R.id.go_wait_time)
    public TextView go_wait_time;
    @BindView(R.id.go_service_money)
    public TextView go_service_money;
    @BindView(R.id.to_appointment)
    public Button beginGO;
    @BindView(R.id.cheating_layout)
    public LinearLayout cheatingLayout;
    @BindView(R.id.go_settle)
    public Button middleWait;
    @BindView(R.id.go_layout)
    public RelativeLayout timeberLayout;
    @BindView(R.id.expandable_layout_0) // 开始行程底部布局
    public ExpandableLayout expandableLayout;
    @BindView(R.id.expand_btn) // 向下伸缩,收起状态显示
    public ImageView xiaLaImv;
    @BindView(R.id.collapse_btn) // 向上箭头，展开状态显示
    public ImageView shouqiImv;

    @BindView(R.id.mileage_edit)
    public EditText mileageEdit;

    @BindView(R.id.fee_edit)
    public EditText feeEdit;

    @BindView(R.id.fee_top)
    public View feeTop;

    @BindView(R.id.mileage_top)
    public View mileageTop;
    @BindView(R.id.current_mileage)
    public TextView currentMileage;

    @BindView(R.id.current_fee)
    public TextView currentFee;

    @BindView(R.id.slider)
    public SlideView slideView;
    @BindView(R.id.begin_menu)
    public ImageView menu;

    @BindView(R.id.order_remark)
    public TextView order_remark;
    @BindView(R.id.order_number)
    public TextView order_number;
    @BindView(R.id.settle_layout)
    public RelativeLayout settleLayout;

    @BindView(R.id.not_time_layout)
    public LinearLayout notTimeLayout;
    @BindView(R.id.jiedan_layout)
    public LinearLayout jiedanLayout;
    //货运
    @BindView(R.id.begin_type)
    public TextView begin_type;
    @BindView(R.id.wait_layout_btn)
    public Button wait_layout_btn;
    @BindView(R.id.go_wait)
    public Button arriveJingBtn;

    @BindView(R.id.go_run_mileage)
    public TextView go_run_mileage;

    //附加费
    @BindView(R.id.huikuan_money)
    public TextView huikuanMoney;  //回款金额
    @BindView(R.id.need_move)//需要搬运
    public TextView need_move;
    @BindView(R.id.need_huidan)//需要回单
    public TextView need_huidan;
    @BindView(R.id.need_huikuan)//需要回款
    public LinearLayout need_huikuan;

    /**
     * Loaded once in init; supplies the start and end coordinates, where an end latitude or
     * longitude of 0 is treated throughout as "no end point".
     */
    public HYOrder hyOrder;
    /**
     * Cached in init and indexed by pointNo. Index 0 is drawn from the order's start and the last
     * index from its end, so only the entries in between get numbered markers.
     */
    public List<WayPoint> wayPoints;
    public ActionMenu menuDialog;
    public OrderPresenter presenter;

    /**
     * Assigned in initMap, which runs only when the order exists; onLocationUpdate checks it for
     * null for that reason.
     */
    public BaiduMap baiduMap3;

    public static final int REQUEST_CODE = 1;
    // 状态标识
    public boolean isWaitingStage;
    /**
     * Together with isWaitingStage above, these flags are set by every stage method. showPickup is
     * the only stage that leaves isFinishedStage false; openTaximeter2 and showWaitView are the
     * only ones that set isWaitingStage false; all stages set isFlowActive true.
     */
    public boolean isFinishedStage;
    public boolean isFlowActive;
    /**
     * Guards initChangeLayout so its two text watchers are added once, even though a long press
     * can open the change layout many times.
     */
    private boolean changeWatchersAdded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderExists is read right after super.onCreate. When it is false the activity returns
        // before setContentView, so no views are bound, init never runs and presenter and
        // baiduMap3 stay null.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        } else {
            setContentView(R.layout.activity_new_freight_flow);
            ButterKnife.bind(this);
            setStatusBarTransparent();
            init();
        }
    }

    /**
     * The order and waypoints must be loaded and the presenter attached before initView, which
     * reads hyOrder immediately.
     */
    private void init() {
        hyOrder = HYOrder.findByID(orderId);
        wayPoints = WayPoint.findByOrderId(orderId);
        presenter = new OrderPresenter(this, orderId);
        presenter.attach(new OrderServiceImpl(this), this);
        initView();
    }

    /**
     * 绘制地图上元素
     */
    private void drawOverlays() {

        // Every redraw starts from an empty map, so markers, location layer and route are all
        // rebuilt from the current state.
        baiduMap3.clear();
        // Until DriverApp holds a location, only the order markers are drawn.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation == null) {
            drawMarkers();
            return;
        }
        // 设置定位图层数据
        MyLocationData locationData = new MyLocationData.Builder()
            .latitude(bdLocation.getLatitude())
            .longitude(bdLocation.getLongitude())
            .direction(bdLocation.getDirection()).build();
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
        baiduMap3.setMyLocationData(locationData);
        baiduMap3.setMyLocationConfigeration(configuration);

        // drawMarkers returns only the midway points; the start and, when set, the end are added
        // here so the camera bounds cover the whole trip.
        List<LatLng> points = drawMarkers();

        points.add(new LatLng(hyOrder.startLat, hyOrder.startLng));
        if (hyOrder.endLat != 0 && hyOrder.endLng != 0) {
            points.add(new LatLng(hyOrder.endLat, hyOrder.endLng));
        }
        LatLng bUDLongitude = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        // 计算包含所有点与当前位置的范围
        LatLngBounds latLngBounds = DriverOverlayManager.boundsOfPoints(points, bUDLongitude);

        // The camera fits the order points plus the driver's position, and a route is then planned
        // for the current subStatus.
        baiduMap3.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
        planRouteByStatus();
    }

    /**
     * 画起终点与途经点图标，返回途经点位置
     */
    private List<LatLng> drawMarkers() {
        // The z-index doubles as the marker's identity for onMarkerClick: start is 1, end is 2 and
        // the midway point at list index i gets i + 2, so the first drawn midway point (i = 1) has
        // 3.
        BitmapDescriptor goBitmap =
            BitmapDescriptorFactory.fromResource(R.mipmap.freight_start);
        MarkerOptions ooB = new MarkerOptions().position(new LatLng(hyOrder.startLat, hyOrder.startLng)).icon(goBitmap).zIndex(1);
        baiduMap3.addOverlay(ooB);

        if (hyOrder.endLat != 0 && hyOrder.endLng != 0) {
            BitmapDescriptor endBitmap =
                BitmapDescriptorFactory.fromResource(R.mipmap.freight_end);
            MarkerOptions ooE =
                new MarkerOptions().position(new LatLng(hyOrder.endLat, hyOrder.endLng)).icon(endBitmap).zIndex(2);
            baiduMap3.addOverlay(ooE);
        }

        // The first and last entries are skipped because the start and end markers above already
        // stand for them.
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < wayPoints.size(); i++) {
            if (i == 0 || i == (wayPoints.size() - 1)) {
                continue;
            }
            WayPoint wayPoint = wayPoints.get(i);
            View markerView = LayoutInflater.from(this).inflate(R.layout.freight_jing_layout, null);
            TextView tvNumber = (TextView) markerView.findViewById(R.id.jing_number);
            // The label is the list index, so with four waypoints the two midway markers read 1
            // and 2.
            tvNumber.setText(i + "");
            BitmapDescriptor bitm =
                BitmapDescriptorFactory.fromView(markerView);
            MarkerOptions ooB2 = new MarkerOptions().position(new LatLng(wayPoint.lat, wayPoint.lng)).icon(bitm).zIndex(i + 2);
            baiduMap3.addOverlay(ooB2);
            points.add(new LatLng(wayPoint.lat, wayPoint.lng));
        }
        return points;
    }

    /**
     * 路线规划结果清空地图后重画图标
     */
    @Override
    public void drawOrderMarkers() {
        // Redraws the markers only; the list drawMarkers returns is not needed here.
        drawMarkers();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Enables the location layer that drawOverlays and onLocationUpdate feed with position
        // data.
        baiduMap3 = map.getMap();
        baiduMap3.setOnMarkerClickListener(this);
        baiduMap3.setBuildingsEnabled(true);
        baiduMap3.setMyLocationEnabled(true);
    }

    private void initTypefaces() {
        // The asset font is loaded once and shared by all six timer, mileage and money views.
        Typeface timer = Typeface.createFromAsset(getAssets(), "fonts/ds_digbig.ttf");
        go_run_time.setTypeface(timer);
        go_wait_time.setTypeface(timer);
        go_service_money.setTypeface(timer);
        go_run_mileage.setTypeface(timer);
        wait_time.setTypeface(timer);
        wait_money.setTypeface(timer);
    }

    /**
     * Renders the address and contact name into a bitmap and shows it as an info window anchored
     * at the given point with a -100 offset.
     */
    public void showAddressInfoWindow(String address, String name, double lat, double lng, BaiduMap mBaiduMap) {
        View view = LayoutInflater.from(this).inflate(R.layout.biger_address_pop, null);
        TextView txtAdress = (TextView) view.findViewById(R.id.txt_address);
        TextView txtName = (TextView) view.findViewById(R.id.txt_name);
        txtAdress.setText(address);
        txtName.setText(name);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(view);
        InfoWindow mInfoWindow = new InfoWindow(bd, new LatLng(lat, lng), -100, null);
        LogUtil2.debug("datadata", "showInfoWindow");
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any open window is hidden first, so at most one address window is shown at a time.
        baiduMap3.hideInfoWindow();
        List<WayPoint> wayPoints = WayPoint.findByOrderId(orderId);
        // The waypoints are reloaded here rather than taken from the cached list; the start and
        // end are matched by sequence, 0 and the last index.
        if (marker.getZIndex() == 1) {
            for (WayPoint wp : wayPoints) {
                if (wp.sequence == 0) {
                    showAddressInfoWindow(wp.address, wp.contacts, wp.lat, wp.lng, baiduMap3);
                }
            }
        } else if (marker.getZIndex() == 2) {
            for (WayPoint wp : wayPoints) {
                if (wp.sequence == (wayPoints.size() - 1)) {
                    showAddressInfoWindow(wp.address, wp.contacts, wp.lat, wp.lng, baiduMap3);
                }
            }
        } else if (marker.getZIndex() <= this.wayPoints.size()) {
            // Reverses the i + 2 rule of drawMarkers: a marker with z-index 4 maps to list index
            // 2. The size check keeps indices inside the cached list.
            WayPoint wayPoint = this.wayPoints.get(marker.getZIndex() - 2);
            showAddressInfoWindow(wayPoint.address, wayPoint.contacts, wayPoint.lat, wayPoint.lng, baiduMap3);
        }
        return false;
    }

    @Override
    public void onPause() {
        // Timers stop while the screen is hidden; onResume restarts the timer that matches the
        // stored subStatus.
        super.onPause();
        presenter.stopTimers();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Drawing waits for the map to finish loading, since bounds animation and route drawing
        // act on the loaded map.
        baiduMap3.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                drawOverlays();
                planRouteByStatus();
            }
        });
        // Reread on every resume so the branch below follows the status persisted while the screen
        // was away.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        setExpanded(true);
        switch (dynamicOrder.subStatus) {
            case 0:
                showArrived();
                break;
            case 1:
                showPickup();
                break;
            // For 2, 3 and 5 only a presenter timer is restarted here; no layout method of this
            // class is called for them in this switch.
            case 2:
                presenter.resumeWaitTimer();
                break;
            case 3:
                presenter.startTravelTimer();
                break;
            case 5:
                presenter.resumeWaitTimer();
                break;
            // Status -1 sets up its own layout inline: the call button is hidden, a route through
            // all the waypoints is planned and every stage flag is set true.
            case -1:
                call_client.setVisibility(View.GONE);
                planRouteAllWayPoints();
                title.setText(getString(R.string.wei_jie_dan));
                isWaitingStage = true;
                isFinishedStage = true;
                isFlowActive = true;
                //未接单
                drawOverlays();
                break;
            case 7:
                showFinish();
                break;
        }
    }

    /**
     * 界面显示初始化
     */
    public void initView() {
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fills the header from the order; the stage layouts are chosen later in onResume.
        middleWait.setText(getResources().getString(R.string.click_wait));
        cus_name.setText(hyOrder.passengerName);
        to_place.setText(hyOrder.fromPlace);
        begin_type.setText(hyOrder.getOrderType(this));
        order_remark.setText(hyOrder.memo);
        order_number.setText(hyOrder.orderNumber);
        if (hyOrder.flitting) {
            need_move.setVisibility(View.VISIBLE);
        } else {
            need_move.setVisibility(View.GONE);
        }
        if (hyOrder.receipt) {
            need_huidan.setVisibility(View.VISIBLE);
        } else {
            need_huidan.setVisibility(View.GONE);
        }
        // When payment collection is required, the amount is shown as "(amount元)"; otherwise the
        // whole row is hidden.
        if (hyOrder.receivedPay) {
            huikuanMoney.setText("(" + String.valueOf(hyOrder.payMount) + "元" + ")");
        } else {
            need_huikuan.setVisibility(View.GONE);
        }
        slideView.setSlideListener(this);
        map.showZoomControls(false);
        initTypefaces();
        initMap();
        // INVISIBLE rather than GONE keeps the row's space when the order has no destination.
        if (StringUtils2.isBlank(hyOrder.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ActionMenu is built on each tap.
                menuDialog = createActionButton("freight");
                menuDialog.show(v);
            }
        });
    }

    /**
     * 前往预定地点流程<br/>
     */
    @Override
    public void showPickup() {
        // Pickup stage: only the slider is shown, and finishing the slide calls onSlideComplete.
        isWaitingStage = true;
        isFinishedStage = false;
        isFlowActive = true;
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        baiduMap3.clear();
        drawOverlays();
    }

    /**
     * 里程计时流程<br/>
     */
    @Override
    public void openTaximeter2() {
        // Travel stage. It forces portrait to undo the landscape set by showWaitView for midway
        // waits, and it targets waypoint pointNo + 1.
        handleOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isWaitingStage = false;
        isFinishedStage = true;
        isFlowActive = true;
        // With four waypoints (start, two midway, end), pointNo 0 gives the waypoint label plus 1
        // and targets index 1; pointNo 2 is not below 2, so the label reads as the end and targets
        // index 3.
        if (dynamicOrder.pointNo < wayPoints.size() - 2) {
            arriveJingBtn.setText(getResources().getString(R.string.arrive_way_point) + (dynamicOrder.pointNo + 1));
        } else {
            arriveJingBtn.setText(getResources().getString(R.string.arrive_end));
        }
        // The next point's contact replaces the customer name only when it is not blank.
        String contacts = wayPoints.get(dynamicOrder.pointNo + 1).contacts;
        if (StringUtils2.notBlank(contacts)) {
            cus_name.setText(contacts);
        } else {
            cus_name.setText(hyOrder.passengerName);
        }

        to_place.setText(wayPoints.get(dynamicOrder.pointNo + 1).address);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));
        baiduMap3.clear();
        drawOverlays();
    }

    /**
     * 已接单流程<br/>
     */
    @Override
    public void showArrived() {
        isWaitingStage = true;
        isFinishedStage = true;
        isFlowActive = true;
        beginGO.setVisibility(View.VISIBLE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        call_client.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        baiduMap3.clear();
        drawOverlays();
    }

    /**
     * 已接单，显示不计时布局<br/>
     */
    @Override
    public void showFinish() {
        isWaitingStage = true;
        isFinishedStage = true;
        isFlowActive = true;
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        baiduMap3.clear();
        drawOverlays();
    }


    /**
     * 预约接单<br/>
     */
    @OnClick(R.id.to_appointment)
    public void toAppoint() {
        presenter.markArrived();
    }

    /**
     * 拨打乘客或途经点联系人电话
     */
    @OnClick(R.id.call_client)
    public void callClient() {
        // Starts as an empty WayPoint, so if no branch below finds a number, the notBlank check at
        // the end skips the call.
        WayPoint point = new WayPoint();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        switch (dynamicOrder.subStatus) {
            case 1:
            case 2:
            case 0:
            case -1:
            case 7:
                point.phone = hyOrder.passengerPhone;
                break;
            // While travelling, the contact is the point being driven to, sequence pointNo + 1.
            case 3:
                List<WayPoint> wayPoints = WayPoint.findByOrderId(orderId);
                for (WayPoint point1 : wayPoints) {
                    if (point1.sequence == dynamicOrder.pointNo + 1) {
                        point = point1;
                    }
                }
                break;
            // During a midway wait, the contact is the point already reached, sequence pointNo.
            case 5:
                List<WayPoint> wayPoints1 = WayPoint.findByOrderId(orderId);
                for (WayPoint point1 : wayPoints1) {
                    if (point1.sequence == dynamicOrder.pointNo) {
                        point = point1;
                    }
                }
                break;
        }
        if (StringUtils2.notBlank(point.phone)) {
            AppUtil.call(this, point.phone);
        }
    }

    /***
     * 等待流程
     **/
    @Override
    public void showWaitView() {
        // Reread so the title and button reflect the pointNo and subStatus just stored by the
        // presenter.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        isWaitingStage = false;
        isFinishedStage = true;
        isFlowActive = true;

        // Sub-status 2 is waiting at the pickup. Other values are midway waits, which switch to
        // landscape; openTaximeter2 switches back to portrait.
        if (dynamicOrder.subStatus == 2) {
            title.setText(getString(R.string.wait_user));
        } else {
            title.setText(getString(R.string.midway_wait));
            handleOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The settle label appears only when the last waypoint has been reached; startDrive later
        // compares against this exact text.
        if (dynamicOrder.pointNo == wayPoints.size() - 1) {
            wait_layout_btn.setText(getResources().getString(R.string.jiesuan));
        } else {
            wait_layout_btn.setText(getResources().getString(R.string.click_go));
        }
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        baiduMap3.clear();
        drawOverlays();
    }

    /**
     * 到达途经点或终点
     */
    @OnClick(R.id.go_wait)
    public void arriveJing() {
        // When the next point is the end (pointNo equals size minus 2), arrival is recorded
        // locally. For midway points, reportPayment gets the next waypoint's id instead.
        if (dynamicOrder.pointNo == (wayPoints.size() - 2)) {
            arriveNextPoint();
            // This must run after arriveNextPoint, which sets the button to the go text; reversing
            // the order would leave the settle label missing.
            wait_layout_btn.setText(getResources().getString(R.string.jiesuan));
        } else {
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            WayPoint point = wayPoints.get(dynamicOrder.pointNo + 1);
            presenter.reportPayment(point.id);
        }
    }

    /**
     * 中途等待
     */
    @OnClick(R.id.go_settle)
    public void milldeWait() {
        // Passes true to the presenter, which moves from travel into a midway wait.
        presenter.endTravelStartWait(true);
    }

    /**
     * 出发
     */
    @OnClick(R.id.start_go)
    public void startGo() {
        presenter.startService();
    }

    /***
     * 开始等待
     */
    @OnClick(R.id.start_wait)
    public void startWait() {
        presenter.tryStartWait();
    }

    @OnClick(R.id.jiedan)
    public void jiedan() {
        presenter.depart();
    }

    @OnClick(R.id.refuse)
    public void refuse() {
        // The dialog's input text is read only when the positive button is pressed and is passed
        // to closeOrder; tapping outside just cancels.
        final RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(this);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
                presenter.closeOrder(builder.getInputText());
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 结算或继续出发
     */
    @OnClick(R.id.wait_layout_btn)
    public void startDrive() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // The button's text decides the action. The settle string compared here must match the one
        // set in showWaitView and arriveJing.
        if (wait_layout_btn.getText().toString().equals(getResources().getString(R.string.jiesuan))) {
            buildSettleDialog(presenter).show();
        } else if (dynamicOrder.subStatus == 2) {
            // Status 2 is the pickup wait, which starts service; any other wait resumes travel.
            presenter.startService();
        } else {
            presenter.endWaitStartTravel(true);
        }
    }

    /**
     * 长按显示修改里程与费用布局
     */
    @OnLongClick(R.id.to_place)
    public boolean toCheating() {
        // Opens only for orders without a fixed price and when the stored setting allows price
        // changes; the long press is consumed either way.
        if (!hyOrder.fixPrice && SettingInfo.findOne().justPrice) {
            // The edit shows changedMileage divided by 1000, the same factor sureChange multiplies
            // by when storing it.
            mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));
            feeEdit.setText(String.valueOf(dynamicOrder.changedFee));
            cheatingLayout.setVisibility(View.VISIBLE);
            initChangeLayout();
        }
        return true;
    }

    /**
     * 更新订单费用
     */
    @Override
    public void refreshTravelTimer() {
        // The calculator is constructed before the order is reread and the instance is not kept;
        // the views then show the reread totals.
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        go_wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        go_service_money.setText(String.valueOf(dynamicOrder.shouldCash));
        go_run_mileage.setText(AppUtil.formatOneDecimal(dynamicOrder.mileage / 1000));
        // While the change layout is open, the current values are shown minus the manual changes,
        // e.g. 15000 with 5000 changed displays 10.0.
        if (cheatingLayout.getVisibility() == View.VISIBLE) {
            currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000));
            currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
        }
    }

    /**
     * 更新等待费用
     */
    @Override
    public void refreshTimer() {
        // Same pattern as refreshTravelTimer but only for the wait time and wait fee.
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        wait_money.setText(String.valueOf(dynamicOrder.waitFee));
    }

    /**
     * 初始化修改里程与费用布局
     */
    public void initChangeLayout() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // Without this flag, each long press would stack another pair of watchers on the same
        // fields.
        if (!changeWatchersAdded) {
        changeWatchersAdded = true;
        mileageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting text inside afterTextChanged calls this watcher again with the new text,
                // which then passes the same checks.
                if (StringUtils2.notBlank(s.toString())) {
                    int inputInt = Integer.parseInt(s.toString());
                    // Strips leading zeros, so "05" becomes "5".
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        mileageEdit.setText(String.valueOf(inputInt));
                    }
                    // Mileage input is clamped to the range 0 to 1000.
                    if (inputInt > 1000) {
                        mileageEdit.setText(String.valueOf(1000));
                    }
                    if (inputInt < 0) {
                        mileageEdit.setText(String.valueOf(0));
                    }
                    // Moves the cursor to the end; a failed move is ignored.
                    try {
                        mileageEdit.setSelection(s.toString().length());
                    } catch (Exception ignore) {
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
                if (StringUtils2.notBlank(s.toString())) {
                    int inputInt = Integer.parseInt(s.toString());
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        feeEdit.setText(String.valueOf(inputInt));
                    }
                    // Fee input is clamped to the range 0 to 10000, ten times the mileage limit.
                    if (inputInt > 10000) {
                        feeEdit.setText(String.valueOf(10000));
                    }
                    if (inputInt < 0) {
                        feeEdit.setText(String.valueOf(0));
                    }
                    try {
                        feeEdit.setSelection(s.toString().length());
                    } catch (IndexOutOfBoundsException ignore) {
                    }
                }

            }
        });
        }
        // Shown even when the watchers already exist, so reopening the layout refreshes the
        // current values.
        currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000));
        currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
    }

    @OnClick(R.id.mileage_sub)
    public void mileageSub() {
        // The watcher clamps the result, so pressing minus at 0 gives -1, which is reset to 0.
        int value = presenter.parseInput(mileageEdit);
        mileageEdit.setText(String.valueOf(value - 1));
    }

    @OnClick(R.id.mileage_add)
    public void mileageAdd() {
        int value = presenter.parseInput(mileageEdit);
        mileageEdit.setText(String.valueOf(value + 1));
    }

    @OnClick(R.id.fee_sub)
    public void feeSub() {
        int value = presenter.parseInput(feeEdit);
        // The fee steps by 10, so 10000 plus 10 gives 10010, which the watcher clamps back to
        // 10000.
        feeEdit.setText(String.valueOf(value - 10));
    }

    @OnClick(R.id.fee_add)
    public void feeAdd() {
        int value = presenter.parseInput(feeEdit);
        feeEdit.setText(String.valueOf(value + 10));
    }

    /**
     * 修改里程,隐藏顶部布局
     */
    @OnClick(R.id.mileage_top)
    public void mileageTop() {
        // mileageTop and feeTop are restored by updateOrderView and refreshDistance, which the
        // presenter calls after these requests.
        mileageTop.setVisibility(View.GONE);
        presenter.postUpdate();
    }

    /**
     * 修改费用，隐藏顶部布局
     */
    @OnClick(R.id.fee_top)
    public void feeTop() {
        feeTop.setVisibility(View.GONE);
        presenter.postRefresh();
    }


    @OnClick(R.id.sure_change)
    public void sureChange() {
        // The checks use the current totals plus the raw inputs; a negative sum shows a toast and
        // nothing is stored.
        int mileage = presenter.parseInput(mileageEdit);
        int fee = presenter.parseInput(feeEdit);
        if (dynamicOrder.mileage + mileage < 0) {
            ToastUtils.show(getString(R.string.mileage_too_small));
        } else if (dynamicOrder.shouldCash + fee < 0) {
            ToastUtils.show(getString(R.string.fee_too_small));
        } else {
            // The previous change is removed before the new one is added, so repeated confirms do
            // not stack: mileage 12000 with 2000 changed and input 5 becomes 10000, then 5000,
            // then 15000; fee 80 with 10 changed and input -5 becomes 70, then 65.
            dynamicOrder.mileage = dynamicOrder.mileage - dynamicOrder.changedMileage;
            dynamicOrder.changedMileage = mileage * 1000;
            dynamicOrder.mileage = dynamicOrder.mileage + dynamicOrder.changedMileage;
            dynamicOrder.shouldCash = dynamicOrder.shouldCash - dynamicOrder.changedFee;
            dynamicOrder.changedFee = fee;
            dynamicOrder.shouldCash = dynamicOrder.shouldCash + dynamicOrder.changedFee;
            // All three persisted fields are written before the timer restarts and rereads the
            // order.
            dynamicOrder.updateChangedMileageAndFee();
            dynamicOrder.updateFee();
            dynamicOrder.updateMileage();
            cheatingLayout.setVisibility(View.GONE);
            mileageTop.setVisibility(View.VISIBLE);
            feeTop.setVisibility(View.VISIBLE);
            // The travel timer restarts after the values are stored, so the next refresh shows
            // them.
            presenter.startTravelTimer();
        }
    }

    @OnClick(R.id.cancel_change)
    public void cancelChange() {
        // Discards the edits; the stored values are untouched, and the top views hidden by their
        // click handlers reappear.
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.expand_btn)
    public void beginXiaLa() {
        setExpanded(true);
    }

    @OnClick(R.id.collapse_btn)
    public void collapse() {
        setExpanded(false);
    }

    /**
     * 展开或收起底部布局
     */
    public void setExpanded(boolean expanded) {
        // On collapse, the arrow swap waits until the animation reaches fraction 0, so the icons
        // change only once the panel has closed.
        if (!expanded) {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                    if (expansionFraction == 0.0F) {
                        xiaLaImv.setVisibility(View.VISIBLE);
                        shouqiImv.setVisibility(View.GONE);
                    }
                }
            });
            ViewAnimationUtils.rotateView(shouqiImv, 180, 0);
            expandableLayout.collapse();
        } else {
            // On expand, the icons swap at once.
            xiaLaImv.setVisibility(View.GONE);
            shouqiImv.setVisibility(View.VISIBLE);
            ViewAnimationUtils.rotateView(shouqiImv, 0, 180);
            // The collapse listener is replaced with a no-op, since a leftover listener would swap
            // the icons while the panel is expanding.
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                }
            });
            expandableLayout.expand();
        }
    }

    /**
     * 导航
     */
    @OnClick(R.id.navigation)
    public void navigation() {
        WayPoint point = null;
        // Statuses 1, 0 and -1 navigate to the pickup, and 3, 7 and 2 navigate to the order's end
        // when one is set. Otherwise, including status 5, point stays null and the invalid place
        // toast shows.
        switch (dynamicOrder.subStatus) {
            case 1:
            case 0:
            case -1:
                point = new WayPoint();
                point.address = hyOrder.fromPlace;
                point.lat = hyOrder.startLat;
                point.lng = hyOrder.startLng;
                break;
            case 3:
            case 7:
            case 2:
                // A missing end coordinate leaves point null, which falls through to the invalid
                // place toast.
                if (hyOrder.endLat == 0 || hyOrder.endLng == 0) {
                    break;
                }
                point = new WayPoint();
                point.address = hyOrder.toPlace;
                point.lat = hyOrder.endLat;
                point.lng = hyOrder.endLng;
                break;
        }
        if (point != null) {
            NavigationLauncher.launch(point, this);
        } else {
            ToastUtils.show(getString(R.string.invalid_place));
        }
    }

    @Override
    public void refreshDistance() {
        // Views may be touched only on the UI thread, so the update is posted there; it restores
        // feeTop and collapses the panel.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feeTop.setVisibility(View.VISIBLE);
                setExpanded(false);
            }
        });
    }

    @Override
    public void updateOrderView() {
        // Mirrors refreshDistance for mileageTop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mileageTop.setVisibility(View.VISIBLE);
                setExpanded(false);
            }
        });
    }

    /**
     * 到达下一个点，记录点序号
     */
    @Override
    public void arriveNextPoint() {
        // The wait starts before pointNo advances, and the increment is capped at the last index,
        // so pointNo never passes the end of wayPoints.
        presenter.endTravelStartWait(true);
        if (dynamicOrder.pointNo < wayPoints.size() - 1) {
            dynamicOrder.pointNo++;
        }
        // Persisted even when the cap left pointNo unchanged.
        dynamicOrder.updatePointNo();
        wait_layout_btn.setText(getString(R.string.click_go));
    }

    @Override
    public void refreshEndAddress() {
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    /**
     * Called when the driver finishes sliding the control shown in showPickup.
     */
    @Override
    public void onSlideComplete() {
        presenter.finishService();
    }

    public void onProgress(int progress) {
    }

    public void onReset() {
    }

    @Override
    public void onDestroy() {
        // presenter is null when onCreate returned early for a missing order.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationUpdate(BDLocation location) {
        super.onLocationUpdate(location);
        // Updates the location layer with the new position; the order views are refreshed below
        // even when the map is missing.
        if (baiduMap3 != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .direction(location.getDirection()).build();
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap3.setMyLocationData(locationData);
            baiduMap3.setMyLocationConfigeration(configuration);
            // The camera follows the driver only while travelling (3) or in a midway wait (5).
            if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 5) {
                baiduMap3.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
        // The travel figures are refreshed on every location update, not only on timer ticks.
        refreshTravelTimer();
    }

    /**
     * Chooses the route for the stored status: 2 and 7 plan none, 1 routes to the start, 3 and 5
     * route the rest of the trip, and 0 and -1 route through every point.
     */
    private void planRouteByStatus() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        switch (dynamicOrder.subStatus) {
            case 0:
                planRouteAllWayPoints();
                break;
            case 1:
                planRouteToStart();
                break;
            case 2:
                break;
            case 3:
                planRouteRemaining();
                break;
            case 5:
                planRouteRemaining();
                break;
            case -1:
                planRouteAllWayPoints();
                break;
        }
    }

    /**
     * Drives from the driver's last known position to the order start; nothing is planned until a
     * location exists.
     */
    private void planRouteToStart() {
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng startLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
            planOption.from(PlanNode.withLocation(startLatLng));
            planOption.to(PlanNode.withLocation(new LatLng(hyOrder.startLat, hyOrder.startLng)));
            planDrivingRoute(planOption, baiduMap3);
        }
    }

    /**
     * Routes from the current position through the waypoints not yet reached to the end. Without
     * an end point it routes to the start instead.
     */
    private void planRouteRemaining() {
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (bdLocation != null) {
            LatLng startLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
            planOption.from(PlanNode.withLocation(startLatLng));

            if (hyOrder.endLat != 0 && hyOrder.endLng != 0) {
                List<PlanNode> planNodes = new ArrayList<>();
                for (int i = 0; i < wayPoints.size(); i++) {
                    // Only points after pointNo are included, and the last is excluded because it
                    // is the destination: with five waypoints and pointNo 1, indices 2 and 3
                    // become pass-by nodes.
                    if (i > dynamicOrder.pointNo) {
                        if (i == (wayPoints.size() - 1)) {
                            continue;
                        }
                        LogUtil2.debug("tag", i + "-------");
                        WayPoint wayPoint = wayPoints.get(i);
                        planNodes.add(PlanNode.withLocation(new LatLng(wayPoint.lat, wayPoint.lng)));
                    }
                }
                planOption.to(PlanNode.withLocation(new LatLng(hyOrder.endLat, hyOrder.endLng)));
                planOption.passBy(planNodes);
            } else {
                planOption.to(PlanNode.withLocation(new LatLng(hyOrder.startLat, hyOrder.startLng)));
            }
            planDrivingRoute(planOption, baiduMap3);
        }
    }

    /**
     * Like planRouteRemaining, but every waypoint except the last is a pass-by node, including
     * index 0, so the route goes through the start.
     */
    private void planRouteAllWayPoints() {
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (bdLocation != null) {
            LatLng startLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
            planOption.from(PlanNode.withLocation(startLatLng));
            if (hyOrder.endLat != 0 && hyOrder.endLng != 0) {
                List<PlanNode> planNodes = new ArrayList<>();
                for (int i = 0; i < wayPoints.size(); i++) {
                    // The last waypoint is skipped because the order's end coordinates are set as
                    // the destination below.
                    if (i == (wayPoints.size() - 1)) {
                        continue;
                    }

                    WayPoint wayPoint = wayPoints.get(i);
                    planNodes.add(PlanNode.withLocation(new LatLng(wayPoint.lat, wayPoint.lng)));
                }
                planOption.to(PlanNode.withLocation(new LatLng(hyOrder.endLat, hyOrder.endLng)));
                planOption.passBy(planNodes);
            } else {
                planOption.to(PlanNode.withLocation(new LatLng(hyOrder.startLat, hyOrder.startLng)));
            }
            planDrivingRoute(planOption, baiduMap3);
        }
    }
}
