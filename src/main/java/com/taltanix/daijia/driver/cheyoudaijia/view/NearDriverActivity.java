/*
 * Shows the driver's own position and nearby drivers on a Baidu map. onCreate binds the map view,
 * and initMap sets up the my-location layer from the app's last known BDLocation. Once the map has
 * loaded, initMap triggers the first fetch; tapping the position button re-reads the location and
 * fetches again. fetchNearDrivers is guarded by queryInProgress. A successful reply is parsed into
 * NearDriver objects and passed to showDrivers, which redraws the markers, stores the driver
 * count, fits the camera, requests a widget update and clears the flag. The map view's lifecycle
 * is forwarded in onPause, onResume and onDestroy.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.util.ApiClient;
import app.util.ToastUtils;

import app.driver.ui.DriverOverlayManager;
import app.driver.ui.DriverMarkerOverlay;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 附近司机查看
 */
public class NearDriverActivity extends BaseActivity {

  @BindView(R.id.work_map) public MapView workMap;

  /**
   * Assigned in initMap; every later method relies on it being set.
   */
  public BaiduMap baiduMap;
  //周边司机
  public List<NearDriver> nearDrivers;

  //附近司机标记管理
  public DriverMarkerOverlay markerManager;

  /**
   * Set when a request goes out. Only showDrivers or a failed reply clears it, so further requests
   * are skipped while one is outstanding.
   */
  public boolean queryInProgress = false;

  //我当前的位置
  public LatLng myLocation;

  private void initMap() {
    workMap.showZoomControls(false);
    //地图
    baiduMap = workMap.getMap();
    baiduMap.setMyLocationEnabled(true);

    // The my-location marker is drawn from the inflated my_icon layout.
    BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromView(
        LayoutInflater.from(this).inflate(R.layout.my_icon, null));
    MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
    MyLocationConfiguration config = new MyLocationConfiguration(
        locationMode, true, currentMarker);
    baiduMap.setMyLocationConfigeration(config);

    // Without a cached location, myLocation stays null. The map-loaded callback then fetches
    // nothing, and drivers appear only after a later refresh that finds a location.
    if (DriverApp.getInstance().getBdLocation() != null) {

      BDLocation bdLocation = DriverApp.getInstance().getBdLocation();

      myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

      //构造定位数据
      MyLocationData locData = new MyLocationData.Builder()
          .latitude(bdLocation.getLatitude())
          .longitude(bdLocation.getLongitude())
          .build();
      //设置定位数据
      baiduMap.setMyLocationData(locData);
    }
    baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
      @Override public void onMapLoaded() {
        if (myLocation != null) {
          fetchNearDrivers(myLocation.latitude, myLocation.longitude);
        }
      }
    });
  }

  /**
   * 获取周边司机
   */
  public void fetchNearDrivers(Double lat, Double lon) {
    // A call made while a query is outstanding is dropped silently; the caller is not told.
    if (queryInProgress) return;
    queryInProgress = true;
    ApiService apiService = ApiClient.createService(ApiService.class);
    // The service takes longitude before latitude, the reverse of this method's parameter order.
    apiService.queryNearDrivers(DriverApp.getInstance().getDriverInfo().employToken,
        lon, lat).enqueue(new Callback<NormalBody>() {
      @Override public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
        // A non-200 status is handled like a transport failure: the flag is cleared and the -100
        // message is shown.
        if(response.code() != 200){
          onFailure(null,null);
          return;
        }
        NormalBody body = response.body();
        if (body.code == 0) {
          Gson gson = new Gson();
          // body.data is read as a JSON array, and each element is converted to a NearDriver in
          // order.
          JsonArray array = body.data.getAsJsonArray();
          List<NearDriver> drivers = new ArrayList<>();
          for (JsonElement element : array) {
            NearDriver driver = gson.fromJson(element, NearDriver.class);
            drivers.add(driver);
          }
          showDrivers(drivers);
          return;
        }
        // A business error never reaches showDrivers, so the flag has to be cleared here.
        queryInProgress = false;
        ToastUtils.show(ApiClient.errorMessage(NearDriverActivity.this, body.code));
      }

      @Override public void onFailure(Call<NormalBody> call, Throwable t) {
        queryInProgress = false;
        ToastUtils.show(ApiClient.errorMessage(NearDriverActivity.this, -100));
      }
    });
  }

  /**
   * 显示周边司机
   */
  public void showDrivers(List<NearDriver> drivers) {

    // Clears the previous markers before drawing. A new DriverMarkerOverlay is built on each call
    // and replaces the old one as the marker-click listener.
    baiduMap.clear();
    nearDrivers = drivers;
    //存储司机数量
    DriverApp.setDriverNo(drivers.size());
    //标记
    markerManager = new DriverMarkerOverlay(this, baiduMap);
    markerManager.setDrivers(drivers);
    markerManager.refresh();
    baiduMap.setOnMarkerClickListener(markerManager);
    //调整缩放等级
    if (myLocation != null) {
      // The bounds cover the drivers together with myLocation. If no bounds update is produced,
      // the camera just centers on myLocation.
      LatLngBounds bounds = DriverOverlayManager.boundsOfDrivers(drivers, myLocation);
      MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
      if (update != null) {
        baiduMap.animateMapStatus(update);
      } else {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
      }
    }
    baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
      @Override public void onMapClick(LatLng latLng) {
        // Any click on the map hides the currently open info window.
        baiduMap.hideInfoWindow();
      }

      @Override public void onMapPoiClick(MapPoi mapPoi) {

      }
    });

    DriverApp.getInstance().sendWidgetUpdate();
    // Clearing the flag at the very end of the success path allows the next fetch to start.
    queryInProgress = false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_near_driver);
    ButterKnife.bind(this);
    setStatusBarTransparent();
    initMap();
  }

  @Override public void onPause() {
    // The map is paused before super.onPause and resumed after super.onResume.
    workMap.onPause();
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    workMap.onResume();
  }

  @Override public void onDestroy() {
    // Turns off the location layer before destroying the map view.
    baiduMap.setMyLocationEnabled(false);
    workMap.onDestroy();
    super.onDestroy();
  }

  /**
   * Does nothing when no location is cached. Otherwise it moves the my-location marker and fetches
   * drivers, and that fetch is ignored if one is still in progress.
   */
  @OnClick(R.id.work_position)
  public void refresh(){
    //当前的位置
    if (DriverApp.getInstance().getBdLocation() != null) {
      BDLocation bdLocation = DriverApp.getInstance().getBdLocation();

      myLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

      //构造定位数据
      MyLocationData locData = new MyLocationData.Builder()
              .latitude(bdLocation.getLatitude())
              .longitude(bdLocation.getLongitude())
              .build();
      //设置定位数据
      baiduMap.setMyLocationData(locData);
      fetchNearDrivers(myLocation.latitude, myLocation.longitude);
    }
  }
}
