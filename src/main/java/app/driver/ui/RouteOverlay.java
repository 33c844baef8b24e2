/*
 * Turns one Baidu driving route into overlay options for OverlayManager. setData stores the route,
 * and buildOverlayOptions joins every step's way points, in step order, into a single
 * 10-pixel-wide semi-transparent blue polyline. Marker and polyline taps are not consumed.
 */
package app.driver.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：把一条驾车路线画成一条折线
 */
public class RouteOverlay extends OverlayManager {

    public DrivingRouteLine route;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // Before setData is called, or after it is given null, no overlay is produced.
        if (route == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : route.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A polyline needs at least two points.
        if (points.size() > 1) {
            // The colour is ARGB with alpha 0xAA out of 0xFF, so the map shows faintly through the
            // line.
            options.add(new PolylineOptions().points(points).width(10).color(0xAA0076FF));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
