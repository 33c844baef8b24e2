/*
 * Computes the smallest latitude/longitude box that encloses a list of map points and returns it
 * as map-library bounds, or null when the list is null or empty.
 */
package app.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

public class LatLngBoundsUtils {
    public static LatLngBounds computeBounds(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.size() <= 0) {
            return null;
        }
        // All four edges start at the first point, so a one-point list gives a zero-size box.
        // Longitudes are compared numerically, so the box never wraps across the antimeridian.
        LatLng firstPoint = latLngs.get(0);
        double north = firstPoint.latitude;
        double east = firstPoint.longitude;
        double south = north;
        double west = east;
        for (LatLng p : latLngs) {
            if (p.latitude > north) {
                north = p.latitude;
            }
            if (p.latitude < south) {
                south = p.latitude;
            }
            if (p.longitude > east) {
                east = p.longitude;
            }
            if (p.longitude < west) {
                west = p.longitude;
            }
        }
        LatLng northeast = new LatLng(north, east);
        LatLng southwest = new LatLng(south, west);
        return new LatLngBounds.Builder().include(northeast).include(southwest).build();
    }
}
