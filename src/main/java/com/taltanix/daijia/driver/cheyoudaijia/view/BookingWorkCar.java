/*
 * Shows a booking screen for one road line. On each resume it takes one location fix, loads the
 * line's waypoints and work cars from the server, draws the driving route with start and end
 * markers, then places one map marker per car and keeps refreshing it. Network callbacks and
 * background threads post to one main-thread Handler by message code: 0 means the road line
 * loaded, 1 carries error text to toast, and 2 carries one car's position. The route listener
 * repeats the driving search until a counter reaches the waypoint count minus two, then starts car
 * loading. The volatile carsRound counter and the resumed2 flag let stale or paused results be
 * dropped.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.taltanix.daijia.driver.cheyoudaijia.bean.WorkCarResult;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.config.AppConstants;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.LatLngBoundsUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;

import app.driver.ui.DriverOverlayManager;
import app.driver.ui.ProgressHud;
import app.driver.ui.RouteOverlay;
import app.driver.ui.TimePickerDialog2;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the location listener, so onReceiveLocation is where each location fix
 * enters the load chain.
 */
public class BookingWorkCar extends BaseActivity implements BDLocationListener {

    /**
     * The four views are bound by ButterKnife in onCreate, so they are null before that call.
     */
    @BindView(R.id.driver_map)
    public MapView mapView;
    @BindView(R.id.order_position)
    public TextView order_position;
    @BindView(R.id.order_time)
    public TextView order_time;
    @BindView(R.id.call_driver)
    public Button call_driver;

    /**
     * Request code sent with the ManuallyLocateActivity intent; onActivityResult only reads the
     * place extras when the result carries this code.
     */
    public static int locateRequestCode = 16; //手动定位请求码

    private DriverApp app;
    private RoutePlanSearch routePlanSearch;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private LatLng currentLatLng;

    /**
     * Line id from the starting intent. A value of 0, which is also the default when the extra is
     * absent, makes requestRoadLine do nothing and submitBooking refuse.
     */
    private long roadId;
    /**
     * True only between onResume and onPause. Handler cases 0 and 2 and the route chain check it,
     * so results that land while paused are dropped.
     */
    private boolean resumed2;
    /**
     * Only created by submitBooking. The handler's message 0 and 1 paths and the booking failure
     * path dismiss it if it is showing.
     */
    private ProgressHud loadingDialog2;
    /**
     * Parsed road line from the server. It is null until the first successful response, and each
     * later response replaces it.
     */
    private RoadLineResult roadLine;
    /**
     * Counts route-search rounds in the route listener; car loading waits until it equals
     * waypoints.size() - 2.
     */
    private int waypointIndex;
    //最后一条线路设置
    private boolean carsLoaded;
    /**
     * One marker per work car, indexed like roadLine.workCars; a null slot means that car's first
     * position has not arrived yet.
     */
    private Marker[] carMarkers;
    /**
     * Raised each time car loading starts. Car results and polling loops from an earlier round
     * are dropped.
     */
    private volatile int carsRound;

    /**
     * Booking inputs read by submitBooking: area text, coordinates, and time in milliseconds. The
     * values are boxed so that null can mean not chosen, which the checks in submitBooking rely
     * on.
     */
    private String bookArea;
    private Double bookLat;
    private Double bookLng;
    private Long bookTime;

    public boolean routeShown = false;
    public boolean carsShown = false;

