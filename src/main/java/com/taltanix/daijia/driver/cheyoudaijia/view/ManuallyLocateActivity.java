/*
 * Lets the user pick a place on a Baidu map, either the map centre or a listed point of interest,
 * and returns its coordinates and address to the calling activity as a result. In the common case,
 * onResume starts a one-shot location fix; the fix centres the map and is reverse geocoded. Each
 * user drag that ends is also reverse geocoded, and that result fills the address label, the city
 * name and the shared POI list. Typing runs a keyword search in the current city, and picking
 * another city runs a district search whose centre is animated to and reverse geocoded. The
 * latitude, longitude, detailAddress, businessName, city and poiInfos fields are shared by all
 * these callbacks.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.adapter.PoiAdapter;
import app.config.AppConfig;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the current position label and as the geocode and district search
 * listener; all three are registered in onCreate.
 */
public class ManuallyLocateActivity extends BaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener, OnGetDistricSearchResultListener {

    /**
     * Passed to startActivityForResult for the city picker; onActivityResult acts only on this
     * code combined with RESULT_OK.
     */
    public static final int REQUEST_CITY_CODE = 33;
    public MyLocationListener locationListener = new MyLocationListener();
    public GeoCoder geoCoder = null;
    /**
     * Message 0 refreshes the address label, 1 enters search mode by hiding the map and showing
     * the cancel text, and 2 leaves it and hides the keyboard. Messages come from the search field
     * focus listener, the cancel touch listener and the reverse geocode callback.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // The business name wins over the street address; when the reverse geocode
                    // found no named first POI, businessName stays empty and the street label is
                    // shown instead.
                    if (StringUtils2.notBlank(businessName)) {
                        currentPositionView.setText(getString(R.string.current_place) + businessName);

                    } else {
                        currentPositionView.setText(getString(R.string.current_place) + detailAddress);
                    }
                    break;
                case 1:
                    mapContainer.setVisibility(View.GONE);
                    cancelEditView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mapContainer.setVisibility(View.VISIBLE);
                    cancelEditView.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    break;
            }
            return true;
        }
    });
    /**
     * Applied once in onCreate through zoomTo; later map moves only change the centre.
     */
    public float zoomLevel = 14.5f;
    public MapView mapView;
    public LocationClient locationClient;
    /**
     * The same list is handed to PoiAdapter in onCreate; the search callbacks and the text watcher
     * clear and refill it, then call notifyDataSetChanged.
     */
    public List<PoiInfo> poiInfos;
    public List<String> poiNames;
    public PoiAdapter poiAdapter;
    public ListView poiListView;
    public TextView currentPositionView;
    public EditText searchEdit;
    /**
     * Street plus street number from the latest reverse geocode; both address fields are reset to
     * empty when a successful result arrives, and both are returned by a tap on the current
     * position label.
     */
    public String detailAddress;
    public String businessName;
    public BaiduMap baiduMap;
    public TextView cityNameView;
    public LinearLayout cityContainer;
    public PoiSearch poiSearch;
    public TextView cancelEditView;
    public FrameLayout mapContainer;
    public DistrictSearch districtSearch;
    public String city;
    /**
     * Set by onMapStatusChange and read then cleared in onMapStatusChangeFinish, so a status
     * change that finishes with no intermediate change triggers no reverse geocode.
     */
    public boolean mapMoving;
    /**
     * Set when the refresh button is tapped. The location listener already reverse geocodes the
     * new fix, so the map move toward that fix must not start a second lookup. It is cleared at
     * the end of every status change, and when the fix fails.
     */
    public boolean skipReverseGeocode;
    public ImageView refreshLightView;
    public ImageView refreshDarkView;
    public ImageView centerPointView;
    /**
     * True when the caller passed a city that differs from the stored city preference; while true,
     * the light refresh icon stays hidden and onResume runs a district search instead of locating.
     */
    public boolean cityChanged;
    /**
     * Holds the last fix or reverse geocoded map centre; stays 0.0 until one arrives, so an early
     * tap on the label returns 0,0.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    /**
     * Taken from the intent; reverse geocode results compare it with two string resources to swap
     * nearby POIs for a keyword search.
     */
    public String hint = "";
    /**
     * When the intent passes false, onResume makes the city container unclickable.
     */
    public boolean changeCityAllowed = true;
    /**
     * Set just before the city picker opens so the onResume that follows skips locating; that
     * onResume clears it again.
     */
    public boolean returningFromCity;
    public OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiDetailResult(PoiDetailResult arg0) {
        }

