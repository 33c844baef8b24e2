/*
 * Runs the driver's screen for a single chauffeur order, from the not-yet-accepted state through
 * pickup, waiting and driving to settlement. onCreate loads the DJOrder and binds a
 * DaijiaOrderPresenter, onResume reads the stored DynamicOrder and picks a stage view from its
 * subStatus, and the presenter later calls the OrderListener methods (showPickup, showArrived,
 * showFinish, showWaitView, openTaximeter2) to switch stages. Each stage view toggles the same
 * group of layouts, sets the pickupPhase, routeToEnd and showRoute flags, clears the map, redraws
 * markers and usually plans a driving route. A self-rescheduling handler message checks the fee
 * every three seconds and reports it through the presenter, using the "shouldCash" preferences to
 * remember the last report.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.dj;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.wnplatform.model.datastruct.WLocData;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.TuiGuangQuerActivtyBean;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.SlideView;

import app.adapter.NaviTypeAdapter;
import app.adapter.OrderPagerAdapter;
import app.api.ApiClient;
import app.config.AppManager;
import app.camera.DisplayUtils;
import navigation.NavigationLauncher;
import app.driver.order.DaijiaOrderPresenter;
import app.driver.order.OrderApi;
import app.driver.order.OrderApiImpl;
import app.driver.order.TuiGuangFragment;
import app.driver.ui.ActionMenu;
import app.driver.ui.ProgressHud;
import app.driver.ui.RemarkDialog;
import app.util.AppUtil;
import app.util.LogUtil2;
import app.util.NaviLauncher;
import app.util.OrderFeeCalculator;
import app.util.SpeechManager;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.util.ViewAnimationUtils;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Receives the presenter's stage callbacks, the slide control's completion, map marker clicks and
 * the promotion fragment's saved code; orderId, orderType, dynamicOrder, orderExists and
 * loadingDialog are inherited from OrderBaseActivity.
 */
