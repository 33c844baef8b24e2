/*
 * Shows a driver either a list of road lines to book or the order they have already booked,
 * depending on one order query made at start. loadCurrentOrder fills workCarOrder and posts to the
 * shared handler. The handler then switches the bottom panel to the line list (loaded by
 * loadRoadLines into the adapter) or to the booked-order details. For a booked order, planRoute
 * draws the driving route, and its result starts one request per work car; each answer places or
 * moves that car's marker and schedules the next request for that car five seconds later.
 * Broadcasts registered between onStart and onStop reload the order on accept and close the screen
 * on complete or cancel, while a one-shot location fix centres the map on each resume.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.RoadLineResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPointResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkCarOrderResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkCarResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.widget.Panel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import adapter.LineAdapter;
import app.config.AppConstants;
import app.driver.ui.DriverOverlayManager;
import app.driver.ui.ProgressHud;
import app.driver.ui.RouteOverlay;
import app.util.ApiClient;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.widget.ConfirmDialog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Panel.PanelListener to show or hide the collapse icons, and BDLocationListener so
 * that onReceiveLocation receives the location client's fixes.
 */
public class WorkCarLine extends BaseActivity implements Panel.PanelListener, BDLocationListener {
    //两种状态，预约状态，可取消预约
    public MapView mapView;
    public ListView lineList;
    public LineAdapter lineAdapter;
    public List<RoadLineResult> roadLines;
    public Panel bottomPanel;
    public TextView titleText;

    public LinearLayout choiceLayout;
    public LinearLayout bookedLayout;
    public LinearLayout orderDetailLayout;

    public BaiduMap baiduMap;
    public LocationClient locationClient;
    /**
     * Built again on each location fix and null until the first one, so tapping the location dot
     * before then shows nothing.
     */
    public InfoWindow myLocationInfoWindow;
    public AcceptReceiver acceptReceiver;
    public CompleteReceiver completeReceiver;
    public CancelReceiver cancelReceiver;


    public boolean mapReady = false;
    public boolean pendingLoad = false;

    /**
     * Broadcast actions this screen listens for while started: accept reloads the order, while
     * complete and cancel close the screen.
     */
    public static final String ACTION_ACCEPT = "com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_ACCEPT";
    public static final String ACTION_COMPLETE = "com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_COMPLETE";
    public static final String ACTION_CANCEL = "com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_CANCEL";

    public Button cancelButton;
    public TextView startAddrText;
    public TextView endAddrText;
    public TextView driverNameText;
    public TextView driverPhoneText;
    public TextView carNumberText;
    public TextView bookTimeText;

    public ImageView collapseIcon1;
    public ImageView collapseIcon2;

    /**
     * The booked order, or null while loading or when there is none. Each successful
     * loadCurrentOrder answer replaces it, and the polling threads read it again after every
     * sleep, so they see the newest value.
     */
    public WorkCarOrderResult workCarOrder;

    /**
     * Non-null once a route has been requested; showBookedOrder uses this to plan the route only
     * once, and onDestroy releases it.
     */
    public RoutePlanSearch routeSearch;

    /**
     * One marker slot per work car, indexed by the car's position (sort) in
     * workCarOrder.area.workCars. The array is sized when the route result arrives, and a null
     * slot means that car's first position has not come back yet.
     */
    public Marker[] carMarkers;

    /**
     * Progress dialog shown while a cancel request is in flight; both cancelOrder callbacks
     * dismiss it if it is still showing.
     */
    public ProgressHud loadingDialog5;

    public boolean resumed3;//marker坐标获取的标志

    /**
     * Set in onDestroy so that a held-back car update stops re-posting itself.
     */
    private boolean destroyed;

