/*
 * Finds nearby toilets through a place-search HTTP API, lists them page by page and marks them on
 * a Baidu map centred on the driver. initAll sets up the map, the listeners and the list, then
 * starts loadPlaces for page 0. loadPlaces runs the request on OkHttp's thread and passes results
 * back through handler, so the list and the map change only on the main thread. Message 0 carries
 * a page of results and message 1 only ends the refresh spinner. Tapping a list row zooms the map
 * to that place, and the navigate action hands it to NavigationLauncher.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PlaceResult;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WayPoint;
import com.taltanix.daijia.driver.cheyoudaijia.bean.WcInfo;
import com.google.gson.Gson;

import app.adapter.WcPlaceAdapter;
import app.config.AppConfig;
import app.config.AppConstants;
import app.driver.ui.DriverOverlayManager;
import navigation.NavigationLauncher;
import app.util.AppUtil;
import app.util.LogUtil2;

import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WCActivity extends BaseActivity implements WcPlaceAdapter.PlaceActionListener {

    @BindView(R.id.map_wc)
    public MapView map_wc; // 地图

    @BindView(R.id.place_refreshLayout)
    public SwipeRefreshLayout placeRefresh;

    @BindView(R.id.place_recyclerView)
    public RecyclerView recyclerView;

    public WcPlaceAdapter adapter;
    public BaiduMap baiduMap;
    public LinearLayoutManager layoutManager;

    /**
     * Zero-based page index sent to the search API as page_num; a failed request steps it back by
     * one when it is above 0.
     */
    public int page = 0;
    /**
     * Total matches from the last response. It is written on OkHttp's callback thread and read by
     * the scroll listener.
     */
    public int total;
    public List<WcInfo> wcList;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread; it is
     * the only path by which loadPlaces results reach the list and the map. For message 0 on page
     * 0, the list and the map are cleared before the new results are appended. The adapter then
     * gets the whole list, and updateMapView redraws every marker.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    placeRefresh.setRefreshing(false);
                    List<WcInfo> placeResults = (List<WcInfo>) msg.obj;
                    if (page == 0) {
                        wcList.clear();
                        baiduMap.clear();
                    }
                    wcList.addAll(placeResults);
                    adapter.setData(wcList);
                    updateMapView();
                    break;
                case 1:
                    placeRefresh.setRefreshing(false);
                    break;

            }
            return false;
        }
    });

    /**
     * Clears the map and adds a marker per place, then fits the camera to all places plus the
     * driver's position. With no known location the camera does not move.
     */
    public void updateMapView() {
        baiduMap.clear();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < wcList.size(); i++) {
            WcInfo item = wcList.get(i);
            // The list index becomes the marker's zIndex, so marker order follows list order.
            addMarker(item.location.lat, item.location.lng, i);
            points.add(new LatLng(item.location.lat, item.location.lng));
        }
        BDLocation userLocation = DriverApp.getInstance().getBdLocation();
        if (null != userLocation) {
            //包含所有地点和当前位置的范围
            LatLngBounds bounds = DriverOverlayManager.boundsOfPoints(points, new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
            if (u != null) {
                baiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Adds one marker with the overly_icon image at the given point, using ind as its zIndex. The
     * returned overlay is not kept, so markers disappear only when the map is cleared.
     */
    public void addMarker(double lat, double lng, int ind) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.overly_icon);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(new LatLng(lat, lng)).icon(bitmap).zIndex(ind);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    /**
     * Shows the driver's last known location from DriverApp on the location layer, with its
     * direction and accuracy radius, and centres the map on it. With no known location the map
     * keeps its default view.
     */
    private void initMap() {
        baiduMap = map_wc.getMap();
        //开启楼块显示
        baiduMap.setBuildingsEnabled(true);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //不显示百度地图内置的放大缩小按钮
        map_wc.showZoomControls(false);
        // 构造定位数据
        MyLocationData.Builder builder = new MyLocationData.Builder();
        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        if (null != bdLocation) {
            MyLocationData locData = builder.direction(bdLocation.getDirection()) // 设置定位的方向
                    .accuracy(bdLocation.getRadius()) // 定位的精度
                    .latitude(bdLocation.getLatitude()) // 纬度
                    .longitude(bdLocation.getLongitude()) //经度
                    .build();
            // 设置定位数据
            baiduMap.setMyLocationData(locData);
            //更新地图中心点
            MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            if (mapStatus != null) {
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
            }
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WcPlaceAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        placeRefresh.setOnRefreshListener(() -> {
            page = 0;
            loadPlaces();
        });
        placeRefresh.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // More is loaded only when scrolling stops at the bottom, no load is running
                    // and another page exists. With a total of 25, page 0 (10) and page 1 (20)
                    // pass, and page 2 stops paging because 30 is not below 25. Setting the
                    // spinner before page moves makes isRefreshing block a second request until
                    // the handler receives a reply.
                    if ((page + 1) * 10 < total && !placeRefresh.isRefreshing()) {
                        if (AppUtil.isScrolledToBottom(recyclerView)) {

                            placeRefresh.setRefreshing(true);
                            page++;
                            loadPlaces();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initAll() {
        initMap();
        initListeners();
        initRecycler();
        // wcList is created before loadPlaces queues its request, so the handler always has a list
        // to append to.
        wcList = new ArrayList<>();
        loadPlaces();
        placeRefresh.setRefreshing(true);
    }

    /**
     * Builds a new OkHttp client on each call and queues a GET to the place-search endpoint for
     * the current page. Request logging follows AppConfig's switch, and the connect timeout is 20
     * seconds.
     */
    public void loadPlaces() {
        // 调试版打印请求日志，超时20秒
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(AppConfig.getInstance().isEnabled() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .connectTimeout(20L, TimeUnit.SECONDS)
                .build();

        String ak = "";
        String mCode = "";
        PackageManager pm = getPackageManager();
        // The API key comes from the app's manifest meta-data and the package name goes into
        // mcode. If the package lookup fails, both keep their initial values and the request is
        // still sent.
        try {
            ApplicationInfo info = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            ak = bundle.getString("com.baidu.lbsapi.API_KEY");
            mCode = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        BDLocation bdLocation = DriverApp.getInstance().getBdLocation();
        SharedPreferences preferences = AppConfig.getInstance().getPreferences();

        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("query", "厕所");
        // The region is the city saved in preferences, with a built-in default when none is saved.
        // location is added only when the driver's position is known.
        query.put("region", preferences.getString("city", "成都市"));
        query.put("scope", String.valueOf(1));
        query.put("ak", ak);
        query.put("output", "json");
        if (bdLocation != null) {
            query.put("location", bdLocation.getLatitude() + "," + bdLocation.getLongitude());
        }
        query.put("radius", "2000");
        // page_num is the zero-based page with ten results per page, which matches the (page + 1)
        // * 10 check in the scroll listener.
        query.put("page_num", String.valueOf(page));
        query.put("page_size", "10");
        query.put("mcode", "<SHA1_FINGERPRINT>;" + mCode);

        String queryStr = AppUtil.buildQueryString(query);
        Request request = new Request.Builder()
                .url(AppConstants.HOST + "/map/place/v2/search?" + queryStr)
                .get()
                .build();
        okClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback runs on OkHttp's thread, so the rollback is posted to the main
                // looper. It is queued ahead of message 1, so page is already restored when the
                // spinner stops.
                handler.post(() -> {
                    if (page > 0) {
                        page--;
                    }
                });
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed off the main thread, and only the result list
                // crosses to the UI, inside message 0. total is taken from every response,
                // including one with a non-zero status.
                String data = response.body().string();
                LogUtil2.debug("datadata", "placeResult--" + data);
                PlaceResult placeResult = new Gson().fromJson(data, PlaceResult.class);
                total = placeResult.total;
                // Status 0 means success. Any other status only ends the spinner and leaves page
                // where it was.
                if (placeResult.status == 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = placeResult.results;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_wc);
        setStatusBarTransparent();
        ButterKnife.bind(this);
        initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView follows the activity's lifecycle: resume, pause and destroy are each
        // forwarded to it.
        map_wc.onResume();
    }

    @Override
    public void onPause() {
        map_wc.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The location layer is switched off before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        map_wc.onDestroy();
        super.onDestroy();
    }

    /**
     * Centres the map on the tapped place at zoom level 18; position is not used.
     */
    @Override
    public void onItemClick(WcInfo wcInfo, int position) {
        //移动地图到地点
        MapStatus.Builder build = new MapStatus.Builder();
        build.target(new LatLng(wcInfo.location.lat, wcInfo.location.lng)).zoom(18);
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newMapStatus(build.build());
        if (mapStatus != null) {
            baiduMap.animateMapStatus(mapStatus);
        }
    }

    /**
     * Copies the place's address and coordinates into a WayPoint and hands it, with this activity,
     * to NavigationLauncher.
     */
    @Override
    public void onNavigate(WcInfo wcInfo) {
        //导航到地点
        WayPoint wayPoint = new WayPoint();
        wayPoint.address = wcInfo.address;
        wayPoint.lat = wcInfo.location.lat;
        wayPoint.lng = wcInfo.location.lng;
        NavigationLauncher.launch(wayPoint, this);
    }
}