public class DJFlowActivity extends OrderBaseActivity implements
        OrderApi.OrderListener, SlideView.SlideListener, BaiduMap.OnMarkerClickListener, TuiGuangFragment.OnCodeSavedListener {

    /**
     * Request code for ManuallyLocateActivity when the driver picks a new destination;
     * onActivityResult matches it only together with RESULT_OK.
     */
    public static final int REQUEST_LOCATE_END = 1;

    /**
     * Slide control that only showPickup makes visible; a completed slide reaches onSlideComplete,
     * which calls the presenter's cancelArrival.
     */
    @BindView(R.id.slider)
    public SlideView slideView;
    @BindView(R.id.begin_menu)
    public ImageView menu;
    //乘客电话
    @BindView(R.id.call_client)
    public ImageView call_client;
    /**
     * Opens the destination picker; every stage view shows it, and only the status -1 branch of
     * onResume hides it.
     */
    @BindView(R.id.modify)
    public Button changeEnd;

    @BindView(R.id.begin_map)
    public MapView map;

    /**
     * Visible only after showArrived; its click calls the presenter's markArrived.
     */
    @BindView(R.id.to_appointment)
    public Button beginGO;

    /**
     * Wait-stage panel, made visible only by showWaitView and hidden by every other stage view.
     */
    @BindView(R.id.settle_layout)
    public RelativeLayout settleLayout;
    //中途等待时间
    @BindView(R.id.wait_time)
    public TextView wait_time;
    //中途等待费用
    @BindView(R.id.wait_money)
    public TextView wait_money;
    //中途等待布局
    @BindView(R.id.wait_layout_btn)
    public Button wait_layout_btn;

    //行驶时间
    @BindView(R.id.go_run_time)
    public TextView go_run_time;
    //等待时间
    @BindView(R.id.go_wait_time)
    public TextView go_wait_time;
    //行驶里程
    @BindView(R.id.go_run_mileage)
    public TextView go_run_mileage;
    //服务费
    @BindView(R.id.go_service_money)
    public TextView go_service_money;
    //开始走的布局
    @BindView(R.id.start_click_go)
    public Button start_click_go;

    @BindView(R.id.order_name)
    public TextView orderName;

    @BindView(R.id.order_remark)
    public TextView order_remark;

    @BindView(R.id.order_source)
    public TextView order_source;

    @BindView(R.id.order_manager_phone_show)
    public TextView order_manager_phone_show;

    /**
     * Row that holds the manager phone; initViews hides the whole row when the order has no
     * managerPhone.
     */
    @BindView(R.id.linearLayout_05)
    public LinearLayout linearLayout_05;

    @BindView(R.id.order_company)
    public TextView order_company;
    @BindView(R.id.order_number)
    public TextView order_number;
    //预约时间
    @BindView(R.id.appoint_time)
    public TextView appoint_time;
    //车牌号
    @BindView(R.id.carNM_text)
    public TextView carNM_text;
    //始发地
    @BindView(R.id.from_place)
    public TextView from_place;
    //目的地
    @BindView(R.id.to_place)
    public TextView to_place;
    //始发类型
    @BindView(R.id.begin_type)
    public TextView begin_type;

    //服务时布局
    @BindView(R.id.go_layout)
    public RelativeLayout timeberLayout;
    /**
     * Layout that only showFinish makes visible; the other stage views hide it.
     */
    @BindView(R.id.not_time_layout)
    public LinearLayout notTimeLayout;
    //接单布局
    @BindView(R.id.jiedan_layout)
    public LinearLayout jiedanLayout;

    /**
     * Destination pin shown beside to_place; initViews and a picked destination keep its
     * visibility in step with to_place.
     */
    @BindView(R.id.b_location)
    public ImageView endIcon;

    //导航
    @BindView(R.id.navigation)
    public ImageView naviBtn;

    /**
     * Expand and collapse arrows over expandableLayout; toggleDetails decides which of the two is
     * visible.
     */
    @BindView(R.id.expand_btn)
    public ImageView xiaLaImv;
    @BindView(R.id.collapse_btn)
    public ImageView shouqiImv;
    @BindView(R.id.expandable_layout_0)
    public ExpandableLayout expandableLayout;

    // fee and mileage changing
    @BindView(R.id.fee_top)
    public View feeTop;
    @BindView(R.id.mileage_top)
    public View mileageTop;

    //作弊提示
    @BindView(R.id.cheating_layout)
    public LinearLayout cheatingLayout;
    /**
     * Readouts in the edit panel that leave out the driver's own adjustment: mileage in kilometres
     * with one decimal, fee as a plain number.
     */
    @BindView(R.id.current_mileage)
    public TextView currentMileage;
    @BindView(R.id.current_fee)
    public TextView currentFee;
    /**
     * Driver's fee adjustment in whole units; once setupCheatingEditors has bound its watcher,
     * entries are clamped to 0..10000.
     */
    @BindView(R.id.fee_edit)
    public EditText feeEdit;
    /**
     * Driver's mileage adjustment in whole kilometres; its watcher clamps entries to 0..1000, and
     * sureChange multiplies the value by 1000 before storing it in metres.
     */
    @BindView(R.id.mileage_edit)
    public EditText mileageEdit;

    @BindView(R.id.zhijian_logo)
    public ImageView zhijian_logo;


    // 代驾页面的标题
    @BindView(R.id.begin_title)
    public TextView title;

    /**
     * Rebuilt on every tap of the menu icon, so it always reflects the current state when shown.
     */
    public ActionMenu actionMenu;

    /**
     * Logged-in driver taken from DriverApp in init; supplies employToken for order calls and
     * companyId for promotion queries.
     */
    public DriverInfo driverInfo;

    public BaiduMap mBaiduMap;
    /**
     * Order details loaded by orderId in init and reloaded in refreshEndAddress after the
     * destination changes.
     */
    public DJOrder djOrder;
    /**
     * Created in init and bound to an OrderApiImpl; onPause, onStop, onRestart and onDestroy all
     * call into it, so they depend on init having run.
     */
    public DaijiaOrderPresenter orderPresenter;

    /**
     * These three flags go to OrderPagerAdapter.drawOrderMarkers on each redraw so the map shows
     * the markers for the current stage; every stage view sets all three before drawing.
     */
    public boolean pickupPhase; // 接乘客阶段
    public boolean routeToEnd;
    public boolean showRoute;

    @BindView(R.id.coupon_text)
    public TextView couponText; //活动优惠描述
    /**
     * Labels for the navigation popup; positions 0, 1 and 2 select walking, cycling and driving in
     * showNavigationMenu's click switch.
     */
    public String[] navModes = {"步行", "骑行", "驾车"};
    /**
     * Navigation target set by navigation(): the pickup point for statuses -1, 0 and 1, the
     * destination for 2, 3, 5 and 7; for any other status it keeps its earlier value, null at
     * first.
     */
    public WayPoint navPoint = null;
    @BindView(R.id.show_code_layout)
    public RelativeLayout show_code_layout;
    @BindView(R.id.show_code_tx)
    public TextView show_code_tx;
    @BindView(R.id.tuiguang_btn)
    public ImageView tuiguang;
    /**
     * A new fragment is created on each tap of the promotion button; onCodeSaved removes it again.
     */
    public TuiGuangFragment tuiGuangFragment;
    /**
     * Code returned by the promotion fragment; together with savedCodeData it decides in handler2
     * message 1 whether the promotion button shows.
     */
    public String promoCode;
    /**
     * Both values are read once in init from the "saveCodeData" preferences, under the keys
     * codeData and code.
     */
    public String savedCodeData;
    public String savedCode;

    /**
     * The "shouldCash" preferences: key shouldCash holds the last reported fee and key startTime
     * the time of the last report; init seeds the fee, onCreate seeds the time, and onDestroy
     * clears both.
     */
    public SharedPreferences prefs;

    public String cachedText = "";

    /**
     * Counts failed promotion queries across calls; a failure triggers a retry only while the
     * count is still below 2.
     */
    public int retryCount;
    /**
     * Rule text from the last query that found a running promotion; passed to the TuiGuangFragment
     * constructor.
     */
    public String rule;

    /**
     * Cancelled and cleared in onDestroy; when it runs out it hides the loading dialog and opens
     * the navigation menu.
     */
    public WaitCountdownTimer countDownTimer;
    /**
     * Keeps the text watchers from being added again, since setupCheatingEditors runs on every
     * long press that opens the edit panel.
     */
    private boolean cheatingEditorsBound;

    /**
     * Caches the BaiduMap from the MapView; it runs inside initViews during onCreate, before
     * onResume and before any stage view calls mBaiduMap.clear().
     */
    private void initMap() {
        mBaiduMap = map.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setBuildingsEnabled(true);
        //显示定位图层
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * Loads the digital-style font from assets on each call and applies it to the six time,
     * mileage and money readouts of the driving and wait panels.
     */
    private void applyDigitalFont() {
        Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/ds_digbig.ttf");
        go_run_time.setTypeface(digitalFont);
        go_wait_time.setTypeface(digitalFont);
        go_service_money.setTypeface(digitalFont);
        go_run_mileage.setTypeface(digitalFont);
        wait_time.setTypeface(digitalFont);
        wait_money.setTypeface(digitalFont);
    }

    /**
     * Turns the navigation button a quarter turn over 300 ms about its centre; when opening, the
     * close icon is set as the turn starts, and when closing the navigation icon is restored only
     * when the turn ends.
     */
    private void animateNaviButton(final boolean expanded) {
        RotateAnimation ra = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(300);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (expanded) {
                    naviBtn.setImageResource(R.mipmap.icon_djflow_close);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!expanded) {
                    naviBtn.setImageResource(R.mipmap.icon_djflow_navi);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        naviBtn.setAnimation(ra);
        naviBtn.startAnimation(ra);
    }

    /**
     * Asks the promotion API whether an activity runs for the given source and company; the
     * request runs on the io scheduler and its result arrives on the main thread. A response with
     * code 0 and running 1 posts message 1 to handler2 and stores the rule; other responses change
     * nothing. An error retries the same query.
     */
    private void queryPromotion(final String sourceName, final long companyId) {
        ApiClient.getInstance().promoApi.queryActivity(sourceName, companyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TuiGuangQuerActivtyBean>() {
                    @Override
                    public void onNext(TuiGuangQuerActivtyBean tuiGuangQuerActivtyBean) {
                        if (tuiGuangQuerActivtyBean.getCode() == 0 && tuiGuangQuerActivtyBean.getData().getRunning() == 1) {
                            // The message is sent from a new thread, but handler2 still handles it
                            // on the main thread because the handler was created with the activity
                            // on that thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler2.sendMessage(msg);
                                }
                            }).start();
                            setRule(tuiGuangQuerActivtyBean.getData().getRule());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The count is checked before it is incremented: failures arriving with
                        // counts 0 and 1 retry, and the one arriving with count 2 does not, so one
                        // query call leads to at most three requests.
                        if (retryCount < 2) {
                            retryPromotionQuery(sourceName, companyId);
                        }
                        retryCount++;
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void refuseOrder(String reason) {
        app.util.ApiClient.createService(ApiService.class).djRefuse(orderId, driverInfo.employToken, reason)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if (response.code() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                    }
                });
    }


    /**
     * Replaces whatever the tuiguang_fragment container holds and records the change on the back
     * stack, so the back key also removes the promotion fragment.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tuiguang_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void checkAndRequestPermissions() {
        // Marshmallow+ 权限检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            String[] PERMISSIONS = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.WRITE_SETTINGS,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
            };
            for (String p : PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(p);
                }
            }

            // 权限都已获取
            if (permissions.isEmpty()) {
                return;
            }
            // 请求权限方法
            requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
        }
    }

    /**
     * Re-reads the order status and plans the matching route: 0 and -1 go through the pickup to
     * the destination, 1 ends at the pickup, 3 and 5 run from the current position to the
     * destination. Other statuses, such as 2 and 7, leave the map without a route.
     */
    private void refreshRoute() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        switch (dynamicOrder.subStatus) {
            case 0:
                drawRouteToPickupThenEnd();
                break;
            case 1:
                drawRouteToPickup();
                break;
            case 3:
                drawRouteToEnd();
                break;
            case 5:
                drawRouteToEnd();
                break;
            case -1:
                drawRouteToPickupThenEnd();
                break;
        }
    }

    /**
     * Plans from the driver's last known position to the destination; it draws nothing while there
     * is no location yet, or when the destination latitude or longitude is 0.
     */
    private void drawRouteToEnd() {
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(currentLatLng));

            if (djOrder.endLat != 0 && djOrder.endLng != 0) {
                option.to(PlanNode.withLocation(new LatLng(djOrder.endLat, djOrder.endLng)));
                List<PlanNode> list = new ArrayList<>();
                list.add(PlanNode.withLocation(new LatLng(djOrder.startLat, djOrder.startLng)));
                planDrivingRoute(option, mBaiduMap);
            }
        }
    }

    /**
     * 规划从当前位置到接乘客位置，再到目的地的路径
     */
    private void drawRouteToPickupThenEnd() {
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(currentLatLng));

            // With a destination, the pickup point becomes a pass-by node so one route covers both
            // legs; with a 0 end coordinate the route ends at the pickup.
            if (djOrder.endLat != 0 && djOrder.endLng != 0) {
                List<PlanNode> list = new ArrayList<>();
                list.add(PlanNode.withLocation(new LatLng(djOrder.startLat, djOrder.startLng)));
                option.to(PlanNode.withLocation(new LatLng(djOrder.endLat, djOrder.endLng)));
                option.passBy(list); // 途径点
            } else {
                // 只规划到乘客位置的路径
                option.to(PlanNode.withLocation(new LatLng(djOrder.startLat, djOrder.startLng)));
            }


            planDrivingRoute(option, mBaiduMap);
        }
    }

    /**
     * 规划从当前位置到用户所在地的路径
     */
    private void drawRouteToPickup() {
        // Plans from the last known position straight to the order's start point, and does nothing
        // until a location is available.
        BDLocation location = DriverApp.getInstance().getBdLocation();
        if (location != null) {
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(PlanNode.withLocation(currentLatLng));
            option.to(PlanNode.withLocation(new LatLng(djOrder.startLat, djOrder.startLng)));
            planDrivingRoute(option, mBaiduMap);
        }
    }

    /**
     * Outside statuses 0 and 1 it launches driving navigation to navPoint at once; in those
     * statuses it opens a popup below the button offering walking, cycling or driving. navPoint
     * must already be set, which navigation() does before calling here.
     */
    private void showNavigationMenu() {
        if (dynamicOrder.subStatus != 0 && dynamicOrder.subStatus != 1) {
            NavigationLauncher.launch(navPoint, this);
        } else {
            RecyclerView nav = new RecyclerView(this);
            nav.setVerticalScrollBarEnabled(false);
            nav.setLayoutManager(new LinearLayoutManager(this));
            final NaviTypeAdapter adapter = new NaviTypeAdapter(Arrays.asList(navModes));
            nav.setAdapter(adapter);
            // The popup is as wide as the button and 36 dp × 4 tall; passing true makes it
            // focusable, so together with setOutsideTouchable a touch outside dismisses it.
            final PopupWindow popupWindow = new PopupWindow(nav, naviBtn.getWidth(), DisplayUtils.dpToPx(36f * 4), true);
            popupWindow.setBackgroundDrawable(AppUtil.getDrawable(R.drawable.corners_white_bg_10));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.pop_animation);
            popupWindow.showAsDropDown(naviBtn, 0, DisplayUtils.dpToPx(4f));
            // The button turns when the popup opens and turns back on any dismissal, whether from
            // a choice or from a touch outside.
            animateNaviButton(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    animateNaviButton(false);
                }
            });
            adapter.setOnItemClickListener((parent, view, position) -> {
                switch (position) {
                    case 0:
                        // Walking needs a current location; without one a failure toast shows and
                        // the popup is dismissed.
                        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
                        if (bdLocation == null) {
                            ToastUtils.show("启动失败，请重新进入");
                            break;
                        }
                        LatLng currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        LatLng targetLatLng = new LatLng(navPoint.lat, navPoint.lng);
                        double distance = DistanceUtil.getDistance(currentLatLng, targetLatLng);
                        System.out.println("zhangsan distance---> " + distance);
                        // Straight-line distance in metres decides: a target 250 m away starts
                        // walking navigation, while one 80 m away gets a toast and a spoken notice
                        // instead.
                        if (distance > 100) {
                            NaviLauncher.prepareWalkParams(navPoint);
                            NaviLauncher.startWalkNavi(DJFlowActivity.this); //启动步行导航
                        } else {
                            ToastUtils.show("目的地就在您附近");
                            SpeechManager.getInstance().speak("目的地就在您附近");
                        }

                        break;
                    case 1:
                        // Requests a fresh location and reads the app's coordinates first; if that
                        // throws, the toast shows and the return leaves the click handler before
                        // the popup is dismissed.
                        try {
                            DriverApp.getInstance().requestLocation();
                            WLocData start = new WLocData();
                            start.latitude = DriverApp.getInstance().getLatitude();
                            start.longitude = DriverApp.getInstance().getLongitude();
                        } catch (Exception e) {
                            ToastUtils.show("启动失败，请重新进入");
                            return;
                        }
                        NaviLauncher.prepareBikeParams(navPoint);
                        NaviLauncher.startBikeNavi(DJFlowActivity.this); //启动骑行导航
                        break;
                    case 2:
                        NavigationLauncher.launch(navPoint, this);
                        break;
                }
                // Dismissing here also fires the dismiss listener, which turns the navigation
                // button back.
                popupWindow.dismiss();
            });
        }
    }

    /**
     * Runs once from onCreate after the views are bound: loads the order, binds the presenter,
     * fills the views, reads the saved promotion values, starts location, checks for a pending
     * upload, loads the order list and seeds shouldCash. It assigns prefs, which onCreate uses
     * right afterwards.
     */
    private void init() {
        //获取传递过来的订单
        djOrder = DJOrder.findByID(orderId);
        orderPresenter = new DaijiaOrderPresenter(this, orderId);
        orderPresenter.bind(new OrderApiImpl(this), this);

        //获取司机个人信息
        driverInfo = DriverApp.getInstance().getDriverInfo();
        initViews();

        // Mode 0 is MODE_PRIVATE; a missing key yields the default passed here.
        SharedPreferences preferences = getSharedPreferences("saveCodeData", 0);
        savedCodeData = preferences.getString("codeData", "");
        savedCode = preferences.getString("code", "");

        orderPresenter.startLocation();

        checkUploadError();

        orderPresenter.loadOrderList(driverInfo.employToken);

        // Seeding shouldCash with the current fee means the fee loop reports only once the fee
        // later rises above it, or once five minutes pass.
        OrderFeeCalculator calculator = new OrderFeeCalculator(orderId, orderType);//服务费计算器
        //把预估价放在sp里面
        prefs = getSharedPreferences("shouldCash", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("shouldCash", (float) calculator.finalFee);
        editor.apply();

    }

    private void retryPromotionQuery(String sourceName, long companyId) {
        queryPromotion(sourceName, companyId);
    }

    /**
     * Main-thread handler for four message codes: 1 updates the promotion button from the current
     * codes, 2 and 3 show and hide the loading dialog, and 4 is the fee-report loop. Returning
     * false lets the Handler also run its own handleMessage, which this plain Handler leaves
     * empty.
     */
    public final Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // && binds tighter than ||, so this reads as "promoCode non-empty, or
                    // savedCodeData non-empty". Example: promoCode null, savedCodeData non-empty
                    // and savedCode empty hides the button; with a savedCode the code is shown
                    // instead; with both codes empty the button shows.
                    if (promoCode != null && !promoCode.equals("") || !savedCodeData.equals("")) {
                        if (savedCode != null && !savedCode.equals("")) {
                            show_code_layout.setVisibility(View.VISIBLE);
                            show_code_tx.setVisibility(View.VISIBLE);
                            show_code_tx.setText(savedCode);
                        } else {
                            tuiguang.setVisibility(View.GONE);
                        }
                    } else {
                        tuiguang.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    showLoading(false);
                    break;
                case 3:
                    hideLoading();
                    break;
                case 4:
                    // 每3秒检查一次：费用上涨或距上次上报超过5分钟时上报费用
                    OrderFeeCalculator calculator = new OrderFeeCalculator(orderId, orderType);//服务费计算器
                    SharedPreferences.Editor editor = prefs.edit();
                    if (dynamicOrder != null && (dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 4 || dynamicOrder.subStatus == 5 || dynamicOrder.subStatus == 7)) {
                        // Example: a stored 50.0 and a current fee of 52.0 stores 52.0, resets
                        // startTime and reports at once; with the fee unchanged at 50.0, the
                        // report waits until more than 300000 ms have passed since startTime.
                        if (prefs.getFloat("shouldCash", 0) < calculator.finalFee) {
                            editor.putFloat("shouldCash", (float) calculator.finalFee);
                            editor.putLong("startTime", System.currentTimeMillis());

                            editor.apply();
                            orderPresenter.reportDistance(calculator.finalFee);
                        } else {
                            if (System.currentTimeMillis() - prefs.getLong("startTime", 0) > 1000 * 60 * 5) {
                                editor.putLong("startTime", System.currentTimeMillis());
                                editor.apply();
                                orderPresenter.reportDistance(calculator.finalFee);
                            }
                        }
                    }
                    // Rescheduling sits outside the status check, so the loop keeps running in
                    // every status until onDestroy removes all of handler2's messages.
                    handler2.sendEmptyMessageDelayed(4, 1000 * 3);
                    break;
            }
            return false;
        }
    });

    /**
     * Any stored orderId other than the "-1" default makes the presenter retry its upload check;
     * the stored value is not compared with this screen's order.
     */
    private void checkUploadError() {
        SharedPreferences preferences = getSharedPreferences("noticeUploadedError", MODE_PRIVATE);
        String orderId = preferences.getString("orderId", "-1");
        if (!orderId.equals("-1")) {
            orderPresenter.retryUploadCheck();
        }
    }


    private void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * Opens ObleBexActivity with request code 101, passing the order id, isQC, plate number,
     * source and activity id; onActivityResult acts on its result codes 102, 104, 199 and 177.
     */
    private void openObleBex() {
        Intent intent = new Intent(DJFlowActivity.this, ObleBexActivity.class);
        intent.putExtra("orderId", String.valueOf(orderId));
        intent.putExtra("isQC", djOrder.isQC);
        intent.putExtra("plateNumber", djOrder.plateNumber);
        // activityName is sent as the source unless it is null, a single space or the text "null";
        // otherwise fromSource is sent.
        if (djOrder.activityName != null&& !djOrder.activityName.equals(" ")&& !djOrder.activityName.equals("null")) {
            intent.putExtra("fromSource", djOrder.activityName);
        } else {
            intent.putExtra("fromSource", djOrder.fromSource);
        }
        intent.putExtra("activityId", djOrder.activityId);
        intent.putExtra("from", "DJFlowActivity");
        startActivityForResult(intent, 101);
    }

    /**
     * 前往乘客位置：改变界面并规划路径
     */
    @Override
    public void showPickup() {
        // Pickup leg: markers are drawn without the destination leg, the slide control is the only
        // stage control shown, and the route runs from the current position to the start point.
        pickupPhase = true;
        routeToEnd = false;
        showRoute = true;

        changeEnd.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.go_place));
        slideView.setText(getString(R.string.huadongdaoda));
        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.VISIBLE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);

        mBaiduMap.clear();
        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
        drawRouteToPickup();
    }

    /**
     * Re-reads the stored order so the wait panel shows its latest waited time and wait fee as
     * stored, without unit conversion.
     */
    @Override
    public void refreshTimer() {
        OrderFeeCalculator calculator = new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        wait_time.setText(String.valueOf(dynamicOrder.waitedTime));

        //等待费
        wait_money.setText(String.valueOf(dynamicOrder.waitFee));
    }

    /**
     * View changes go through runOnUiThread so this callback works from any thread; it shows the
     * fee hint and collapses the details.
     */
    @Override
    public void refreshDistance() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feeTop.setVisibility(View.VISIBLE);
                toggleDetails(false);
            }
        });

    }

    /**
     * Accepted view for status 7: notTimeLayout is the only stage layout shown, a promotion query
     * runs, and markers are drawn for both legs. Unlike the other stage views it plans no route.
     */
    @Override
    public void showFinish() {
        pickupPhase = true;
        routeToEnd = true;
        showRoute = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.yi_jiedan));

        mBaiduMap.clear();

        // activityName is queried as the promotion source unless it is null, empty or the text
        // "null"; fromSource is used then.
        if (djOrder.activityName == null || djOrder.activityName.equals("") || djOrder.activityName.equals("null")) {
            queryPromotion(djOrder.fromSource, driverInfo.companyId);
        } else {
            queryPromotion(djOrder.activityName, driverInfo.companyId);

        }

        // For orders whose isQC equals either isQC string the start button reads ready_go, except
        // in status 5; every other order reads click_go.
        if (djOrder.isQC != null && (djOrder.isQC.equals(getString(R.string.isQC)) || djOrder.isQC.equals(getString(R.string.isQC_n)))
                && dynamicOrder.subStatus != 5) {
            start_click_go.setText(getString(R.string.ready_go));
        } else {
            start_click_go.setText(getString(R.string.click_go));
        }

        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);

    }

    @Override
    public void showArrived() {
        // Arrival view for status 0: the arrive button and the passenger call icon become visible,
        // and the route runs through the pickup to the destination.
        pickupPhase = true;
        routeToEnd = true;
        showRoute = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.VISIBLE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        call_client.setVisibility(View.VISIBLE);

        title.setText(getString(R.string.yi_jiedan));

        mBaiduMap.clear();
        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
        drawRouteToPickupThenEnd();
    }

    /**
     * 显示等待进度框
     *
     * @param cancelAble 是否可以取消
     */
    @Override
    public void showLoading(boolean cancelAble) {
        // Keeps the dialog in loadingDialog so hideLoading and handler2 message 3 can dismiss it;
        // each call replaces the stored reference with the new dialog.
        loadingDialog = ProgressHud.show(this, StringUtils2.getStringRes(R.string.wait), false, cancelAble, null);
    }

    /**
     * 监听修改里程和费用的输入框
     */
    public void setupCheatingEditors() {
        // Re-reads the order first so the readouts set at the end of this method use its latest
        // values, even when the watchers are already bound.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        if (!cheatingEditorsBound) {
        cheatingEditorsBound = true;
        // 要监听修改里程和费用的各个组件
        mileageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading zero is removed by writing back the parsed value, so "05" becomes "5";
                // setText runs this watcher again with the new text, which then needs no change.
                if (StringUtils2.notBlank(editable.toString())) {
                    int mileage = Integer.parseInt(editable.toString());
                    if (editable.toString().startsWith("0")&&(editable.toString().length() >1)) {
                        mileageEdit.setText(String.valueOf(mileage));
                    }
                    // Values outside 0..1000 are rewritten to the nearest limit, so 1500 becomes
                    // 1000.
                    if (mileage > 1000) {
                        mileageEdit.setText(String.valueOf(1000));
                    }
                    if (mileage < 0) {
                        mileageEdit.setText(String.valueOf(0));
                    }

                    // The cursor is moved to the end of the text; any failure here is only logged.
                    try {
                        mileageEdit.setSelection(editable.toString().length());
                    } catch (Exception e) {
                        LogUtil2.debug("exception", e.toString());
                    }
                }
            }
        });
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils2.notBlank(editable.toString())) {
                    // Same rules as the mileage watcher, with a 10000 upper limit; a failed cursor
                    // move is ignored silently.
                    int fee = Integer.parseInt(editable.toString());
                    if (editable.toString().startsWith("0")&&(editable.toString().length() >1)) {
                        feeEdit.setText(String.valueOf(fee));
                    }
                    if (fee > 10000) {
                        feeEdit.setText(String.valueOf(10000));
                    }
                    if (fee < 0) {
                        feeEdit.setText(String.valueOf(0));
                    }
                    try {
                        feeEdit.setSelection(editable.toString().length());
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            }
        });
        }
        // Mileage is stored in metres, so a stored 12500 with 2000 changed shows 10.5; the fee
        // readout subtracts changedFee from shouldCash the same way.
        currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
        currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));

    }

    /**
     * 位置更新
     */
    @Override
    public void onLocationUpdate(BDLocation location) {
        // The map's own-location marker follows the fix with its heading, using the car icon; this
        // is skipped while mBaiduMap is null, but the driving readouts refresh on every update.
        super.onLocationUpdate(location);

        if(mBaiduMap!=null){
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(location.getDirection())
                    .build();

            MyLocationConfiguration config = new MyLocationConfiguration
                    (MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon));
            this.mBaiduMap.setMyLocationData(locData);
            this.mBaiduMap.setMyLocationConfigeration(config);
        }

        refreshTravelTimer();
    }

    @Override
    public void refreshEndAddress() {
        // Reloads the order after a destination change, shows the new address, redraws markers
        // with the current flags and re-plans the route for the current status.
        djOrder = DJOrder.findByID(orderId);
        to_place.setText(djOrder.toPlace);
        mBaiduMap.clear();
        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
        // route will change
        refreshRoute();
    }

    /**
     * Collapsing swaps the arrows only when the animation reaches fraction 0, so the collapse
     * arrow stays visible until the panel is closed; expanding swaps them at once and installs an
     * empty listener, so a leftover collapse listener cannot swap them back mid-expansion.
     */
    public void toggleDetails(boolean show) {//body 的显示
        if (!show) {
            expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction) {
                    if (expansionFraction == 0) {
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
                public void onExpansionUpdate(float v) {
                }
            });
            expandableLayout.expand();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.expand_btn)
    public void beginXiaLa() {
        toggleDetails(true);
    }

    @OnClick(R.id.call_client)
    public void callClient() {
        AppUtil.call(this, djOrder.passengerPhone);
    }

    //拨打客服电话
    @OnClick(2131299147)
    public void callManagePhone() {
        AppUtil.call(this, djOrder.managerPhone);
    }

    @OnClick(R.id.cancel_change)
    public void cancelChange() {
        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.modify)
    public void changeEnd() {
        Intent intent = new Intent(this, ManuallyLocateActivity.class);
        intent.putExtra("hint", StringUtils2.getStringRes(R.string.please_choice_end));
        startActivityForResult(intent, REQUEST_LOCATE_END);
    }

    @OnClick(R.id.collapse_btn)
    public void collapse() {
        toggleDetails(false);
    }

    /**
     * Steps the fee entry by 10 each tap; the bound watcher then clamps the new text to 0..10000.
     */
    @OnClick(R.id.fee_add)
    public void feeAdd() {
        int editFee = orderPresenter.parseEditTextInt(feeEdit);
        feeEdit.setText(String.valueOf(editFee + 10));
    }

    @OnClick(R.id.fee_sub)
    public void feeSub() {
        int editFee = orderPresenter.parseEditTextInt(feeEdit);
        feeEdit.setText(String.valueOf(editFee - 10));
    }

    /**
     * Hides the fee hint and asks the presenter to schedule a delayed refresh.
     */
    @OnClick(R.id.fee_top)
    public void feeTop() {
        feeTop.setVisibility(View.GONE);
        orderPresenter.scheduleDelayedRefresh();
    }

    /**
     * Builds a fresh promotion fragment with the stored rule, the driver id and the order id; the
     * fragment reports back through onCodeSaved.
     */
    @OnClick(R.id.tuiguang_btn)
    public void goTuiGuang() {
        tuiGuangFragment = new TuiGuangFragment(rule, String.valueOf(driverInfo.id), String.valueOf(orderId));
        showFragment(tuiGuangFragment);
    }

    @OnClick(R.id.go_wait)
    public void go_wait() {
        orderPresenter.endTravelStartWait(true);
    }

    @Override
    public void refreshTravelTimer() {
        OrderFeeCalculator calculator = new OrderFeeCalculator(orderId, orderType);
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        go_run_time.setText(String.valueOf(dynamicOrder.travelTime));
        go_wait_time.setText(String.valueOf(dynamicOrder.waitedTime));
        go_service_money.setText(String.valueOf(calculator.finalFee));
        go_run_mileage.setText(AppUtil.formatOneDecimal(dynamicOrder.mileage / 1000.0));


        if (cheatingLayout.getVisibility() == View.VISIBLE) {
            currentMileage.setText(AppUtil.formatOneDecimal((dynamicOrder.mileage - dynamicOrder.changedMileage) / 1000.0));
            currentFee.setText(String.valueOf(dynamicOrder.shouldCash - dynamicOrder.changedFee));
        }

    }

    @OnClick(2131298369)
    public void jiedan() {
        orderPresenter.arriveAtPickup();
    }

    /**
     * Removes the promotion fragment, then shows the returned code in place of the promotion
     * button, or brings the button back when the code is null or empty.
     */
    @Override
    public void onCodeSaved(String code) {
        promoCode = code;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(tuiGuangFragment);
        transaction.commit();
        if (promoCode != null && !promoCode.equals("")) {
            show_code_layout.setVisibility(View.VISIBLE);
            tuiguang.setVisibility(View.GONE);
            show_code_tx.setText(code);
        } else {
            show_code_layout.setVisibility(View.GONE);
            tuiguang.setVisibility(View.VISIBLE);
            show_code_tx.setVisibility(View.GONE);
        }
    }

    /**
     * Steps the mileage entry by one kilometre; sureChange converts the entry to metres.
     */
    @OnClick(R.id.mileage_add)
    public void mileageAdd() {
        int editMileage = orderPresenter.parseEditTextInt(mileageEdit);
        mileageEdit.setText(String.valueOf(editMileage + 1));
    }

    @OnClick(R.id.mileage_sub)
    public void mileageSub() {
        int editMileage = orderPresenter.parseEditTextInt(mileageEdit);
        mileageEdit.setText(String.valueOf(editMileage - 1));
    }

    /**
     * Hides the mileage hint and asks the presenter to schedule a delayed check.
     */
    @OnClick(R.id.mileage_top)
    public void mileageTop() {
        mileageTop.setVisibility(View.GONE);
        orderPresenter.scheduleDelayedCheck();
    }

    /**
     * 执行中
     */
    @Override
    public void openTaximeter2() {
        // Driving view: handleOrientation(1) runs first, the driving panel is the only stage
        // layout shown, and the route runs from the current position to the destination.
        handleOrientation(1);
        pickupPhase = false;
        routeToEnd = true;
        showRoute = true;

        changeEnd.setVisibility(View.VISIBLE);
        beginGO.setVisibility(View.GONE);
        settleLayout.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);
        title.setText(getString(R.string.zhi_xing_zhong));

        if (djOrder.discount != 0) {
            couponText.setVisibility(View.VISIBLE);
            // A non-zero discount shows the coupon note; couponType 1, 2 and 3 choose cash, rate
            // and mileage wording, and any other type shows the note without setting new text.
            if (djOrder.couponType == 1) {
                couponText.setText("此订单有" + djOrder.discount + "元现金抵扣券");

            } else if (djOrder.couponType == 2) {
                couponText.setText("此订单有" + djOrder.discount + "折折扣券");
            } else if (djOrder.couponType == 3) {
                couponText.setText("此订单有" + djOrder.discount + "公里里程抵扣券");
            }

        }

        mBaiduMap.clear();
        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
        drawRouteToEnd();
    }

    @OnClick(R.id.navigation)
    public void navigation() {
        // An empty destination field blocks navigation with a toast; otherwise the target is
        // chosen from the freshly read status.
        if (to_place.getText() == null || to_place.getText().equals("")) {
            ToastUtils.show("请输入目的地", 1);
        } else {
            dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
            if (dynamicOrder.subStatus == 1 || dynamicOrder.subStatus == 0 || dynamicOrder.subStatus == -1) {
                navPoint = new WayPoint();
                navPoint.address = djOrder.fromPlace;
                navPoint.lat = djOrder.startLat;
                navPoint.lng = djOrder.startLng;
            } else if (dynamicOrder.subStatus == 3 || dynamicOrder.subStatus == 7 || dynamicOrder.subStatus == 2 || dynamicOrder.subStatus == 5) {
                navPoint = new WayPoint();
                navPoint.address = djOrder.toPlace;
                navPoint.lat = djOrder.endLat;
                navPoint.lng = djOrder.endLng;
            }

            // navPoint keeps any earlier target for statuses outside both groups, so the
            // invalid-place toast shows only while no target has ever been set.
            if (navPoint != null) {
                showNavigationMenu();
            } else {
                ToastUtils.show(getString(R.string.invalid_place));
            }
        }

    }

    /**
     * Handles two requests. A destination picked with RESULT_OK is passed with its coordinates to
     * the presenter. From the check screen (101), result codes 102, 104 and 199 all begin service
     * and reload the order list, and 177 closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCATE_END) {
                double locateLat = data.getDoubleExtra("lat", 0);
                double locateLng = data.getDoubleExtra("lng", 0);
                String business = data.getStringExtra("business");
                String detail = data.getStringExtra("detail");

                // business is preferred as the address; detail is used when business is blank.
                String address = StringUtils2.notBlank(business) ? business : detail;
                to_place.setVisibility(View.VISIBLE);
                endIcon.setVisibility(View.VISIBLE);
                orderPresenter.onLocationPicked(address, locateLat, locateLng);
            }
        } else if (requestCode == 101 && resultCode == 104) {
            orderPresenter.beginService();
            orderPresenter.loadOrderList(driverInfo.employToken);

        }else if(requestCode == 101 && resultCode == 102){
            orderPresenter.beginService();
            orderPresenter.loadOrderList(driverInfo.employToken);

        }else if(requestCode == 101 && resultCode == 199){
            orderPresenter.beginService();
            orderPresenter.loadOrderList(driverInfo.employToken);

        }else if(requestCode == 101 && resultCode == 177){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the order no longer exists, every order screen is closed along with this one, and
        // onDestroy then returns early.
        super.onCreate(savedInstanceState);
        if (!orderExists) {
            ToastUtils.show(getString(R.string.not_exist_order));
            AppManager.getInstance().finishOrderActivities();
            finish();
            return;
        }
        // Order matters here: views are bound before init fills them, and init assigns prefs
        // before startTime is written; the fee loop's first check comes three seconds later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_new_flow);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        init();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("startTime", System.currentTimeMillis());
        editor.apply();

        handler2.sendEmptyMessageDelayed(4, 1000 * 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A missing order finishes in onCreate before the presenter exists.
        if (!orderExists) {
            return;
        }
        // Stops the presenter's handler work, cancels the wait countdown, clears the shouldCash
        // preferences and removes all pending handler2 messages, which ends the fee loop.
        orderPresenter.clearHandlerCallbacks();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }

        if(handler2 != null){
            handler2.removeCallbacksAndMessages(null);
        }

    }


    @Override
    public void onPause() {
        // Timers stop while the screen is paused; onResume restarts the wait timer for statuses 2
        // and 5 and the travel timer for status 3.
        super.onPause();
        orderPresenter.stopTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once the map finishes loading, markers and the status route are drawn again, so routes
        // planned before the map was ready are not lost.
        mBaiduMap.setOnMapLoadedCallback(() -> {
            OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
            refreshRoute();
        });
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        // A missing order record closes the screen with a toast before any stage view runs.
        if (dynamicOrder == null) {
            ToastUtils.show("订单已取消");
            finish();
            return;
        }

        // The details panel starts expanded on every resume; statuses 2, 3 and 5 only query
        // promotions and restart a timer here, without changing layouts.
        toggleDetails(true);
        if (dynamicOrder.subStatus == 0) {
            showArrived();
        } else if (dynamicOrder.subStatus == 1) {
            showPickup();
        } else if (dynamicOrder.subStatus == 2) {
            if (djOrder.activityName == null || djOrder.activityName.equals("") || djOrder.activityName.equals("null")) {
                queryPromotion(djOrder.fromSource, driverInfo.companyId);
            } else {
                queryPromotion(djOrder.activityName, driverInfo.companyId);

            }

            orderPresenter.resumeWaitTimer();
        } else if (dynamicOrder.subStatus == 3) {
            if (djOrder.activityName == null || djOrder.activityName.equals("") || djOrder.activityName.equals("null")) {
                queryPromotion(djOrder.fromSource, driverInfo.companyId);
            } else {
                queryPromotion(djOrder.activityName, driverInfo.companyId);

            }
            orderPresenter.startTravelTimer();
        } else if (dynamicOrder.subStatus == 5) {
            if (djOrder.activityName == null || djOrder.activityName.equals("") || djOrder.activityName.equals("null")) {
                queryPromotion(djOrder.fromSource, driverInfo.companyId);
            } else {
                queryPromotion(djOrder.activityName, driverInfo.companyId);

            }

            orderPresenter.resumeWaitTimer();
        } else if (dynamicOrder.subStatus == -1) {
            // Not-yet-accepted view for status -1, drawn inline: destination changes and the
            // passenger call are hidden, and markers and the route cover both legs.
            changeEnd.setVisibility(View.GONE);
            call_client.setVisibility(View.GONE);
            // 规划经过乘客位置到达目的地的路径
            drawRouteToPickupThenEnd();
            title.setText(getString(R.string.wei_jie_dan));
            pickupPhase = true;
            routeToEnd = true;
            showRoute = true;
            OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, true, true, true);
        }else if(dynamicOrder.subStatus == 7){
            showFinish();
        }

    }

    @Override
    public void onStop() {
        // Location stops before the superclass call and restarts in onRestart; the first start
        // happens in init.
        orderPresenter.stopLocation();
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        orderPresenter.startLocation();
    }

    /**
     * Returning false leaves the map's default marker-click behaviour in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void initViews() {
        // Keeps the screen on while this activity is showing; the appointment time uses the
        // yyyy-MM-dd HH:mm pattern.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appoint_time.setText(AppUtil.DateFormatter.formatDate(djOrder.getTime(), "yyyy-MM-dd HH:mm"));

        carNM_text.setText(djOrder.plateNumber);
        // isQC decides the start label and the logo: either isQC string shows ready_go with the
        // logo, "0" or "0.0" only hides the logo, and anything else, including null, shows go_now
        // without the logo.
        if (djOrder.isQC != null && (djOrder.isQC.equals(getString(R.string.isQC)) || djOrder.isQC.equals(getString(R.string.isQC_n)))) {
            start_click_go.setText(StringUtils2.getStringRes(R.string.ready_go));
            zhijian_logo.setVisibility(View.VISIBLE);
        } else if (djOrder.isQC != null && (djOrder.isQC.equals("0") || djOrder.isQC.equals("0.0"))) {
            zhijian_logo.setVisibility(View.INVISIBLE);
        } else {
            start_click_go.setText(StringUtils2.getStringRes(R.string.go_now));
            zhijian_logo.setVisibility(View.INVISIBLE);
        }

        if (djOrder.activityName != null) {
            order_source.setText(djOrder.activityName);
        } else {
            order_source.setText(djOrder.fromSource);
        }

        if (djOrder.managerPhone != null) {
            order_manager_phone_show.setText(djOrder.managerPhone);
        } else {
            linearLayout_05.setVisibility(View.GONE);
        }
        from_place.setText(djOrder.fromPlace);
        to_place.setText(djOrder.toPlace);
        begin_type.setText(djOrder.getOrderType(this));

        order_remark.setText(djOrder.memo);
        order_company.setText(djOrder.companyAbbreviation);
        order_number.setText(djOrder.orderNumber);
        // Falls back to a generic form of address when the name is null, empty, or the text "null"
        // or "undefined".
        if (djOrder.passengerName != null && !djOrder.passengerName.equals("") && !djOrder.passengerName.equals("null")
                && !djOrder.passengerName.equals("undefined")) {
            orderName.setText(djOrder.passengerName);
        } else {
            orderName.setText("先生/女士");
        }

        //绑定手势监听
        slideView.setSlideListener(this);

        map.showZoomControls(false);

        applyDigitalFont();

        // 地图相关组件初始化
        initMap();

        // A blank destination hides the address and pin; picking a destination in onActivityResult
        // shows them again.
        if (StringUtils2.isBlank(djOrder.toPlace)) {
            to_place.setVisibility(View.INVISIBLE);
            endIcon.setVisibility(View.INVISIBLE);
        } else {
            to_place.setVisibility(View.VISIBLE);
            endIcon.setVisibility(View.VISIBLE);
        }
        //设置菜单
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionMenu = createActionButton("daijia");
                actionMenu.show(v);
            }
        });
    }


    @OnClick(R.id.refuse_btn)
    public void refuse() {
        // Asks for a reason in a RemarkDialog and hands the entered text to the presenter on OK; a
        // touch outside dismisses the dialog without sending anything.
        final RemarkDialog.RemarkDialogBuilder builder = new RemarkDialog.RemarkDialogBuilder(this);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderPresenter.uploadCancelReason(builder.getInputText());
            }
        });
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick(2131298097)
    public void settle() {
        // buildSettleDialog can return null, and then nothing is shown.
        Dialog dialog = buildSettleDialog(orderPresenter);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * For orders whose isQC equals either isQC string, outside status 5, the check screen opens
     * first; otherwise status 2 begins service and every other status ends the wait and starts
     * driving.
     */
    @OnClick(2131300483)
    public void startDrive() {
        if (djOrder.isQC != null && (djOrder.isQC.equals(getString(R.string.isQC)) || djOrder.isQC.equals(getString(R.string.isQC_n))) && dynamicOrder.subStatus != 5) {
            // 打开车头检查页面
            openObleBex();
        } else {
            dynamicOrder = DynamicOrder.findByIDAndType(Long.valueOf(orderId), orderType);
            if (dynamicOrder.subStatus == 2) {
                //开始行驶
                orderPresenter.beginService();
            } else {
                //结束等待开始行驶
                orderPresenter.endWaitStartTravel(true);
            }
        }
    }

    /**
     * 开始驾驶布局
     */
    @OnClick(R.id.start_click_go)
    public void startGo() {
        // Unlike startDrive, this ignores the status: a matching isQC always opens the check
        // screen, and any other order begins service.
        if (djOrder.isQC != null && (djOrder.isQC.equals(getString(R.string.isQC)) || djOrder.isQC.equals(getString(R.string.isQC_n)))) {
            openObleBex();
        } else {
            orderPresenter.beginService();
        }
    }

    /**
     * 开始等待布局
     */
    @OnClick(R.id.start_click_wait)
    public void startWait() {
        orderPresenter.onWaitClicked();
    }

    @OnClick(R.id.sure_change)
    public void sureChange() {
        // 修改价格和费用
        int editMileage = orderPresenter.parseEditTextInt(mileageEdit);
        int editFee = orderPresenter.parseEditTextInt(feeEdit);
        // Entries that would make mileage plus the entry, or shouldCash plus the fee entry,
        // negative stop with a toast, and the panel stays open.
        if (dynamicOrder.mileage + editMileage < 0) {
            ToastUtils.show(getString(R.string.mileage_too_small));
            return;
        }
        if (dynamicOrder.shouldCash + editFee < 0) {
            ToastUtils.show(getString(R.string.fee_too_small));
            return;
        }
        // 去掉上次修改的里程，再加上本次修改的里程
        dynamicOrder.mileage = dynamicOrder.mileage - dynamicOrder.changedMileage;
        // Example: stored mileage 12000 with a previous change of 2000 and a new entry of 3
        // becomes 12000 − 2000 + 3000 = 13000; the fee follows the same pattern without a unit
        // change.
        dynamicOrder.changedMileage = editMileage * 1000;
        dynamicOrder.mileage = dynamicOrder.mileage + dynamicOrder.changedMileage;
        // The previous fee change is removed before the new one is added.
        dynamicOrder.shouldCash = dynamicOrder.shouldCash - dynamicOrder.changedFee;
        dynamicOrder.changedFee = editFee;
        dynamicOrder.shouldCash = dynamicOrder.shouldCash + dynamicOrder.changedFee;
        dynamicOrder.updateMileage();
        dynamicOrder.updateChangedMileageAndFee();
        dynamicOrder.updateFee();

        cheatingLayout.setVisibility(View.GONE);
        mileageTop.setVisibility(View.VISIBLE);
        feeTop.setVisibility(View.VISIBLE);

        orderPresenter.startTravelTimer();
    }

    @OnClick(R.id.to_appointment)
    public void toAppoint() {
        orderPresenter.markArrived();
    }

    @OnLongClick(R.id.to_cheating)
    public boolean toCheating() {
        // On a long press, the current adjustments are filled in, with mileage converted from
        // metres to kilometres, and the watchers are bound; the method returns true whether or not
        // the panel opened, so the long press is always consumed.
        if (!djOrder.fixPrice && SettingInfo.findOne().justPrice) {//不是一口价订单而且 费用相关都是后台控制
            mileageEdit.setText(String.valueOf(dynamicOrder.changedMileage / 1000));//把原始里程填写进去
            feeEdit.setText(String.valueOf(dynamicOrder.changedFee));//把原始价格填写进去
            cheatingLayout.setVisibility(View.VISIBLE);//显示里程和价格修改层
            setupCheatingEditors();
        }
        return true;
    }

    @Override
    public void updateOrderView() {
        // Posted to the UI thread: shows the mileage hint and collapses the details.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mileageTop.setVisibility(View.VISIBLE);
                toggleDetails(false);
            }
        });

    }

    @Override
    public void onSlideComplete() {
        // A completed slide hands control to the presenter's cancelArrival.
        orderPresenter.cancelArrival();
    }

    @Override
    public void updateSeconds(int seconds) {
    }

    @Override
    public void showWaitView() {
        // Wait view: the settle panel is the only stage layout shown, a promotion query runs,
        // markers are drawn without the pickup leg, and the route runs from the current position
        // to the destination.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, orderType);
        pickupPhase = false;
        routeToEnd = true;
        showRoute = true;
        if (djOrder.activityName == null || djOrder.activityName.equals("") || djOrder.activityName.equals("null")) {
            queryPromotion(djOrder.fromSource, driverInfo.companyId);
        } else {
            queryPromotion(djOrder.activityName, driverInfo.companyId);

        }
        // Status 2 is the wait at the passenger. Any other status is a midway wait and calls
        // handleOrientation(0).
        if (dynamicOrder.subStatus == 2) {
            title.setText(getString(R.string.wait_user));
        } else {
            title.setText(getString(R.string.midway_wait));
            handleOrientation(0);
        }

        changeEnd.setVisibility(View.VISIBLE);

        // The go button text follows the same isQC rule as showFinish, including the exception for
        // status 5.
        if (djOrder.isQC != null && (djOrder.isQC.equals(getString(R.string.isQC)) || djOrder.isQC.equals(getString(R.string.isQC_n)))
                && dynamicOrder.subStatus != 5) {
            wait_layout_btn.setText(getString(R.string.ready_go));
        } else {
            wait_layout_btn.setText(getString(R.string.click_go));
        }

        beginGO.setVisibility(View.GONE);
        slideView.setVisibility(View.GONE);
        timeberLayout.setVisibility(View.GONE);
        settleLayout.setVisibility(View.VISIBLE);
        jiedanLayout.setVisibility(View.GONE);
        notTimeLayout.setVisibility(View.GONE);

        mBaiduMap.clear();
        OrderPagerAdapter.drawOrderMarkers(this, djOrder, map, pickupPhase, routeToEnd, showRoute);
        drawRouteToEnd();
    }


    /**
     * Countdown whose ticks do nothing; when it finishes it opens the navigation menu, which reads
     * dynamicOrder and navPoint.
     */
    public class WaitCountdownTimer extends CountDownTimer {

        public WaitCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Message 3 makes handler2 hide the loading dialog on the main thread before the
            // navigation menu opens.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 3;
                    handler2.sendMessage(msg);
                }
            }).start();
            showNavigationMenu();
        }
    }

}