    /**
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * Codes: 0 refreshes the line list from roadLines, 1 toasts msg.obj as an error, 2 and 3 pick
     * the no-order or booked-order view, and 4 places or moves a car marker and starts that car's
     * next poll.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取线路
                    lineAdapter.updateData(roadLines);
                    break;
                case 1://网络加载失败
                    ToastUtils.show(String.valueOf(msg.obj));
                    break;
                case 2://获取路线
                    showLineChoice();
                    break;
                case 3://请求当前订单
                    showBookedOrder();
                    break;
                case 4:
                    // While the activity is paused, the update is held back and retried until the
                    // activity resumes, so that car's polling chain carries on afterwards.
                    if (!resumed3) {
                        if (!destroyed) {
                            // A copy is posted because the looper recycles the message being
                            // handled once dispatch returns. Example: after a three-second pause
                            // the update is re-posted about three times and applied on the first
                            // run after onResume.
                            handler.sendMessageDelayed(Message.obtain(msg), 1000);
                        }
                        return false;
                    }
                    // The bundle comes from requestCarDetail: workCar is the parsed car, and sort
                    // is its index in both workCars and carMarkers.
                    Bundle bundle = msg.getData();
                    WorkCarResult workCar = (WorkCarResult) bundle.get("workCar");
                    final int sort = bundle.getInt("sort");
                    if (workCar != null) {
                        // The first answer for a car adds its marker and later answers only move
                        // it. The z-index is sort plus 2, so car 0 gets 2 and car 3 gets 5.
                        if (carMarkers[sort] == null) {
                            BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.zhuanche_marker_icon);
                            MarkerOptions options = new MarkerOptions()
                                    .position(new LatLng(workCar.lat, workCar.lng))
                                    .icon(carIcon)
                                    .zIndex(sort + 2);

                            carMarkers[sort] = (Marker) baiduMap.addOverlay(options);
                        } else {
                            carMarkers[sort].setPosition(new LatLng(workCar.lat, workCar.lng));
                        }

                        //根据sort找到对应的车辆，定时获取车辆信息
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                    if (workCarOrder.area == null) {
                                        return;
                                    }
                                    if (workCarOrder.area.workCars.size() == 0) {
                                        return;
                                    }
                                    //通过sort就可以查询当前
                                    requestCarDetail(workCarOrder.area.workCars.get(sort).id, sort);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Binds the views, prepares the map and location client, then asks for the current order,
     * whose answer decides which panel content appears. The panel starts expanded, with this
     * activity as its listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_jie_1);
        setStatusBarTransparent();
        mapView = (MapView) findViewById(R.id.line_map);
        lineList = (ListView) findViewById(R.id.line_list);
        bottomPanel = (Panel) findViewById(R.id.bottomPanel);
        titleText = (TextView) findViewById(R.id.title);

        choiceLayout = (LinearLayout) findViewById(R.id.panel_handle_1);
        bookedLayout = (LinearLayout) findViewById(R.id.panel_handle_2);
        orderDetailLayout = (LinearLayout) findViewById(R.id.booking_order_detail);

        startAddrText = (TextView) findViewById(R.id.start_addr);
        endAddrText = (TextView) findViewById(R.id.end_addr);
        driverNameText = (TextView) findViewById(R.id.driver_name);
        carNumberText = (TextView) findViewById(R.id.car_number);
        cancelButton = (Button) findViewById(R.id.cencel_order);
        bookTimeText = (TextView) findViewById(R.id.book_time);


        collapseIcon1 = (ImageView) findViewById(R.id.shouqi_icon_1);
        collapseIcon2 = (ImageView) findViewById(R.id.shouqi_icon_2);
        driverPhoneText = (TextView) findViewById(R.id.book_phone);

        // initMap has to run here because onResume, which follows, calls startLocating on the
        // locationClient it creates.
        initMap();
        hideZoomControls();
        loadCurrentOrder();

        // listen for events in the panel
        bottomPanel.setOnPanelListener(this);
        bottomPanel.setExpanded(true, false);
    }

    /**
     * Clearing resumed3 makes the handler hold back car updates until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop while the screen is hidden, and onResume starts them again with
        // fresh options.
        locationClient.stop();
        resumed3 = false;
    }

    /**
     * Restarts locating on every resume, so the map re-centres once each time the screen returns,
     * and lets held-back car updates through again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        startLocating();
        resumed3 = true;
    }

    /**
     * Receivers live only from onStart to onStop, so broadcasts sent while the screen is stopped
     * don't reach it. Each start registers new instances, and the matching onStop unregisters
     * them.
     */
    @Override
    public void onStart() {
        super.onStart();
        acceptReceiver = new AcceptReceiver();
        IntentFilter filter1 = new IntentFilter(ACTION_ACCEPT);
        registerReceiver(acceptReceiver, filter1);
        completeReceiver = new CompleteReceiver();
        IntentFilter filter2 = new IntentFilter(ACTION_COMPLETE);
        registerReceiver(completeReceiver, filter2);
        cancelReceiver = new CancelReceiver();
        IntentFilter filter3 = new IntentFilter(ACTION_CANCEL);
        registerReceiver(cancelReceiver, filter3);
    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(acceptReceiver);
        unregisterReceiver(completeReceiver);
        unregisterReceiver(cancelReceiver);
    }