    /**
     * ButterKnife.bind must run before initView and initMap, which use the bound views. roadId is
     * read here, but the road line is only requested after the first location fix that follows
     * onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_jie_2);
        setStatusBarTransparent();
        ButterKnife.bind(this);

        app = DriverApp.getInstance();

        initView();
        initMap();

        roadId = getIntent().getLongExtra("roadId", 0);
        waypointIndex = 0;
        carsLoaded = false;

    }

    /**
     * Wires the place and time pickers and sets defaults. Time defaults to "now", with bookTime
     * set to the current millis. When the app holds a last device location, the coordinates come
     * from that location and the area text comes from the saved "lastAddr" preference, which is
     * empty if unset.
     */
    private void initView() {
        order_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     //用户选择地址
                Intent intent = new Intent(BookingWorkCar.this, ManuallyLocateActivity.class);
                startActivityForResult(intent, locateRequestCode);
            }
        });
        order_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerDialog2.Builder builder = new TimePickerDialog2.Builder(BookingWorkCar.this);
                builder.setTitle(StringUtils2.getStringRes(R.string.choice_time));
                builder.setNegativeButton(StringUtils2.getStringRes(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton(StringUtils2.getStringRes(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The three picker texts go to fields because formatTime reads
                                // dayText from the field, not from its parameter; they must be set
                                // before the call on the next lines.
                                dateText = builder.getDayText();
                                dayText = builder.getNowText();
                                timeText = builder.getMinuteText();
                                order_time.setText(formatTime(dateText, dayText, timeText));
                                dialog.dismiss();
                                // bookTime is parsed from the same three texts as the label, so
                                // the label and the stored time come from one pick.
                                bookTime = AppUtil.parseOrderTime(dateText, dayText, timeText);
                            }
                        });
                builder.create().show();

            }
        });

        order_time.setText(StringUtils2.getStringRes(R.string.now));
        // Used when the user never opens the time picker.
        bookTime = System.currentTimeMillis();
        //预约地址默认使用上一次的地址
        if (DriverApp.getInstance().getBdLocation() != null){
            BDLocation location = DriverApp.getInstance().getBdLocation();
            bookLat = location.getLatitude();
            bookLng = location.getLongitude();
            String lastAddr = AppConfig.getInstance().readPref("lastAddr", "");
            bookArea = lastAddr;
            order_position.setText(lastAddr);
        }
    }

    /**
     * Ignores cancelled results and other request codes. Coordinates default to 0 if the extras
     * are missing. The area text prefers the "business" extra and falls back to "detail" when
     * business is blank.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == locateRequestCode) {

                bookLat = data.getDoubleExtra("lat", 0);
                bookLng = data.getDoubleExtra("lng", 0);
                if (StringUtils2.notBlank(data.getStringExtra("business"))) {
                    bookArea = data.getStringExtra("business");
                } else {
                    bookArea = data.getStringExtra("detail");
                }

                order_position.setText(bookArea);

            }
        }
    }

    /**
     * Enables the my-location layer that onReceiveLocation feeds. It registers this activity on a
     * LocationClient that startLocating starts and that is stopped after each fix.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        this.hideZoomControls();
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
    }

    /**
     * Fetches the line by roadId, signed over the appKey map. A code-0 body is parsed into
     * roadLine and message 0 is posted. Any other body code posts message 1 with that code's error
     * text. A non-200 response goes to onFailure, which toasts the error text for code -100.
     */
    private void requestRoadLine() {
        if (roadId == 0) {
            return;
        }

        // LinkedHashMap keeps the insertion order of the entries handed to signParams.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        String sign = AppUtil.signParams(map);


        ApiService service = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        service.roadLine(roadId, "YOUR_APP_KEY", "YOUR_APP_ID",sign).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {

                    NormalBody body = response.body();
                    if (body.code == 0) {
                        Gson gson = new Gson();

                        roadLine = gson.fromJson(body.data, RoadLineResult.class);
                        // Drawing is left to the handler so it runs on the main looper and can
                        // check resumed2 first.
                        handler.sendEmptyMessage(0);

                    } else {
                        Message message = new Message();
                        message.obj = ApiClient.errorMessage(BookingWorkCar.this, body.code);
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } else {
                    // Non-200 responses reuse onFailure with null arguments, which onFailure does
                    // not read.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(BookingWorkCar.this, -100));
            }
        });

    }
    private String dayText;
    private String timeText;
    private String dateText;
    /**
     * Returns the localized "now" string when the picker's day text is one of the two literal
     * "now" spellings. Otherwise it joins date, day and time text with the minute suffix string.
     * The test reads the dayText field, not the parameter.
     */
    private String formatTime(String dateText, String dayText, String timeText) {
        String time = null;
        if (this.dayText.equals("现在") || this.dayText.equals("現在")) {
            time = StringUtils2.getStringRes(R.string.now);
        } else {
            time = dateText + dayText + timeText + StringUtils2.getStringRes(R.string.fen);
        }
        return time;
    }

    /**
     * Created during activity construction, so it runs on the main thread's looper. Background
     * threads and network callbacks post here instead of touching the map. Every branch returns
     * false.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.dismiss();
                    }
                    // The dialog is dismissed before this check, so a paused screen still loses
                    // its spinner but draws nothing. The next fix after resume requests the line
                    // again, because car loading has not started.
                    if (!resumed2) {
                        return false;
                    }
                    if (roadLine != null) {
                        if (roadLine.waypoints != null
                                && roadLine.waypoints.size() != 0) {
                            // Starts the asynchronous route search chain; markers and camera are
                            // set right away without waiting for the route result.
                            planRoute();
                            View startView = LayoutInflater
                                    .from(BookingWorkCar.this).inflate(
                                            R.layout.start_img, null);
                            View endView = LayoutInflater.from(BookingWorkCar.this)
                                    .inflate(R.layout.end_img, null);
                            BitmapDescriptor startIcon = BitmapDescriptorFactory
                                    .fromBitmap(DriverOverlayManager
                                            .toBitmap(startView));
                            BitmapDescriptor endIcon = BitmapDescriptorFactory
                                    .fromBitmap(DriverOverlayManager.toBitmap(endView));
                            // Start is the first waypoint and end is the last; with a single
                            // waypoint both markers sit on the same point.
                            LatLng startLatLng = new LatLng(roadLine.waypoints.get(0).latitude, roadLine.waypoints.get(0).longitude);
                            LatLng endLatLng = new LatLng(roadLine.waypoints.get(roadLine.waypoints.size() - 1).latitude,
                                    roadLine.waypoints.get(roadLine.waypoints.size() - 1).longitude);
                            MarkerOptions startOptions = new MarkerOptions()
                                    .position(startLatLng).icon(startIcon).zIndex(2);
                            MarkerOptions endOptions = new MarkerOptions()
                                    .position(endLatLng).icon(endIcon).zIndex(3);
                            baiduMap.addOverlay(endOptions);
                            baiduMap.addOverlay(startOptions);
                            List<LatLng> points = new LinkedList<>();
                            points.add(startLatLng);
                            points.add(endLatLng);
                            // The bounds cover start, end and the current fix, so the driver's own
                            // position stays in view. currentLatLng was set by the fix that
                            // triggered this request.
                            points.add(currentLatLng);
                            LatLngBounds bounds = LatLngBoundsUtils.computeBounds(points);
                            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(bounds);
                            if (status != null) {
                                baiduMap.animateMapStatus(status);
                            }
                        }
                        // The booking button becomes clickable only when the line has work cars;
                        // otherwise it is made unclickable and shows the no-car text.
                        if (roadLine.workCars != null
                                && roadLine.workCars.size() != 0){
                            call_driver.setBackgroundResource(R.drawable.corners_orange_bg);
                            call_driver.setClickable(true);
                            call_driver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitBooking();
                                }
                            });
                        }else {//更改状态
                            call_driver.setClickable(false);
                            call_driver.setText(StringUtils2.getStringRes(R.string.no_car));
                        }
                    }
                    break;
                case 1:
                    if (loadingDialog2 != null&& loadingDialog2.isShowing()) {
                        loadingDialog2.dismiss();
                    }
                    // Error text from ApiClient.errorMessage arrives in msg.obj.
                    String message12 = String.valueOf(msg.obj);
                    ToastUtils.show(message12);
                    break;
                case 2:
                    if (!resumed2) {
                        return false;
                    }
                    // The bundle holds the parsed car, its index in workCars ("sort"), and the
                    // carsRound value from when its request was sent.
                    Bundle bundle1 = msg.getData();
                    WorkCarResult workCarResult = (WorkCarResult) bundle1
                            .get("workCar");
                    int i = bundle1.getInt("sort");
                    final int round = bundle1.getInt("round");
                    // A result from an older loading round is dropped, which also ends that
                    // round's refresh loop, because no new request is scheduled. For example, if
                    // round 1 replies are in flight when a resume starts round 2, those replies
                    // are ignored.
                    if (round != carsRound) {
                        return false;
                    }
                    if (workCarResult != null) {
                        // The first result for an index creates the marker with zIndex i + 2, and
                        // later results only move it. So car 0 gets zIndex 2, the same as the
                        // start marker, and car 1 gets 3.
                        if (carMarkers[i] == null) {
                            BitmapDescriptor carMarkDes = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.zhuanche_marker_icon);
                            MarkerOptions carOptions = new MarkerOptions()
                                    .position(
                                            new LatLng(workCarResult.lat,
                                                    workCarResult.lng))
                                    .icon(carMarkDes).zIndex(i + 2);
                            carMarkers[i] = (Marker) baiduMap
                                    .addOverlay(carOptions);
                        } else {
                            carMarkers[i]
                                    .setPosition(new LatLng(workCarResult.lat,
                                            workCarResult.lng));
                        }
                        // Each shown update schedules the next request for the same car after 5 s.
                        // That gives a refresh loop per car. The loop stops when a result comes
                        // while paused, when the server returns no data, when a request fails, or
                        // when car loading starts again.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                    // Before the next request the thread rechecks the round so a
                                    // newer loading round ends this loop; the car id is read again
                                    // from workCars at the same index.
                                    if (round == carsRound && roadLine != null
                                            && roadLine.workCars
                                            .size() != 0){
                                        loadCarDetail(roadLine.workCars
                                                .get(i).id, i);
                                    }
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
     * Only the driving callback does work; the other callbacks are empty because only
     * drivingSearch is issued.
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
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
        public void onGetDrivingRouteResult(DrivingRouteResult routeResult) {
            // A result other than NO_ERROR ends the chain here: no overlay, no further search and
            // no car loading.
            if (routeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first returned route line is drawn; each successful result adds another
                // overlay to the map.
                DrivingRouteLine route = routeResult.getRouteLines().get(0);
                if (route != null) {
                    RouteOverlay overlay = new RouteOverlay(baiduMap);
                    overlay.setData(route);
                    overlay.refresh();

                }
                // planRoute does not read waypointIndex, so each round repeats the same full
                // search and only the counter moves. With 4 waypoints the limit is 2. Result 1
                // raises the index to 1 and car loading is skipped. Result 2 raises it to 2 and
                // car loading starts. Result 3 leaves it at 2 and starts loading again in a new
                // round, dropping the previous one. With 2 waypoints the limit is 0, so the first
                // result loads the cars.
                if (roadLine != null
                        && waypointIndex < roadLine.waypoints.size() - 2
                        && resumed2) {
                    waypointIndex++;
                    planRoute();
                }
                loadCarsOnMap();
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
     * Builds one driving search from the first waypoint to the last, passing all middle waypoints
     * in order as pass-by nodes. The result arrives asynchronously in routeListener. It needs a
     * roadLine with a non-empty waypoint list.
     */
    private void planRoute() {
        // One RoutePlanSearch is created and reused for every search.
        if (routePlanSearch == null) {
            routePlanSearch = RoutePlanSearch.newInstance();
        }
        routePlanSearch.setOnGetRoutePlanResultListener(routeListener);
        WayPointResult startPoint = roadLine.waypoints.get(0);


        WayPointResult endPoint = roadLine.waypoints.get(roadLine.waypoints.size() - 1);
        // With exactly two waypoints this view is empty and no pass-by nodes are set.
        List<WayPointResult> middleWayPoints = roadLine.waypoints.subList(1, roadLine.waypoints.size() - 1);
        List<PlanNode> nodes = new LinkedList<>();
        if (middleWayPoints != null && middleWayPoints.size() != 0) {

            for (WayPointResult wayPoint : middleWayPoints) {
                nodes.add(PlanNode.withLocation(new LatLng(
                        wayPoint.latitude, wayPoint.longitude)));
            }
        }

        PlanNode fromNode = null;
        PlanNode endNode = null;
        if (startPoint != null) {
            fromNode = PlanNode.withLocation(new LatLng(
                    startPoint.latitude, startPoint.longitude));
        }
        if (endPoint != null) {
            endNode = PlanNode.withLocation(new LatLng(endPoint.latitude, endPoint.longitude));
        }
        if (fromNode != null && endNode != null) {
            DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(
                    fromNode).to(endNode);
            if (nodes.size() != 0) {
                option.passBy(nodes);
            }
            routePlanSearch.drivingSearch(option);

        }
    }

    /**
     * Clearing resumed2 drops handler results and stops the route chain; clearing currentLatLng
     * means the next bounds fit uses a fresh fix.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        resumed2 = false;
        currentLatLng = null;
    }

    /**
     * Each resume starts location again, which leads to one new fix and, through
     * onReceiveLocation, a new load.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        startLocating();
        resumed2 = true;
    }

    /**
     * Releases the location client, the route search and the map view before calling super.
     */
    @Override
    public void onDestroy() {
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
    /**
     * Configures and starts the client in Baidu bd09ll coordinates with GPS and device direction
     * on. onReceiveLocation stops the client after the first fix, so one fix is taken per resume.
     */
    private void startLocating() {
        LocationClientOption mOption = new LocationClientOption();
        mOption.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        mOption.setOpenGps(true);
        mOption.setIsNeedAddress(false);//不返回地址信息
        mOption.setNeedDeviceDirect(true);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        locationClient.setLocOption(mOption);
        locationClient.start();
    }
    /**
     * Centers the map on the fix and feeds the my-location layer, then stops the client. Before
     * car loading has started, it fetches the road line. After loadCarsOnMap has set carsLoaded,
     * it restarts car loading in a new round instead, so a resume refreshes the cars without
     * reloading the line.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null && mapView != null) {
            currentLatLng = new LatLng(
                    bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(currentLatLng);
            if (msu != null) {
                baiduMap.animateMapStatus(msu);
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);
            locationClient.stop();
            if (carsLoaded) {
                loadCarsOnMap();
            } else {
                requestRoadLine();
            }
        }
    }

    /**
     * Runs only on the last route round (waypointIndex == waypoints.size() - 2) and only if the
     * line has cars. It marks loading as started and raises carsRound. Then a background thread
     * requests each car's detail one second apart and stops early if another round begins. For
     * example, 3 cars give requests at about 0, 1 and 2 seconds.
     */
    private void loadCarsOnMap() {
        if (roadLine.workCars != null
                && roadLine.workCars.size() != 0
                && waypointIndex == roadLine.waypoints.size() - 2) {
            carsLoaded = true;
            final int round = ++carsRound;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The array is created once, so later calls keep updating the markers already
                    // on the map.
                    if (carMarkers == null) {
                        carMarkers = new Marker[roadLine.workCars
                                .size()];
                    }
                    for (int i = 0; i < roadLine.workCars
                            .size(); i++) {
                        WorkCarResult workCar = roadLine.workCars.get(i);
                        if (round != carsRound) {
                            return;
                        }
                        loadCarDetail(workCar.id, i);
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

    /**
     * Requests one car by id and posts message 2 with the car, its index and the round. A carId of
     * 0 is skipped. A code-0 body whose data is null or JSON null returns without a message, which
     * ends that car's refresh loop. A nonzero code posts message 1, and a failure toasts the error
     * text for code -100.
     */
    private void loadCarDetail(final long carId, final int i) {
        if (carId == 0) {
            return;
        }
        // Read once here so the reply is tagged with the round that was current when the request
        // went out.
        final int round = carsRound;

        String employToken = DriverApp.getInstance().getDriverInfo().employToken;

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("appKey", "YOUR_APP_KEY");
        String sign = AppUtil.signParams(map);

        ApiService service = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        service.car(carId, "YOUR_APP_KEY",  "YOUR_APP_ID",sign).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {

                    NormalBody body = response.body();
                    if (body.code == 0) {
                        if (body.data == null || body.data.isJsonNull()) {
                            return;
                        }
                        Gson gson = new Gson();
                        WorkCarResult car = gson.fromJson(body.data, WorkCarResult.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("workCar", car);
                        bundle.putInt("sort", i);
                        bundle.putInt("round", round);

                        Message message = new Message();
                        message.what = 2;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = ApiClient.errorMessage(BookingWorkCar.this, body.code);
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtils.show(ApiClient.errorMessage(BookingWorkCar.this, -100));
            }
        });

    }
    /**
     * Checks place, then time, then roadId, and toasts the first one missing. Otherwise it signs
     * the booking parameters, shows the wait dialog and sends the booking. On success it toasts,
     * opens WorkCarLine and finishes this screen. A nonzero code goes through message 1, which
     * dismisses the dialog and toasts the error. A failure dismisses the dialog itself.
     */
    private void submitBooking() {
        if (bookLat == null || bookLng == null) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.choice_place));
            return;
        }
        if (bookTime == null) {
            ToastUtils.show(StringUtils2.getStringRes(R.string.choice_time));
            return;
        }
        if (roadId == 0) {     //判断线路ID是否为0
            ToastUtils.show(StringUtils2.getStringRes(R.string.invalid_line));
            return;
        }
        String userToken = DriverApp.getInstance().getDriverInfo().employToken;
        //传入的参数
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("employToken", userToken);
        params.put("roadLineId", String.valueOf(roadId));
        params.put("bookLat", String.valueOf(bookLat));
        params.put("bookLng", String.valueOf(bookLng));
        params.put("bookTime", String.valueOf(bookTime));
        params.put("bookArea", bookArea);

        // The signature covers the appKey, token, line id, coordinates, time and area in that
        // insertion order.
        String sign = AppUtil.signParams(params);

        loadingDialog2 = ProgressHud.show(this, StringUtils2.getStringRes(R.string.wait),
                false, false, null);
        ApiService service = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
        Call<NormalBody> call = service.book("YOUR_APP_KEY", userToken, roadId, bookLat, bookLng, bookTime, bookArea,"YOUR_APP_ID", sign);
        call.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() == 200) {

                    NormalBody data = response.body();
                    if (data.code == 0) {
                        ToastUtils.show(StringUtils2.getStringRes(R.string.order_succeed));
                        Intent intent = new Intent(BookingWorkCar.this, WorkCarLine.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Message message = new Message();
                        message.obj = ApiClient.errorMessage(BookingWorkCar.this, data.code);
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } else {
                    // Non-200 responses take the same path as a network failure, including
                    // dismissing the dialog.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
                ToastUtils.show(ApiClient.errorMessage(BookingWorkCar.this, -100));
            }
        });


    }

    //去除百度地图缩放控件
    public void hideZoomControls() {
        mapView.showZoomControls(false);
    }

    public interface Listener {
        void onAction();
    }

}