        // On error or a null result the list keeps its previous contents. Only POIs with a
        // location and a non-blank address are kept, the same filter the reverse geocode path
        // uses, because an item tap needs the location.
        public void onGetPoiResult(PoiResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            poiInfos.clear();
            poiNames.clear();
            List<PoiInfo> pois = result.getAllPoi();
            for (PoiInfo poi : pois) {
                if (poi.location != null && StringUtils2.notBlank(poi.address)) {
                    poiInfos.add(poi);
                }
            }
            poiAdapter.notifyDataSetChanged();
        }

        public void onGetPoiDetailResult(PoiDetailSearchResult arg0) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The light icon is the idle refresh button and the dark icon marks work in progress. A tap
     * hides the light icon and shows the dark one; the location listener or the end of a map move
     * swaps them back.
     */
    private void setupRefreshButton() {
        if (!cityChanged) {
            refreshLightView.setVisibility(View.VISIBLE);
        } else {
            refreshLightView.setVisibility(View.GONE);
        }
        refreshDarkView.setVisibility(View.GONE);

        refreshLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before startLocating, since the fix animates the map and the end of
                // that move is where the flag is cleared.
                skipReverseGeocode = true;
                startLocating();
                refreshLightView.setVisibility(View.GONE);
                refreshDarkView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the map centre in latitude and longitude before the request, so the current position
     * result carries the new centre even before its address arrives.
     */
    private void reverseGeocodeStatus(MapStatus mapStatus) {
        latitude = mapStatus.target.latitude;
        longitude = mapStatus.target.longitude;

        // 将拖拽后的坐标位置转换成地址
        LatLng ptCenter = new LatLng(latitude, longitude);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    public void hideZoomControls() {
        mapView.showZoomControls(false);
    }

    /**
     * Creates the client on first use and starts a single fix; the listener stops the client after
     * handling one location. Coordinates are requested as bd09ll to match the map, and no address
     * is requested because GeoCoder supplies it.
     */
    public void startLocating() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
        hideZoomControls();
    }

    /**
     * A map move runs start, change and finish in turn: start shows the dark icon, change marks a
     * real move, and finish reverse geocodes the new centre unless skipped, restores the icons,
     * bounces the centre pin and clears both flags.
     */
    public void setupMapStatusListener() {
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                refreshLightView.setVisibility(View.GONE);
                if (!cityChanged) {
                    refreshDarkView.setVisibility(View.VISIBLE);
                } else {
                    refreshDarkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                mapMoving = true;
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Both checks must pass: the map actually changed, and the move was not the one
                // that follows a refresh tap.
                if (mapMoving) {
                    if (!skipReverseGeocode) {
                        reverseGeocodeStatus(mapStatus);
                    }
                }
                if (!cityChanged) {
                    refreshLightView.setVisibility(View.VISIBLE);
                } else {
                    refreshLightView.setVisibility(View.GONE);
                }
                refreshDarkView.setVisibility(View.GONE);
                // Moves the centre pin 10 pixels up with an overshoot; without fillAfter it snaps
                // back when the animation ends, giving a short bounce.
                slideView(0, 0, 0, -10, centerPointView);
                mapMoving = false;
                skipReverseGeocode = false;
            }
        });

    }

    /**
     * The offsets are pixels relative to the view's current position, and the animation lasts 500
     * ms.
     */
    public void slideView(float fromX, float toX, float fromY,
                          float toY, View view) {

        TranslateAnimation anim = new TranslateAnimation(fromX, toX,
                fromY, toY);
        //设置加速器
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
        view.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CITY_CODE) {
            city = data.getStringExtra("city");
            cityNameView.setText(city);
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(city));
        }
    }

    /**
     * Only the current position label is handled. It returns the stored coordinates with the
     * address fields, which are still null if no reverse geocode has succeeded yet.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_position: {
                double latitude = this.latitude;
                double longitude = this.longitude;
                String current = currentPositionView.getText().toString();
                Intent s = new Intent();
                s.putExtra("lat", Double.valueOf(latitude));
                s.putExtra("lng", Double.valueOf(longitude));
                s.putExtra("detail", detailAddress);
                s.putExtra("business", businessName);
                setResult(Activity.RESULT_OK, s);
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_manually_locates);
        setStatusBarTransparent();
        returningFromCity = false;
        poiInfos = new ArrayList<PoiInfo>();
        poiNames = new ArrayList<String>();
        if (getIntent().hasExtra("hint")) {
            hint = getIntent().getStringExtra("hint");
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // findViews
        refreshLightView = (ImageView) findViewById(R.id.refreshlight);
        refreshDarkView = (ImageView) findViewById(R.id.refreshdark);
        centerPointView = (ImageView) findViewById(R.id.center_point);
        cityContainer = (LinearLayout) findViewById(R.id.city_container);
        cityNameView = (TextView) findViewById(R.id.city_name);
        // With a stored city X, an intent city X gives cityChanged false and the activity locates.
        // An intent city Y gives true, so onResume searches Y's district. With no intent city, the
        // stored city is used and cityChanged is false.
        if (StringUtils2.notBlank(getIntent().getStringExtra("city"))) {
            city = getIntent().getStringExtra("city");
            cityNameView.setText(city);
            if (AppConfig.getInstance().readPref("city", "").equals(city)) {
                cityChanged = false;
            } else {
                cityChanged = true;

            }
        } else {
            city = AppConfig.getInstance().readPref("city", "");
            cityNameView.setText(city);
            cityChanged = false;
        }

        // Defaults to true when the extra is absent.
        changeCityAllowed = getIntent().getBooleanExtra("changeCity", true);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this);
        // 地图初始化
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.getMap().setBuildingsEnabled(true);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(zoomLevel);

        baiduMap.setMapStatus(status);

        baiduMap.setMyLocationEnabled(true);

        setupMapStatusListener();
        setupRefreshButton();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        // 保存兴趣点列表
        poiListView = (ListView) findViewById(R.id.listposition);
        currentPositionView = (TextView) findViewById(R.id.current_position);
        currentPositionView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.location_search);
        if (StringUtils2.notBlank(hint)) {
            searchEdit.setHint(hint);
        }
        cancelEditView = (TextView) findViewById(R.id.cancle_edit);
        mapContainer = (FrameLayout) findViewById(R.id.map_container);
        // Gaining focus enters search mode. On the cancel text, ACTION_UP leaves search mode, and
        // returning false leaves the touch unconsumed.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
        cancelEditView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessage(2);
                }
                return false;
            }
        });
        cityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ManuallyLocateActivity.this, CityActivity.class);
                returningFromCity = true;
                startActivityForResult(intent, REQUEST_CITY_CODE);
            }
        });
        poiAdapter = new PoiAdapter(ManuallyLocateActivity.this, poiInfos);
        poiListView.setAdapter(poiAdapter);
        // The size check ignores taps on rows beyond the current list. A chosen POI returns the
        // same extra keys as the current position path, using the POI's own address and name.
        poiListView.setOnItemClickListener((parent, view, position, id) -> {
            if (poiInfos.size() > position) {
                PoiInfo info = poiInfos.get(position);
                if (info != null && info.location != null) {
                    Intent s = new Intent();
                    s.putExtra("lat", info.location.latitude);
                    s.putExtra("lng", info.location.longitude);
                    s.putExtra("detail", info.address);
                    s.putExtra("business", info.name);
                    setResult(Activity.RESULT_OK, s);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.error_place));
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search for the first page of up to 20 results in the
                // current city, and results arrive in poiSearchListener. Clearing the text empties
                // the list at once.
                if (!TextUtils.isEmpty(s.toString())) {
                    PoiCitySearchOption option = new PoiCitySearchOption();
                    option.pageNum(0);
                    option.city(city);
                    option.pageCapacity(20);
                    option.keyword(s.toString());
                    poiSearch.searchInCity(option);
                } else {
                    poiInfos.clear();
                    poiAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        geoCoder.destroy();
        poiSearch.destroy();
        districtSearch.destroy();
        super.onDestroy();
        // 销毁百度地图
        mapView.onDestroy();
    }

    /**
     * Centres the map on the district's centre point and reverse geocodes it, which in turn
     * refreshes the city label, the address and the POI list.
     */
    public void onGetDistrictResult(DistrictResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng centerPoint = result.getCenterPt();
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(centerPoint);
            if (center != null) {
                baiduMap.animateMapStatus(center);
            }
            String tip = getString(R.string.qiehuandao) + result.getCityName();
            ToastUtils.show(tip);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerPoint));
        }
    }


    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    /**
     * On error the previous address and list remain. Example: street "Main Rd", number "12" and
     * first POI "Mall" give detailAddress "Main Rd12", the label "Main Rd12 Mall" and businessName
     * "Mall". With no street, the no_place text starts the label.
     */
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        detailAddress = "";
        businessName = "";
        ReverseGeoCodeResult.AddressComponent addressComponent = result
                .getAddressDetail();
        List<PoiInfo> poiList = result.getPoiList();
        String addLabel = getString(R.string.no_place);
        String addressDetail = addressComponent.street;
        // Overwritten with the geocoded city so later keyword and text searches run in the city
        // the map now shows.
        this.city = addressComponent.city;
        cityNameView.setText(addressComponent.city);
        if (!TextUtils.isEmpty(addressDetail)) {
            addLabel = String.format("%s", addressDetail);
        }
        String streetNumber = addressComponent.streetNumber;
        if (!TextUtils.isEmpty(streetNumber)) {
            addLabel = String.format("%s%s", addLabel, streetNumber);
        }
        // Captured before the POI name is appended, so detailAddress holds only the street part.
        detailAddress = addLabel;
        poiNames.clear();
        poiInfos.clear();
        // If the hint matches either choice resource, the nearby POIs are ignored and a city
        // search with a fixed keyword fills the list asynchronously. If there are no nearby POIs
        // and the hint matches neither, the list stays empty.
        if (poiList == null || poiList.size() == 0 || hint.equals(getResources().getString(R.string.choice_jichang)) || hint.equals(getResources().getString(R.string.choice_chezhan))) {
            PoiCitySearchOption option = new PoiCitySearchOption();
            option.city(city);
            if (hint.equals(getResources().getString(R.string.choice_jichang))) {
                option.keyword("机场");
                poiSearch.searchInCity(option);
            } else if (hint.equals(getResources().getString(R.string.choice_chezhan))) {
                option.keyword("火车站");
                poiSearch.searchInCity(option);
            }
        } else {
            if (StringUtils2.notBlank(poiList.get(0).name)) {
                businessName = poiList.get(0).name;
                addLabel = String.format("%s%s", addLabel, " " + poiList.get(0).name);
            }

            for (PoiInfo info : poiList) {
                if (info.location != null && StringUtils2.notBlank(info.address)) {
                    poiInfos.add(info);
                }
            }
        }
        // The label update is queued on the handler, so it runs after businessName and
        // detailAddress are both final.
        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = addLabel;
        msg.sendToTarget();
        poiAdapter.notifyDataSetChanged();

    }

    /**
     * Back finishes without setResult, so the caller receives RESULT_CANCELED with no data.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
        if (!returningFromCity && !cityChanged) {
            startLocating();
        } else if (returningFromCity) {
            returningFromCity = false;
        } else if (cityChanged) {
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(city));
        }
        if (!changeCityAllowed) {
            cityContainer.setClickable(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public class MyLocationListener implements BDLocationListener {

        /**
         * Icons are restored first, so even a null or failed fix ends the busy state. Only GPS,
         * network and offline fixes move on.
         */
        public void onReceiveLocation(BDLocation location) {
            if (!cityChanged) {
                refreshLightView.setVisibility(View.VISIBLE);
            } else {
                refreshLightView.setVisibility(View.GONE);
            }
            refreshDarkView.setVisibility(View.GONE);
            // 定位图标的位置
            if (location == null || mapView == null) {
                return;
            }
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                // No map move follows, so the flag is not cleared by a status change.
                skipReverseGeocode = false;
                locationClient.stop();
                return;
            }
            // A good fix is stored and reverse geocoded, the map animates to it, the location
            // marker gets its accuracy radius and direction, and the client stops, ending this
            // one-shot request.
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(ll);

            LatLng ptCenter = new LatLng(latitude, longitude);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));

            if (center != null) {
                baiduMap.animateMapStatus(center);
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            baiduMap.setMyLocationData(locData);
            locationClient.stop();

        }

    }
}
