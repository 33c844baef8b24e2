/*
 * Drives the screen for one order from acceptance through pickup, the trip, waiting and the
 * finished state, showing the order details and a Baidu map with markers and a driving route.
 * Startup runs onCreate, then init, then initViews and initMap, and the map controller must exist
 * before onResume and the status handlers use it. onResume reads the stored sub-status and picks a
 * view state; OrderTimerPresenter then calls back through the OrderView methods to switch layouts,
 * restart timers and refresh figures. The order, the inherited dynamicOrder and the three marker
 * flags are shared state: each view-state method sets the flags and then redraws the markers and
 * route from them. The fee and mileage adjustment panel edits dynamicOrder directly and saves it
 * before restarting the travel timer.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.zc;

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
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import app.adapter.OrderPagerAdapter;
import app.config.AppManager;
import app.driver.ui.ActionMenu;
import app.driver.ui.RemarkDialog;
import app.order3.OrderContract;
import app.order3.OrderServiceImpl;
import app.order3.OrderTimerPresenter;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.OrderFeeCalculator;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.ViewAnimationUtils;
import app.util.VoiceFileLoader;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import navigation.NavigationLauncher;

public class ZCFlowActivity extends OrderBaseActivity implements OrderContract.OrderView, SlideView.SlideListener, BaiduMap.OnMarkerClickListener {
    /**
     * Request code passed by changeEnd to startActivityForResult; onActivityResult acts only on
     * results that carry this code.
     */
    public static final int REQUEST_LOCATE = 1;
    @BindView(R.id.appoint_time)
    public TextView appoint_time;
    @BindView(R.id.begin_type)
    public TextView begin_type;
    @BindView(R.id.from_place)
    public TextView from_place;
    @BindView(R.id.to_place)
    public TextView to_place;
    @BindView(R.id.flight_no_txt)
    public TextView flight_txt;
    @BindView(R.id.flight_no)
    public TextView flight_no;
    @BindView(R.id.f_container)
    public LinearLayout f_container;
    @BindView(R.id.order_remark)
    public TextView order_remark;
    @BindView(R.id.order_number)
    public TextView order_number;
    @BindView(R.id.order_name)
    public TextView orderName;
    @BindView(R.id.order_company)
    public TextView order_company;
    @BindView(R.id.call_client)
    public ImageView call_client;
    @BindView(R.id.begin_title)
    public TextView title;
    @BindView(R.id.to_appointment)
    public Button beginGO;
    @BindView(R.id.jiedan_layout)
    public LinearLayout jiedanLayout;
    @BindView(R.id.go_run_time)
    public TextView go_run_time;

    @BindView(R.id.go_run_mileage)
    public TextView go_run_mileage;
    @BindView(R.id.go_service_money)
    public TextView go_service_money;
    @BindView(R.id.go_wait_time)
    public TextView go_wait_time;
    @BindView(R.id.go_layout)
    public RelativeLayout timeberLayout;
    @BindView(R.id.settle_layout)
    public RelativeLayout settleLayout;
    @BindView(R.id.slider)
    public SlideView slideView;
    @BindView(R.id.begin_map)
    public MapView map;
    /**
     * Map controller taken from the bound MapView in initMap. It stays null until initViews runs,
     * which is why onLocationUpdate checks it before use.
     */
    public BaiduMap baiduMap4;
    @BindView(R.id.modify)
    public Button changeEnd;
    @BindView(R.id.not_time_layout)
    public LinearLayout notTimeLayout;
    @BindView(R.id.b_location)
    public ImageView endIcon;
    @BindView(R.id.expandable_layout_0)
    public ExpandableLayout expandableLayout;
    @BindView(R.id.collapse_btn)
    public ImageView shouqiImv;
    @BindView(R.id.expand_btn)
    public ImageView xiaLaImv;
    @BindView(R.id.begin_menu)
    public ImageView menu;
    @BindView(R.id.play_voice)
    public Button playVoice;
    @BindView(R.id.wait_time)
    public TextView wait_time;
    @BindView(R.id.wait_money)
    public TextView wait_money;
    @BindView(R.id.wait_layout_btn)
    public Button wait_layout_btn;
    @BindView(R.id.mileage_top)
    public View mileageTop;
    @BindView(R.id.fee_top)
    public View feeTop;
    @BindView(R.id.current_mileage)
    public TextView currentMileage;
    @BindView(R.id.current_fee)
    public TextView currentFee;
    @BindView(R.id.mileage_edit)
    public EditText mileageEdit;
    @BindView(R.id.fee_edit)
    public EditText feeEdit;
    @BindView(R.id.cheating_layout)
    public LinearLayout cheatingLayout;

    /**
     * Loaded from the store in init and reloaded in refreshEndAddress and onActivityResult, so it
     * reflects the latest saved end point.
     */
    public ZCOrder order;
    /**
     * This flag and the next two are passed together to OrderPagerAdapter.drawOrderMarkers. Each
     * view-state method sets all three before it redraws, so the markers match the current stage.
     */
    public boolean headingToPickup;
    public boolean arrived;
    public boolean routeVisible;
    /**
     * Set the first time setupCheatingEdit runs, so that repeated long presses do not attach a
     * second pair of text watchers to the same fields.
     */
    private boolean cheatingEditBound;
    /**
     * Created in init. onPause stops its timers, onResume restarts them by status, and onDestroy
     * releases it.
     */
    public OrderTimerPresenter presenter;

    /**
     * Replaced on each tap of the play button and kept so that onStop can stop playback. It stays
     * null until the voice has been played once.
     */
    public VoiceFileLoader voicePlayer;

    /**
     * Rebuilt on every tap of the menu icon before it is shown.
     */
    public ActionMenu menuPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order-existence check comes before setContentView, so on failure the screen closes
        // with a toast and no views are bound.
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        setContentView(R.layout.activity_new_flow);
        // Binding has to happen before init, because initViews and initMap read the bound fields.
        ButterKnife.bind(this);
        setStatusBarTransparent();
        init();
    }

    private void init() {
        // The order is loaded first because initViews reads its fields when it fills in the
        // details.
        order = ZCOrder.findByID(orderId);
        presenter = new OrderTimerPresenter(this, orderId);
        // The presenter gets a service implementation and this activity as its view, and it
        // reports back through the OrderView callbacks.
        presenter.attach(new OrderServiceImpl(this), this);
        initViews();
    }

    private void initMap() {
        // Marker clicks go to onMarkerClick, and the driver's own location layer is switched on so
        // that onLocationUpdate can feed it.
        baiduMap4 = map.getMap();
        baiduMap4.setOnMarkerClickListener(this);
        baiduMap4.setBuildingsEnabled(true);
        baiduMap4.setMyLocationEnabled(true);
    }

    private void applyDigitalFont() {
        // The digital font is loaded from assets on each call and applied to the six timer and fee
        // readouts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ds_digbig.ttf");
        go_run_time.setTypeface(typeface);
        go_wait_time.setTypeface(typeface);
        go_service_money.setTypeface(typeface);
        go_run_mileage.setTypeface(typeface);
        wait_time.setTypeface(typeface);
        wait_money.setTypeface(typeface);
    }

    private void refreshOrderStatus() {
        // Reloads the dynamic order and chooses a route by sub-status. 0 and -1 route via the
        // start point, 1 routes to the start, and 3 and 5 route to the end. Any other status draws
        // no route.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        switch (dynamicOrder.subStatus) {
            case 0:
                drawRouteViaStart();
                break;
            case 1:
                drawRouteToStart();
                break;
            case 3:
            case 5:
                drawRouteToEnd();
                break;
            case -1:
                drawRouteViaStart();
                break;
        }
    }

    private void drawRouteToEnd() {
        // Works only when the app has a last known location. With no fix, nothing is drawn.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng from = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(from));
            // A latitude or longitude of exactly zero counts as no end point set, so no route is
            // requested in that case.
            if (order.endLat != 0 && order.endLng != 0) {
                option.to(PlanNode.withLocation(new LatLng(order.endLat, order.endLng)));
                List<PlanNode> pathways = new ArrayList<>();
                pathways.add(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
                planDrivingRoute(option, baiduMap4);
            }
        }
    }

    private void drawRouteViaStart() {
        // With an end point the route runs from the current position to the end and passes the
        // start point. Without one it goes straight to the start point.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng from = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(from));
            if (order.endLat != 0 && order.endLng != 0) {
                List<PlanNode> pathways = new ArrayList<>();
                pathways.add(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
                option.to(PlanNode.withLocation(new LatLng(order.endLat, order.endLng)));
                option.passBy(pathways);
                planDrivingRoute(option, baiduMap4);
            } else {
                option.to(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
                planDrivingRoute(option, baiduMap4);
            }
        }
    }

    /**
     * 画前往起点的路线
     */
    private void drawRouteToStart() {
        // Unlike the other two route methods, this one does not check the coordinates, so it
        // always targets the start point when a location fix exists.
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (bdLocation != null) {
            LatLng from = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(from));
            option.to(PlanNode.withLocation(new LatLng(order.startLat, order.startLng)));
            planDrivingRoute(option, baiduMap4);
        }
    }

    @Override
    public void refreshTimer() {
        // A fee calculator is created for this order, and then the dynamic order is read again.
        // The wait time and wait fee shown are the stored values after that reload.
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        wait_money.setText(String.valueOf(dynamicOrder.waitFee));
    }

    /**
     * This is posted to the UI thread so the view can be driven from any thread; updateOrderView
     * does the same.
     */
    @Override
    public void refreshDistance() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the fee prompt strip and collapses the details panel. Tapping the strip
                // hides it again and asks the presenter to schedule the delay warning.
                feeTop.setVisibility(View.VISIBLE);
                setExpanded(false);
            }
        });
    }

    @Override
    public void showPickup() {
        // Heading to pickup, not yet arrived. Only the slide control is shown, and completing the
        // slide calls onSlideComplete.
        headingToPickup = true;
        arrived = false;
        routeVisible = true;
        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        // The map is cleared before the markers are redrawn so that earlier markers and routes do
        // not pile up.
        baiduMap4.clear();
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
        drawRouteToStart();
    }

    @Override
    public void showFinish() {
        // Uses the same flag values as showArrived, but only the not-time layout is visible and no
        // route is drawn.
        headingToPickup = true;
        arrived = true;
        routeVisible = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        baiduMap4.clear();
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
    }

    @Override
    public void showArrived() {
        // Arrived state. The to-appointment button, whose tap calls markArrived, and the call
        // button are shown, and the route runs via the start point.
        headingToPickup = true;
        arrived = true;
        routeVisible = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        call_client.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));
        baiduMap4.clear();
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
        drawRouteViaStart();
    }

    public void setupCheatingEdit() {
        // The reload comes before the watchers are set up, because the current figures below are
        // derived from the fresh record.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (!cheatingEditBound) {
        cheatingEditBound = true;
        mileageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is ignored. Otherwise the value is parsed, a leading zero is stripped
                // ("05" becomes "5"), and the value is clamped to the range 0 to 1000. Each
                // setText fires this watcher again with text that already passes.
                if (StringUtils2.notBlank(s.toString())) {
                    int m = Integer.parseInt(s.toString());
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        mileageEdit.setText(String.valueOf(m));
                    }
                    if (m > 1000) {
                        mileageEdit.setText(String.valueOf(1000));
                    }
                    if (m < 0) {
                        mileageEdit.setText(String.valueOf(0));
                    }
                    try {
                        // The cursor is moved to the length of s. The catch covers an index past
                        // the text now in the field after one of the setText calls above, and it
                        // only logs.
                        mileageEdit.setSelection(s.toString().length());
                    } catch (Exception e) {
                        //意外出现
                        LogUtil2.debug("exception", e.toString());
                    }
                }
            }
        });
        // Same rules as the mileage watcher, but the upper bound is 10000. Only an index error is
        // caught here, and it is not logged.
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
                    int m = Integer.parseInt(s.toString());
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        feeEdit.setText(String.valueOf(m));
                    }
                    if (m > 10000) {
                        feeEdit.setText(String.valueOf(10000));
                    }
                    if (m < 0) {
                        feeEdit.setText(String.valueOf(0));
                    }
                    try {
                        feeEdit.setSelection(s.toString().length());
                    } catch (IndexOutOfBoundsException e) {
                        //意外出现
                    }
                }
            }
        });
        }

        // Shows the totals with the stored adjustments taken out. For example, a mileage of 10500
        // m with changedMileage 0 gives 10.5, and shouldCash 80 with changedFee 10 gives 70.
        currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
        currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
    }

    @Override
    public void onLocationUpdate(BDLocation bdLocation) {
        // The base handler runs first. The map part only runs once initMap has set baiduMap4.
        super.onLocationUpdate(bdLocation);
        if (baiduMap4 != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .direction(bdLocation.getDirection()).build();
            // The driver's position is drawn with the car marker icon in NORMAL mode, so the map
            // itself is not moved by this configuration.
            MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                    BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            baiduMap4.setMyLocationData(locData);
            baiduMap4.setMyLocationConfigeration(config);
            // Only during the trip or a midway wait (3 and 5) does the map re-center on each new
            // fix. In other states the driver can pan freely.
            switch (dynamicOrder.subStatus) {
                case 3:
                case 5:
                    baiduMap4.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
                    break;
            }
        }
        // The trip readouts are refreshed on every location update, whether or not the map is
        // ready.
        refreshTravelTimer();
    }

    @Override
    public void refreshEndAddress() {
        // The order is reloaded so that the new destination text and coordinates are used for the
        // markers and for the route chosen by refreshOrderStatus.
        order = ZCOrder.findByID(orderId);
        to_place.setText(order.toPlace);
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
        refreshOrderStatus();
    }

    public void setExpanded(boolean expanded) {
        // Collapsing swaps the arrow icons only when the fraction reaches 0, so the expand arrow
        // appears after the animation ends rather than at its start.
        if (!expanded) {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                    if (expansionFraction == 0) {
                        xiaLaImv.setVisibility(View.VISIBLE);
                        shouqiImv.setVisibility(View.GONE);
                    }
                }
            });
            // The collapse icon turns from 180 back to 0 degrees; expanding turns it from 0 to
            // 180.
            ViewAnimationUtils.rotateView(shouqiImv, 180, 0);
            expandableLayout.collapse();
        } else {
            xiaLaImv.setVisibility(View.GONE);
            shouqiImv.setVisibility(View.VISIBLE);
            ViewAnimationUtils.rotateView(shouqiImv, 0, 180);
            // An empty listener replaces the collapse listener, so that a stale one cannot swap
            // the icons while the panel is expanding.
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                }
            });
            expandableLayout.expand();
        }
    }

    @Override
    public void onSlideComplete() {
        // Finishing the slide hands off to the presenter. If that request fails, onFetchFailed
        // resets the slider so it can be used again.
        presenter.cancelOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume. Once the map has loaded, the markers and the status route
        // are drawn from the current fields.
        baiduMap4.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                OrderPagerAdapter.drawOrderMarkers(ZCFlowActivity.this, order, map, headingToPickup, arrived, routeVisible);
                refreshOrderStatus();
            }
        });
        // Fresh status from the store, because the presenter may have changed it while the screen
        // was paused.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // This is expanded first so that status handlers such as refreshDistance can collapse it
        // afterwards.
        setExpanded(true);
        // Statuses 2 and 5 both resume waiting and 3 resumes running; showWaitView tells 2 apart
        // from 5 by title. Statuses not listed leave the screen as it is.
        switch (dynamicOrder.subStatus) {
            case 0:
                showArrived();
                break;
            case 1:
                showPickup();
                break;
            case 2:
                presenter.resumeWaitTimer();
                break;
            case 3:
                presenter.startTravelTimer();
                break;
            case 5:
                presenter.resumeWaitTimer();
                break;
            // Order not yet accepted: the change-end and call buttons are hidden, the route goes
            // via the start point, and all three flags are set to true before the markers are
            // drawn.
            case -1://未接单
                changeEnd.setVisibility(View.GONE);
                call_client.setVisibility(View.GONE);
                drawRouteViaStart();
                title.setText(getString(R.string.wei_jie_dan));
                headingToPickup = true;
                arrived = true;
                routeVisible = true;
                OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
                break;
            case 7:
                showFinish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // presenter is null when onCreate finished early for a missing order, because init never
        // ran in that case.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timers stop while the screen is not visible. onResume restarts the right one for the
        // stored status.
        presenter.stopTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only when the voice was played at least once in this session.
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
    }

    public void initViews() {
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appoint_time.setText(AppUtil.DateFormatter.formatDate(order.getTime(), "yyyy-MM-dd HH:mm"));
        from_place.setText(order.fromPlace);
        to_place.setText(order.toPlace);
        // A nonzero voiceId shows the play button. Each tap creates a new loader whose start and
        // stop callbacks switch the button label.
        if (order.voiceId != 0) {
            playVoice.setVisibility(View.VISIBLE);
            playVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    voicePlayer = new VoiceFileLoader(order.voiceHttpPath, order.orderId, ZCFlowActivity.this, new VoiceFileLoader.PlaybackCallback() {
                        @Override
                        public void onStart() {
                            playVoice.setText("暂停播放");
                        }

                        @Override
                        public void onStop() {
                            playVoice.setText("播放语音");
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }
            });
        } else {
            playVoice.setVisibility(View.GONE);
        }

        appoint_time.setText(AppUtil.DateFormatter.formatDate(order.getTime(), "yyyy-MM-dd HH:mm"));
        from_place.setText(order.fromPlace);
        to_place.setText(order.toPlace);
        // bookStatus 1 selects the reservation labels; any other value selects the plain ones. A
        // service type not listed here leaves the label unchanged.
        if (order.bookStatus == 1) {
            if (order.serviceType.equals("tangzu")) {
                begin_type.setText(R.string.yuyue_use_car);
            } else if (order.serviceType.equals("rizu")) {
                begin_type.setText(getString(R.string.yuyue_rizu));
            } else if (order.serviceType.equals("banrizu")) {
                begin_type.setText(getString(R.string.yuyue_banrizu));
            } else if (order.serviceType.equals("jieji")) {
                begin_type.setText(getString(R.string.yuyue_jieji));
            } else if (order.serviceType.equals("songji")) {
                begin_type.setText(getString(R.string.yuyue_songji));
            } else if (order.serviceType.equals("jiezhan")) {
                begin_type.setText(getString(R.string.yuyue_jiezhan));
            } else if (order.serviceType.equals("songzhan")) {
                begin_type.setText(getString(R.string.yuyue_songzhan));
            }
        } else {
            if (order.serviceType.equals("tangzu")) {
                begin_type.setText(getString(R.string.tangzu));
            } else if (order.serviceType.equals("rizu")) {
                begin_type.setText(getString(R.string.rizu));
            } else if (order.serviceType.equals("banrizu")) {
                begin_type.setText(getString(R.string.banrizu));
            } else if (order.serviceType.equals("jieji")) {
                begin_type.setText(getString(R.string.jieji));
            } else if (order.serviceType.equals("songji")) {
                begin_type.setText(getString(R.string.songji));
            } else if (order.serviceType.equals("jiezhan")) {
                begin_type.setText(getString(R.string.jiezhan));
            } else if (order.serviceType.equals("songzhan")) {
                begin_type.setText(getString(R.string.songzhan));
            }
        }
        // When both are present, the flight number takes precedence over the train number. When
        // neither is present, the row is hidden.
        if (StringUtils2.notBlank(order.flightNo) || StringUtils2.notBlank(order.trainNo)) {
            f_container.setVisibility(View.VISIBLE);
            if (StringUtils2.notBlank(order.flightNo)) {
                flight_txt.setText(getString(R.string.flight_no_txt));
                flight_no.setText(order.flightNo);
            } else {
                flight_txt.setText(getString(R.string.train_no_txt));
                flight_no.setText(order.trainNo);
            }
        } else {
            f_container.setVisibility(View.GONE);
        }

        order_remark.setText(order.memo);
        order_company.setText(order.companyAbbreviation);
        order_number.setText(order.orderNumber);
        orderName.setText(order.passengerName);
        // INVISIBLE rather than GONE keeps the row's space in the layout when there is no
        // destination.
        if (StringUtils2.isBlank(order.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        slideView.setSlideListener(this);
        map.showZoomControls(false);
        applyDigitalFont();
        // The map is set up here, after the views are bound and before onResume uses baiduMap4.
        initMap();
        if (StringUtils2.isBlank(order.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        // The popup is recreated with the "zhuanche" argument on each tap and anchored to the
        // tapped view.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup = createActionButton("zhuanche");
                menuPopup.show(v);
            }
        });

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns false, reporting the click as not handled by this listener.
        return false;
    }

    @Override
    public void onFetchFailed() {
        // Returns the slider to its start so that the driver can slide again after a failed
        // request.
        slideView.reset();
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    @OnClick(R.id.expand_btn)
    public void beginXiaLa() {
        setExpanded(true);
    }

    @OnClick(R.id.call_client)
    public void callClient() {
        // Dials the passenger phone number stored on the order.
        AppUtil.call(this, order.passengerPhone);
    }

    @OnClick(R.id.modify)
    public void changeEnd() {
        // The hint asks the user to choose an end point. The picked place comes back in
        // onActivityResult under REQUEST_LOCATE.
        Intent intent = new Intent(ZCFlowActivity.this, ManuallyLocateActivity.class);
        intent.putExtra("hint", this.getResources().getString(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_LOCATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result is OK and carries the matching request code. Missing
        // coordinates default to 0.0, which the route and navigation code treat as unset.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATE) {
            double lat = data.getDoubleExtra("lat", 0.0);
            double lng = data.getDoubleExtra("lng", 0.0);
            String business = data.getStringExtra("business");
            String detail = data.getStringExtra("detail");
            // The business name is preferred, and the detail text is used when the business name
            // is blank.
            String address = StringUtils2.notBlank(business) ? business : detail;
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
            // The order is reloaded before the presenter stores the new end place along with its
            // coordinates.
            order = ZCOrder.findByID(orderId);
            presenter.setEndPlace(address, lat, lng);
        }
    }

    @OnClick(R.id.collapse_btn)
    public void collapse() {
        setExpanded(false);
    }

    @OnLongClick(R.id.to_cheating)
    public boolean toCheating() {
        // Returning false when isMakePrice is 1 leaves the long press unconsumed. Otherwise the
        // press is consumed even if the panel stays hidden.
        if (order.isMakePrice == 1) return false;
        // The panel opens only for orders without a fixed price, and only when the setting's
        // justPrice is on.
        if (!order.fixPrice && SettingInfo.findOne().justPrice) {
            // The stored adjustment is in meters, and integer division turns it into whole
            // kilometres, so 2500 shows as 2.
            mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));
            feeEdit.setText(String.valueOf(dynamicOrder.changedFee));
            cheatingLayout.setVisibility(View.VISIBLE);
            setupCheatingEdit();
        }
        return true;
    }


    @Override
    public void openTaximeter2() {
        // Trip state. headingToPickup becomes false, the timer layout is shown, and the route runs
        // from the current position to the end point.
        handleOrientation(1);
        headingToPickup = false;
        arrived = true;
        routeVisible = true;
        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));
        baiduMap4.clear();
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
        drawRouteToEnd();
    }

    /**
     * In statuses 3, 7 and 2 the waypoint is the order's end point, when one is set; in 1, 0 and -1
     * it is the start point. Otherwise a toast shows instead.
     */
    @OnClick(R.id.navigation)
    public void navigation() {
        WayPoint from = null;
        switch (dynamicOrder.subStatus) {
            case 3:
            case 7:
            case 2:
                // When either end coordinate is zero, from stays null and the toast below is
                // shown.
                if (order.endLat == 0 || order.endLng == 0) {
                    break;
                }
                from = new WayPoint();
                from.address = order.toPlace;
                from.lat = order.endLat;
                from.lng = order.endLng;
                break;
            case 1:
            case 0:
            case -1://未接单
                from = new WayPoint();
                from.address = order.fromPlace;
                from.lat = order.startLat;
                from.lng = order.startLng;
                break;
        }
        if (from != null) {
            NavigationLauncher.launch(from, this);
        } else {
            ToastUtils.show(getString(R.string.invalid_place));
        }
    }

    @OnClick(R.id.fee_top)
    public void feeTop() {
        // Hides the fee prompt strip and asks the presenter to schedule the delay warning.
        feeTop.setVisibility(View.GONE);
        presenter.scheduleDelayWarning();
    }

    @OnClick(R.id.refuse_btn)
    public void refuse() {
        // The positive button dismisses the dialog and sends the typed text to updateDestination.
        // Touching outside the dialog closes it without sending anything.
        RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(this);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.updateDestination(builder.getInputText());
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick(R.id.go_wait)
    public void go_wait() {
        // Ends the travel leg and starts a wait through the presenter, passing true.
        presenter.endTravelStartWait(true);
    }

    @OnClick(R.id.jiedan_btn)
    public void jiedan() {
        // Confirms the order through the presenter, which then reports the new state back through
        // the view callbacks.
        presenter.confirmOrder();
    }

    @Override
    public void showWaitView() {
        // Reloaded so that the title check below sees the latest status: 2 shows the wait-for-user
        // title, anything else shows the midway-wait title and calls handleOrientation(0).
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        headingToPickup = false;
        arrived = true;
        routeVisible = true;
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
        // The layout with wait_layout_btn is shown, and that button's tap in startDrive either
        // starts the service or resumes travel.
        settleLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        baiduMap4.clear();
        OrderPagerAdapter.drawOrderMarkers(this, order, map, headingToPickup, arrived, routeVisible);
        drawRouteToEnd();
    }

    @Override
    public void refreshTravelTimer() {
        // A fee calculator is created and the record is read again. Mileage is stored in meters,
        // so 12345 is shown as 12.345 formatted to one decimal.
        new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        go_wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        go_service_money.setText(String.valueOf(dynamicOrder.shouldCash));
        go_run_mileage.setText(AppUtil.formatOneDecimal(dynamicOrder.mileage / 1000.0));
        // While the adjustment panel is open, its current figures are kept in step with each
        // refresh, using the same rule as in setupCheatingEdit.
        if (cheatingLayout.getVisibility() == View.VISIBLE) {
            currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
            currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
        }
    }

    @OnClick(R.id.to_appointment)
    public void toAppoint() {
        // Marks arrival at the pickup through the presenter.
        presenter.markArrived();
    }

    /**
     * In status 2 this starts the trip via startService; otherwise it ends the midway wait.
     */
    @OnClick(R.id.wait_layout_btn)
    public void startDrive() {
        // The status is reread here because it may have changed since the field was last loaded.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (dynamicOrder.subStatus == 2) {
            presenter.startService();
        } else {
            presenter.endWaitStartTravel(true);
        }
    }

    @OnClick(R.id.start_click_go)
    public void startGo() {
        // Starts the service directly, without the status check that startDrive makes.
        presenter.startService();
    }

    @OnClick(R.id.start_click_wait)
    public void startWait() {
        // Leaves it to the presenter to check the current state before starting a wait.
        presenter.checkAndStartWaiting();
    }

    @Override
    public void updateOrderView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the mileage prompt strip and collapses the details panel. Tapping the
                // strip hides it and schedules the delay tick.
                mileageTop.setVisibility(View.VISIBLE);
                setExpanded(false);
            }
        });
    }

    @OnClick(R.id.mileage_top)
    public void mileageTop() {
        mileageTop.setVisibility(View.GONE);
        presenter.scheduleDelayTick();
    }

    @OnClick(R.id.mileage_add)
    public void mileageAdd() {
        // The value is raised by one, and the watcher then applies its 0 to 1000 limits, so 1000
        // plus 1 is clamped back to 1000.
        int mileage = presenter.parseEditTextInt(mileageEdit);
        mileageEdit.setText(String.valueOf(mileage + 1));
    }

    @OnClick(R.id.mileage_sub)
    public void mileageSub() {
        int mileage = presenter.parseEditTextInt(mileageEdit);
        // A result below zero is put back to 0 by the watcher.
        mileageEdit.setText(String.valueOf(mileage - 1));
    }

    @OnClick(R.id.fee_add)
    public void feeAdd() {
        int fee = presenter.parseEditTextInt(feeEdit);
        // The fee steps by 10, and the watcher caps the result at 10000.
        feeEdit.setText(String.valueOf(fee + 10));
    }

    @OnClick(R.id.fee_sub)
    public void feeSub() {
        int fee = presenter.parseEditTextInt(feeEdit);
        // For example, a fee of 5 minus 10 gives -5, which the watcher resets to 0.
        feeEdit.setText(String.valueOf(fee - 10));
    }

    @OnClick(R.id.cancel_change)
    public void cancelChange() {
        // Closes the panel without saving anything. The entered values are dropped, the stored
        // adjustments stay as they were, and both prompt strips come back.
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.sure_change)
    public void sureChange() {
        // Both entries are read before checking. If either check fails, a toast is shown and
        // nothing is changed or saved.
        int mileage = presenter.parseEditTextInt(mileageEdit);
        int fee = presenter.parseEditTextInt(feeEdit);
        if (dynamicOrder.mileage + mileage < 0) {
            ToastUtils.show(getString(R.string.mileage_too_small));
            return;
        }
        if (dynamicOrder.shouldCash + fee < 0) {
            ToastUtils.show(getString(R.string.fee_too_small));
            return;
        }
        // The order of these three steps matters: the previous adjustment is taken out first, then
        // the new one is stored in meters and added, so repeated edits replace rather than stack.
        // Example: mileage 12000 with changedMileage 2000 and an entry of 5 gives 10000, then
        // 5000, then 15000. The fee adjustment is replaced the same way.
        dynamicOrder.mileage = dynamicOrder.mileage - dynamicOrder.changedMileage;
        dynamicOrder.changedMileage = mileage * 1000;
        dynamicOrder.mileage = dynamicOrder.mileage + dynamicOrder.changedMileage;
        dynamicOrder.shouldCash = dynamicOrder.shouldCash - dynamicOrder.changedFee + fee;
        dynamicOrder.changedFee = fee;
        // The adjustments, the fee and the mileage are each written back to the store before the
        // panel closes.
        dynamicOrder.updateChangedMileageAndFee();
        dynamicOrder.updateFee();
        dynamicOrder.updateMileage();
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
        // The travel timer is restarted so that the readouts pick up the adjusted totals.
        presenter.startTravelTimer();
    }

    @OnClick(R.id.go_settle)
    public void settle() {
        // Builds the settlement dialog around the presenter and shows it.
        buildSettleDialog(presenter).show();
    }
}
