// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.RoutePlanSearch: a driving route is the
// straight legs start, pass-by points, end; length by great-circle distance, time at 30 km/h.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double METRES_PER_SECOND = 30000 / 3600.0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed) {
            throw new IllegalStateException("RoutePlanSearch is null, please call newInstance() first.");
        }
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("route plan option, origin or destination can not be null");
        }
        List<LatLng> points = new ArrayList<>();
        points.add(option.from.getLocation());
        if (option.passBy != null) {
            for (PlanNode node : option.passBy) {
                points.add(node.getLocation());
            }
        }
        points.add(option.to.getLocation());
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            distance += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(
                new DrivingRouteLine((int) Math.round(distance), (int) Math.round(distance / METRES_PER_SECOND), points)));
        // The result is posted to the main thread without any network request, unlike the SDK,
        // which asks its route service for a road route.
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
