/*
 * Shows one finished order's fare breakdown, rating and route on a Baidu map. onCreate reads the
 * order id and the start and end place names from the launching intent, then loadOrderDetail
 * requests the order asynchronously. On success it parses the JSON payload into OrderInfo, fills
 * the text views and calls drawRoute. drawRoute reads the shared locations list and multiPoint
 * flag that the response handler sets just before the call, so it must run after them; it places
 * labelled start and end markers, adds a line for recorded tracks, and calls zoomToFit to center
 * and scale the map over every point. The map view's lifecycle is forwarded from the activity's.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.OrderInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.widget.MapContainer;
import com.taltanix.daijia.driver.cheyoudaijia.widget.StarBar;
import com.google.gson.Gson;

import app.util.ApiClient;
import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener{

    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.total_money)
    public TextView totalMoney;
    @BindView(R.id.map)
    public MapView beginMap;
    @BindView(R.id.rate)
    public TextView rate;
    @BindView(R.id.comment)
    public TextView comment;
    @BindView(R.id.start_price)
    public TextView startPrice;
    @BindView(R.id.start_kilometer)
    public TextView startKilometer;
    @BindView(R.id.starting_mileage)
    public TextView startingMileage;
    @BindView(R.id.mileage_money)
    public TextView mileageMoney;
    @BindView(R.id.duration_cost)
    public TextView durationCost;
    @BindView(R.id.txt_time)
    public TextView txtTime;
    @BindView(R.id.duration_money)
    public TextView durationMoney;
    @BindView(R.id.additional_charges)
    public TextView additionalCharges;
    @BindView(R.id.additional_money)
    public TextView additionalMoney;
    @BindView(R.id.tolls)
    public TextView tolls;
    @BindView(R.id.remote_fee)
    public TextView remoteFee;
    @BindView(R.id.other_money)
    public TextView otherMoney;
    @BindView(R.id.coupon_money)
    public TextView couponMoney;
    @BindView(R.id.starBar)
    public StarBar starBar;
    @BindView(R.id.commentLayout)
    public LinearLayout commentLayout;
    @BindView(R.id.mapContainer)
    public MapContainer mapContainer;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    /**
     * Taken from beginMap inside drawRoute, so it stays null until the first successful response
     * has been handled.
     */
    public BaiduMap baiduMap;
    public Long orderId;
    public String fromPlace;
    public String toPlace;
    /**
     * Either replaced by the server's recorded track or appended with the start and end
     * coordinates; drawRoute and zoomToFit both read it.
     */
    public List<LatLng> locations = new ArrayList<>();
    /**
     * Set in the response handler just before drawRoute runs, and decides whether drawRoute
     * connects the points with a line.
     */
    public Boolean multiPoint;

    /**
     * Inflates the info-window layout with no parent, puts the address text and marker image into
     * it, and renders the whole view into one bitmap, so the marker shows the place name beside
     * its pin.
     */
    private BitmapDescriptor createMarkerIcon(String address, int redId) {
        View view = LayoutInflater.from(this).inflate(R.layout.info_window_layout, null);
        TextView addr = (TextView) view.findViewById(R.id.addr_txt);
        ImageView redImg = (ImageView) view.findViewById(R.id.marker_img);

        addr.setText(address);
        redImg.setImageResource(redId);
        return BitmapDescriptorFactory.fromView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setStatusBarTransparent();
        // Falls back to 0 when the intent carries no order id, and that 0 is still sent to the
        // server.
        orderId = getIntent().getLongExtra("orderId", 0);
        fromPlace = getIntent().getStringExtra("fromPlace");
        toPlace = getIntent().getStringExtra("toPlace");
        // The map container gets the scroll view before any content is loaded.
        mapContainer.setScrollView(scrollView);
        loadOrderDetail(orderId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Baidu MapView must receive the activity's resume, pause and destroy calls; these
        // three overrides forward them.
        beginMap.onResume();
    }

    @Override
    public void onPause() {
        beginMap.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        beginMap.onDestroy();
        super.onDestroy();
    }

    private void loadOrderDetail(Long orderId) {
        showLoading(true);
        LinkedHashMap<String, String> sortedMap = new LinkedHashMap<>();
        // The signature is computed while the map holds only appKey, so appId, added afterwards,
        // is not part of the signed input.
        sortedMap.put("appKey", "YOUR_APP_KEY");
        sortedMap.put("sign", AppUtil.signParams(sortedMap));
        sortedMap.put("appId", "YOUR_APP_ID");
        ApiService service = ApiClient.createService(ApiService.class);
        // Retrofit on Android delivers these callbacks on the main thread, which is why the
        // handlers below can update views directly.
        service.getOrderDetail(orderId, sortedMap.get("appKey"), sortedMap.get("sign"), sortedMap.get("appId")).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 HTTP status goes through the same path as a network failure: a generic
                // error toast and the loading indicator dismissed.
                if (response.code() != 200) {
                    onFailure(null, null);
                    return;
                }
                dismissLoading();
                NormalBody body = response.body();
                // A code of 0 means success; any other code shows the server's message, and no
                // view or map is updated.
                if (body.code == 0) {
                    OrderInfo info = new Gson().fromJson(body.data, OrderInfo.class);
                    if (info != null) {
                        // More than one recorded location is treated as a real track and drawn as
                        // a line. With zero or one, only the order's start and end coordinates are
                        // used, and only markers appear.
                        if (null != info.orderLocations && info.orderLocations.size() > 1) {
                            multiPoint = true;
                            locations = info.orderLocations;
                            drawRoute();
                        }else {
                            multiPoint = false;
                            // Appends to the existing list rather than replacing it, giving two
                            // points when the list starts empty.
                            locations.add(new LatLng(info.startLat, info.startLng));
                            locations.add(new LatLng(info.endLat, info.endLng));
                            drawRoute();
                        }
                        // 设置显示订单详情
                        if (info.starLevel > 0) {
                            // A star level of 0 or less hides the whole rating block; otherwise
                            // the star bar and the rate text show the same value.
                            commentLayout.setVisibility(View.VISIBLE);
                            starBar.setStarMark(info.starLevel);
                            rate.setText(getString(R.string.format_rate, String.valueOf(info.starLevel)));
                        } else {
                            commentLayout.setVisibility(View.GONE);
                        }
                        totalMoney.setText(getString(R.string.format_money, info.realCash.toString()));

                        // When the evaluation text is null or empty, the comment view is not
                        // touched and keeps its layout text.
                        if (info.evaluateContent != null && !info.evaluateContent.equals("")) {
                            comment.setText(getString(R.string.comment_tip_format, info.evaluateContent));
                        }

                        startPrice.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.startPrice)));
                        startKilometer.setText(getString(R.string.start_mileage_format, StringUtils2.toSafeString(info.startMiles)));
                        startingMileage.setText(getString(R.string.starting_mileage, StringUtils2.toSafeString(info.mileage)));
                        txtTime.setText(getString(R.string.free_waiting, StringUtils2.toSafeString(info.waitedTime), StringUtils2.toSafeString(info.freeWaitTime)));
                        durationMoney.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.waitPrice)));
                        mileageMoney.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.mileagePrice)));
                        remoteFee.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.yuanchengMoney)));
                        tolls.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.guoluMoney)));
                        otherMoney.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.otherMoney)));
                        Float discountAmount = info.discountAmount;
                        // A positive discount amount takes priority; otherwise the coupon amount
                        // is shown, e.g. discount 0 and coupon 5 shows 5.
                        if (null != discountAmount && discountAmount > 0) {
                            couponMoney.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.discountAmount)));
                        } else {
                            couponMoney.setText(getString(R.string.format_unit, StringUtils2.toSafeString(info.couponMoney)));
                        }
                        // Adds the remote, toll and other fees. For example, 10 + 5 + 0 is shown
                        // as "15.0", because Float.toString always prints a decimal part.
                        float addition = info.yuanchengMoney + info.guoluMoney + info.otherMoney;

                        additionalMoney.setText(getString(R.string.format_unit, Float.toString(addition)));
                    }else {
                        ToastUtils.show(StringUtils2.getStringRes(R.string.data_exception));
                    }
                } else {
                    ToastUtils.show(body.message);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // Uses the fixed code -100 for the message, so every failure, whatever its cause,
                // shows the same text.
                ToastUtils.show(ApiClient.errorMessage(OrderDetailActivity.this, -100));
                dismissLoading();
            }
        });
    }

    private void drawRoute() {
        baiduMap = beginMap.getMap();
        baiduMap.setBuildingsEnabled(true);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMarkerClickListener(this);
        // Clears earlier overlays so that a repeated call does not stack markers or lines.
        baiduMap.clear();
        MarkerOptions fromOption;
        MarkerOptions toOption;
        // With fewer than two points, nothing is drawn and the camera is not moved.
        if (locations.size() > 1) {
            int midPointIndex = locations.size() % 2;
            LatLng midPoint = locations.get(midPointIndex);
            LatLng toPoint;
            LatLng fromPoint = new LatLng(locations.get(0).latitude, locations.get(0).longitude);
            BitmapDescriptor startloc = createMarkerIcon(fromPlace, R.mipmap.freight_start);
            // The zIndex values 1 and 2 here, and 3 for the line below, set the drawing order of
            // the overlays.
            fromOption = new MarkerOptions().position(fromPoint).icon(startloc).zIndex(1);
            baiduMap.addOverlay(fromOption);

            BitmapDescriptor endloc = createMarkerIcon(toPlace, R.mipmap.freight_end);
            toPoint = new LatLng(locations.get(locations.size() - 1).latitude, locations.get(locations.size() - 1).longitude);
            toOption = new MarkerOptions().position(toPoint).icon(endloc).zIndex(2);
            baiduMap.addOverlay(toOption);

            // Frames every point in the list, not just the start and end points.
            zoomToFit(locations);

            // The line uses width 8 and an opaque teal color, and passes through every point in
            // list order.
            if(multiPoint){
              PolylineOptions polylineOptions = new PolylineOptions().width(8).color(0xFF50E3C2).points(locations);
              baiduMap.addOverlay(polylineOptions);
              Polyline mPolyline = (Polyline) baiduMap.addOverlay(polylineOptions);
              mPolyline.setZIndex(3);
            }
        }
    }

    private void zoomToFit(List<LatLng> locations) {
        // The bounds start at the opposite extremes, so the first point sets all four of them.
        double southLat = 90, northLat = -90, eastLon = -180, westLon = 180;
        for (LatLng latLng : locations) {
            southLat = (southLat > latLng.latitude) ? latLng.latitude : southLat;
            northLat = (northLat < latLng.latitude) ? latLng.latitude : northLat;
            westLon = (westLon > latLng.longitude) ? latLng.longitude : westLon;
            eastLon = (eastLon < latLng.longitude) ? latLng.longitude : eastLon;
        }
        LatLng southWest = new LatLng(southLat, westLon);
        LatLng northEast = new LatLng(northLat, eastLon);
        double distance = DistanceUtil.getDistance(southWest, northEast);//获取两点距离（米）

        // 按距离查表选择缩放级别
        int[] disArray = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000,};
        int[] levelArray = {20, 19, 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3};

        // Divides the diagonal of the bounding box by 9 before the table lookup. For example, 4500
        // m gives 500; the first entry above 500 is 1000 at index 6, which maps to level 14.
        double mapZoom = distance / 9 ;
        // If no entry is larger, which happens at 2,000,000 or more after division, the last
        // index is kept and the zoom is level 3, the widest in the table.
        int mZoomIndex = disArray.length - 1 ;
        // Stops at the first table entry that is strictly greater than the scaled distance, so a
        // value equal to an entry moves on to the next, wider level.
        for (int i = 0; i< 18; i++ ) {
            if (mapZoom < disArray[i]) {
                mZoomIndex = i;
                break;
            }
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centers the map on the midpoint of the bounding box, not on the average of the points.
        builder.target(new LatLng((northLat + southLat) / 2, (westLon + eastLon) / 2));
        // Zooms half a level out from the table value (14 becomes 13.5), leaving a margin around
        // the points.
        builder.zoom(levelArray[mZoomIndex]-0.5f);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 地图Marker覆盖物点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false means the click is not reported as consumed.
        return false;
    }

}
