// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.DrivingRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    private final int distance;
    private final int duration;
    private final List<DrivingStep> steps = new ArrayList<>();

    DrivingRouteLine(int distance, int duration, List<LatLng> points) {
        this.distance = distance;
        this.duration = duration;
        for (int i = 1; i < points.size(); i++) {
            steps.add(new DrivingStep(points.subList(i - 1, i + 1)));
        }
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /** One straight leg per step. */
    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = new ArrayList<>(wayPoints);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