    /**
     * Setting destroyed and clearing the queue together end the pause-retry loop of message 4. The
     * route search and location listener are released before the map view is destroyed.
     */
    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        locationClient.stop();
        locationClient.unRegisterLocationListener(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Cancels the booked order by its bookId. Without a loaded order it only toasts a loading
     * hint. On success it toasts and closes the screen. On a network error or non-200 status the
     * -100 error text is shown, and on a nonzero body code that code's text is shown, both through
     * message 1.
     */
    private void cancelOrder() {
        if (workCarOrder == null) {
            ToastUtils.show(getString(R.string.loading_order));
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");

        // The signature covers only the appKey entry placed in the map above.
        String sign = AppUtil.signParams(map);

        ApiService apiService = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        Call<NormalBody> stringCall = apiService.cancelCar(
                workCarOrder.bookId, "YOUR_APP_KEY", sign, "YOUR_APP_ID");
        stringCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                if (loadingDialog5 != null && loadingDialog5.isShowing()) {
                    loadingDialog5.dismiss();
                }
                Message msg = new Message();
                msg.obj = ApiClient.errorMessage(WorkCarLine.this, -100);
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                //隐藏返回对话框
                if (loadingDialog5 != null && loadingDialog5.isShowing()) {
                    loadingDialog5.dismiss();
                }
                // A non-200 status goes through onFailure with null arguments, which it never
                // reads, so the dialog is dismissed and the same -100 message as a network error
                // appears.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    roadLines = new LinkedList<>();
                    if (body.code == 0) {
                        ToastUtils.show(getString(R.string.cancel_order_succeed));
                        finish();
                    } else {
                        Message msg = new Message();
                        msg.obj = ApiClient.errorMessage(WorkCarLine.this, body.code);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Requests a driving route over the order's waypoints: the first is the start, the last is the
     * end, and those between become pass-by nodes. Example: with 4 waypoints, index 0 is the
     * start, 3 is the end, and subList(1, 3) gives 1 and 2 as pass-by points; with 2 waypoints
     * there are none. It needs at least two waypoints, which showBookedOrder checks, and the
     * answer arrives in routeResultListener.
     */
    private void planRoute() {
        // Any earlier search object is released before a new one takes its place.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routeResultListener);
        PlanNode start = null;
        PlanNode end = null;
        WayPointResult startPoint = workCarOrder.area.waypoints.get(0);
        WayPointResult endPoint = workCarOrder.area.waypoints.get(workCarOrder.area.waypoints.size() - 1);
        List<WayPointResult> stopPoints = workCarOrder.area.waypoints.subList(1, workCarOrder.area.waypoints.size() - 1);//不包括开始点和结束点的关键点
        List<PlanNode> stopNods = new LinkedList<>();

        if (stopPoints != null && stopPoints.size() != 0) {
            for (WayPointResult point : stopPoints) {
                PlanNode node = PlanNode.withLocation(new LatLng(point.latitude, point.longitude));
                stopNods.add(node);
            }
        }

        if (startPoint != null) {
            start = PlanNode.withLocation(new LatLng(startPoint.latitude, startPoint.longitude));
        }

        if (endPoint != null) {
            end = PlanNode.withLocation(new LatLng(endPoint.latitude, endPoint.longitude));
        }

        // A null start or end waypoint stops here, so no route is drawn and no car polling starts.
        if (start == null || end == null) {
            return;
        }

        DrivingRoutePlanOption options = new DrivingRoutePlanOption()
                .from(start).to(end);
        if (stopNods.size() != 0) {
            options.passBy(stopNods);
        }
        routeSearch.drivingSearch(options);
    }

    /**
     * Only driving results are handled; the other callbacks stay empty because planRoute issues
     * only drivingSearch.
     */
    public OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // On any error nothing is drawn and car tracking never starts; on success only the
            // first returned route line is drawn.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> routeLines = result.getRouteLines();
                DrivingRouteLine routeLine = routeLines.get(0);
                if (routeLine != null) {
                    RouteOverlay overlay = new RouteOverlay(baiduMap);
                    overlay.setData(routeLine);
                    overlay.refresh();
                }
                //预约时的路线载入之后，再获取各车辆的位置
                if (workCarOrder.area.workCars == null || workCarOrder.area.workCars.size() == 0) {
                    return;
                }
                // Tracking starts on a worker thread so the one-second gaps don't block the main
                // thread. The marker array is sized once to the car count, then each car is
                // requested in turn: with 3 cars, requests go out at about 0, 1 and 2 seconds, and
                // each answer then begins its own five-second chain in the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        carMarkers = new Marker[workCarOrder.area.workCars.size()];//只需要创建一次
                        for (int i = 0; i < workCarOrder.area.workCars.size(); i++) {
                            WorkCarResult workCar = workCarOrder.area.workCars.get(i);
                            requestCarDetail(workCar.id, i);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Turns on the my-location layer and registers this activity for fixes, which arrive only
     * after startLocating starts the client. Tapping the location dot shows again the last info
     * window built in onReceiveLocation, and tapping elsewhere on the map hides it.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        hideZoomControls();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);

        baiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                if (myLocationInfoWindow != null) {
                    baiduMap.showInfoWindow(myLocationInfoWindow);
                }
                return false;
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

    }

    /**
     * Fetches the road lines near the last location known to DriverApp. Without a location it
     * toasts and returns, leaving the list empty. Each element of the data array becomes a
     * RoadLineResult in a fresh roadLines list, and message 0 hands that list to the adapter; an
     * empty array gives an empty list.
     */
    private void loadRoadLines() {
        if (DriverApp.getInstance().getBdLocation() == null) {
            ToastUtils.show(getString(R.string.re_position));
            return;
        }
        BDLocation baiDuLocation = DriverApp.getInstance().getBdLocation();
        Double lat = baiDuLocation.getLatitude();
        Double lon = baiDuLocation.getLongitude();

        String emoToken = DriverApp.getInstance().getDriverInfo().employToken;

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("employToken", emoToken);
        map.put("appKey", "YOUR_APP_KEY");
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lon));
        String sign = AppUtil.signParams(map);

        ApiService apiService = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        Call<NormalBody> stringCall = apiService.roadLines(
                "YOUR_APP_KEY", lat, lon, sign, "YOUR_APP_ID");
        stringCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                Message msg = new Message();
                msg.obj = ApiClient.errorMessage(WorkCarLine.this, -100);
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    // A new list replaces the old one on every 200 reply, before the body code is
                    // checked.
                    roadLines = new LinkedList<>();
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        Iterator<JsonElement> it = body.data.getAsJsonArray().iterator();
                        while (it.hasNext()) {
                            JsonElement element = it.next();
                            RoadLineResult roadLine = gson.fromJson(element, RoadLineResult.class);
                            roadLines.add(roadLine);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        Message msg = new Message();
                        msg.obj = ApiClient.errorMessage(WorkCarLine.this, body.code);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * No-order view: shows the line list, hides the booked-order parts, and attaches a new adapter
     * before loading, so message 0, which only loadRoadLines posts, always finds lineAdapter set.
     */
    private void showLineChoice() {
        titleText.setText(getString(R.string.choice_line));
        choiceLayout.setVisibility(View.VISIBLE);
        bookedLayout.setVisibility(View.GONE);
        lineList.setVisibility(View.VISIBLE);
        orderDetailLayout.setVisibility(View.GONE);
        lineAdapter = new LineAdapter(this, this);
        lineList.setAdapter(lineAdapter);
        loadRoadLines();
    }

    /**
     * Booked-order view, filled from workCarOrder. A blank driver name shows a no-driver text, the
     * phone line appears only when there is a number (underlined, dialling it on tap), and the
     * booking time is shown as yyyy-MM-dd HH:mm. It runs again after each accept broadcast that
     * still finds an order, refreshing the texts and replacing the cancel listener.
     */
    private void showBookedOrder() {
        titleText.setText(getString(R.string.yi_yu_yue_line));
        choiceLayout.setVisibility(View.GONE);
        bookedLayout.setVisibility(View.VISIBLE);
        lineList.setVisibility(View.GONE);
        orderDetailLayout.setVisibility(View.VISIBLE);
        if (workCarOrder != null) {
            if (StringUtils2.isBlank(workCarOrder.pikerName)) {
                driverNameText.setText(getString(R.string.no_driver2));
            } else {
                driverNameText.setText(getString(R.string.driver_name) + workCarOrder.pikerName);
            }

            if (StringUtils2.notBlank(workCarOrder.pikerPhone)) {
                driverPhoneText.setVisibility(View.VISIBLE);
                driverPhoneText.setText(Html.fromHtml(getString(R.string.driver_phone) + "<u>" + workCarOrder.pikerPhone + "</u>"));
                driverPhoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtil.call(WorkCarLine.this, workCarOrder.pikerPhone);
                    }
                });
            } else {
                driverPhoneText.setVisibility(View.GONE);
            }
            carNumberText.setText(getString(R.string.car_num) + workCarOrder.carNumber);
            String date = AppUtil.DateFormatter.formatDate(workCarOrder.bookTime, "yyyy-MM-dd HH:mm");
            bookTimeText.setText(getString(R.string.yu_yue_time) + date);
            // The addresses need at least one waypoint and planRoute needs at least two. The same
            // list supplies the start and end addresses.
            if (workCarOrder.area != null && workCarOrder.area.waypoints != null && workCarOrder.area.waypoints.size() != 0) {
                startAddrText.setText(workCarOrder.area.waypoints.get(0).address);
                endAddrText.setText(workCarOrder.area.waypoints.get(workCarOrder.area.waypoints.size() - 1).address);
                // 先对线路进行规划，获取到路线以后，再单独开一个线程请求各车辆的位置并显示
                // Planned once per screen: a reload after an accept broadcast keeps the drawn
                // route, the car markers and their polling.
                if (workCarOrder.area.waypoints.size() > 1 && routeSearch == null) {
                    planRoute();
                }
            }
        }
        // Cancelling asks for confirmation first; confirming shows the wait dialog that the
        // cancelOrder callbacks dismiss, and the negative button only closes the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消预约点击事件
                new ConfirmDialog.Builder(WorkCarLine.this)
                        .setTitle(getString(R.string.message_hint))
                        .setMessage(getString(R.string.ensure_remove_order))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingDialog5 = ProgressHud.show(WorkCarLine.this, getString(R.string.wait_moment), false, false, null);
                                cancelOrder();
                            }
                        })
                        .setNegativeButton(getString(R.string.diancuole), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Asks for high-accuracy fixes in bd09ll coordinates, with GPS on, device direction included
     * and no address; onReceiveLocation stops the client again after the first fix.
     */
    private void startLocating() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Fetches one car's position by id and posts it as message 4 together with its index sort. An
     * id of 0 is skipped, so that slot never gets a marker or a polling chain. A network error
     * toasts directly from the callback, and a nonzero body code goes through message 1; in both
     * cases no message 4 is sent, which ends that car's polling.
     */
    private void requestCarDetail(Long carId, final int sort) {
        if (carId == 0) {
            return;
        }
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        //查询某辆车的信息
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        String sign = AppUtil.signParams(map);
        ApiService apiService = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        Call<NormalBody> stringCall = apiService.car(
                carId, "YOUR_APP_KEY", "YOUR_APP_ID", sign);
        stringCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(WorkCarLine.this, -100));
            }

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        WorkCarResult workCar = gson.fromJson(body.data, WorkCarResult.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("workCar", workCar);
                        bundle.putInt("sort", sort);
                        Message message = new Message();
                        message.what = 4;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        Message msg = new Message();
                        msg.obj = ApiClient.errorMessage(WorkCarLine.this, body.code);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * The two collapse icons are visible only while the panel is expanded.
     */
    @Override
    public void onPanelCollapsed(Panel panel) {
        collapseIcon1.setVisibility(View.GONE);
        collapseIcon2.setVisibility(View.GONE);
    }

    @Override
    public void onPanelExpanded(Panel panel) {
        collapseIcon1.setVisibility(View.VISIBLE);
        collapseIcon2.setVisibility(View.VISIBLE);
    }

    /**
     * Called from both onCreate and initMap; it only hides the map's zoom buttons.
     */
    public void hideZoomControls() {
        mapView.showZoomControls(false);//放大缩小标志隐藏掉
    }

    /**
     * Queries the driver's current order and stores it in workCarOrder. When the data parses to
     * null there is no order and message 2 opens the line list; otherwise message 3 shows the
     * booking. It runs from onCreate and again on each accept broadcast, so a later answer
     * replaces the order that the polling threads read.
     */
    public void loadCurrentOrder() {
        String employToken = DriverApp.getInstance().getDriverInfo().employToken;
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        map.put("employToken", employToken);
        String sign = AppUtil.signParams(map);
        ApiService apiService = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        Call<NormalBody> stringCall = apiService.queryOrder(
                DriverApp.getInstance().getDriverInfo().id, employToken,
                "YOUR_APP_KEY", sign, "YOUR_APP_ID");
        stringCall.enqueue(new Callback<NormalBody>() {
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(WorkCarLine.this, -100));
            }

            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        Gson gson = new Gson();
                        workCarOrder = gson.fromJson(body.data, WorkCarOrderResult.class);
                        if (workCarOrder == null) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        Message msg = new Message();
                        msg.obj = ApiClient.errorMessage(WorkCarLine.this, body.code);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Handles one fix: animates the map to centre on it, updates the my-location dot with its
     * accuracy radius and direction, and stops the client so the next fix waits for the next
     * resume. It then shows an info window built from the my_loc_pop layout at that point. The
     * window is kept so a tap on the dot can show it again, and tapping the window itself hides
     * it.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null || mapView == null) {
            return;
        }

        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        if (msu != null) {
            baiduMap.animateMapStatus(msu);
        }

        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);
        locationClient.stop();

        //curr location
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(
                DriverOverlayManager.toBitmap(LayoutInflater.from(this).inflate(R.layout.my_loc_pop, null)));

        myLocationInfoWindow = new InfoWindow(bd, latLng, 0, new InfoWindow.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.showInfoWindow(myLocationInfoWindow);
    }

    /**
     * Reloads the order, which may switch between the list and booked views depending on the new
     * answer.
     */
    public class AcceptReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCurrentOrder();
        }
    }

    /**
     * Completion of the order closes this screen.
     */
    public class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Cancellation of the order closes this screen as well.
     */
    public class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
