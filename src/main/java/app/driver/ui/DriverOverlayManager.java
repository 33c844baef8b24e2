/*
 * Turns a list of nearby drivers into Baidu map markers and handles taps on them, and offers
 * static helpers that render a view to a bitmap and compute map bounds around a center.
 * buildOverlayOptions renders two icons once, picks one per driver by driverStatus, and sets each
 * marker's zIndex to the driver's list index. onMarkerClick reads that zIndex back to find the
 * driver and shows an info window with its name. The drivers list from setDrivers is shared by
 * both paths, so it must stay the same between building markers and handling taps.
 */
package app.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.NearDriver;

import app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverOverlayManager extends OverlayManager {

    public InfoWindow infoWindow;
    public List<NearDriver> drivers;
    public LayoutInflater inflater;
    /**
     * Overwritten by each icon-building call; holds the most recently inflated marker view.
     */
    public View markerView;
    /**
     * The same map given to the superclass, kept here for showing and hiding info windows.
     */
    public BaiduMap map2;
    public Context context;

    public DriverOverlayManager(Context context, BaiduMap map) {
        super(map);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.map2 = map;
    }

    /**
     * Inflates the marker layout and sets its icon: 0 gives daijia_driver_icon, any other value
     * busy_driver. If setting the icon throws, a freshly inflated layout with its default icon is
     * returned instead.
     */
    private View createDriverIcon(int order) {

        try {
            this.markerView = inflater.inflate(R.layout.map_overlay, null);
            ImageView iconView = markerView.findViewById(R.id.driver_icon);
            if (order == 0) {
                iconView.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                iconView.setImageResource(R.mipmap.busy_driver);
            }
            return markerView;
        } catch (Exception e) {
            return inflater.inflate(R.layout.map_overlay, null);
        }
    }
    /**
     * Same as createDriverIcon, but the icon is chosen from the driver's driverStatus.
     */
    @SuppressLint("InflateParams")
    private View createDriverMarkerView(NearDriver driver) {
        try {
            this.markerView = inflater.inflate(R.layout.map_overlay, null);
            ImageView iconView = markerView.findViewById(R.id.driver_icon);
            if (driver.driverStatus == 0) {
                iconView.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                iconView.setImageResource(R.mipmap.busy_driver);
            }
            return markerView;
        } catch (Exception e) {
            return inflater.inflate(R.layout.map_overlay, null);
        }
    }

    /**
     * Measures the view with no size limits, lays it out at that measured size and returns its
     * drawing cache as the bitmap; destroying the old cache first keeps a bitmap of an earlier
     * state from being returned.
     */
    public static Bitmap toBitmap(View view) {
        Bitmap bitmap;
        view.destroyDrawingCache();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        bitmap = view.getDrawingCache(true);
        return bitmap;
    }

    /**
     * Finds the drivers' extreme latitudes and longitudes, then builds a box centred on center
     * whose half-height and half-width are the largest distance from center to those extremes.
     * Example: center (30, 120) with drivers at (30.1, 120.2) and (29.95, 119.9) gives latDX 0.1
     * and lngDX 0.2, so the box spans latitude 29.9 to 30.1 and longitude 119.8 to 120.2. A null
     * or empty list returns null.
     */
    public static LatLngBounds boundsOfDrivers(List<NearDriver> drivers, LatLng center) {
        if (drivers != null && drivers.size() > 0) {
            double maxLatitude = drivers.get(0).driverLat;
            double minLatitude = maxLatitude;
            double maxLongitude = drivers.get(0).driverLng;
            double minLongitude = maxLongitude;
            for (NearDriver driver : drivers) {
                if (driver.driverLat > maxLatitude) {
                    maxLatitude = driver.driverLat;
                }
                if (driver.driverLat < minLatitude) {
                    minLatitude = driver.driverLat;
                }
                if (driver.driverLng > maxLongitude) {
                    maxLongitude = driver.driverLng;
                }
                if (driver.driverLng < minLongitude) {
                    minLongitude = driver.driverLng;
                }
            }
            double latDX = Math.max(Math.abs(maxLatitude - center.latitude), Math.abs(minLatitude - center.latitude));
            double lngDX = Math.max(Math.abs(maxLongitude - center.longitude), Math.abs(minLongitude - center.longitude));

            LatLng ne = new LatLng(center.latitude + latDX, center.longitude - lngDX);
            LatLng sw = new LatLng(center.latitude - latDX, center.longitude + lngDX);

            return new LatLngBounds.Builder().include(ne).include(sw).build();
        }
        return null;
    }

    /**
     * Same computation as boundsOfDrivers over plain LatLng points, also returning null for a null
     * or empty list.
     */
    public static LatLngBounds boundsOfPoints(List<LatLng> points, LatLng center) {
        if (points != null && points.size() > 0) {
            double maxLatitude = points.get(0).latitude;
            double minLatitude = maxLatitude;
            double maxLongitude = points.get(0).longitude;
            double minLongitude = maxLongitude;
            for (LatLng point : points) {
                if (point.latitude > maxLatitude) {
                    maxLatitude = point.latitude;
                }
                if (point.latitude < minLatitude) {
                    minLatitude = point.latitude;
                }
                if (point.longitude > maxLongitude) {
                    maxLongitude = point.longitude;
                }
                if (point.longitude < minLongitude) {
                    minLongitude = point.longitude;
                }
            }
            double latDX = Math.max(Math.abs(maxLatitude - center.latitude), Math.abs(minLatitude - center.latitude));
            double lngDX = Math.max(Math.abs(maxLongitude - center.longitude), Math.abs(minLongitude - center.longitude));

            LatLng ne = new LatLng(center.latitude + latDX, center.longitude - lngDX);
            LatLng sw = new LatLng(center.latitude - latDX, center.longitude + lngDX);

            return new LatLngBounds.Builder().include(ne).include(sw).build();
        }
        return null;
    }

    /**
     * Returns an empty list while drivers is null. The two descriptors are rendered once and
     * shared by every marker: driverStatus 0 gets the createDriverIcon(0) image, and any other
     * status gets the createDriverIcon(1) image.
     */
    @Override
    public List<OverlayOptions> buildOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (drivers != null) {
            int size = drivers.size();

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(toBitmap(createDriverIcon(1)));
            BitmapDescriptor descriptorKong = BitmapDescriptorFactory.fromBitmap(toBitmap(createDriverIcon(0)));
            for (int i = 0; i < size; i++) {
                NearDriver driver = drivers.get(i);
                OverlayOptions option;
                if(driver.driverStatus == 0) {
                    // The zIndex is the driver's position in drivers, which onMarkerClick uses as
                    // its lookup key.
                    option = new MarkerOptions()
                            .position(new LatLng(driver.driverLat, driver.driverLng))
                            .icon(descriptorKong)
                            .zIndex(i);
                }else {
                    option = new MarkerOptions()
                            .position(new LatLng(driver.driverLat, driver.driverLng))
                            .icon(descriptor)
                            .zIndex(i);
                }

                options.add(option);
            }
        }
        return options;
    }

    @Override
    public void zoomToFit() {
        super.zoomToFit();
    }

    public void setDrivers(List<NearDriver> drivers) {
        this.drivers = drivers;
    }

    /**
     * Looks up the driver by the tapped marker's zIndex and shows an info window with its name at
     * the marker's position, offset -112 on the y axis. Any exception, such as an index outside a
     * drivers list replaced since the markers were built, makes it return false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        try {
            View view = inflater.inflate(R.layout.driver_info_window, null);
            TextView textView = view.findViewById(R.id.driver_name);
            final NearDriver driver = drivers.get(marker.getZIndex());
            textView.setText(driver.driverName);
            infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), marker.getPosition(), -112,
                    new InfoWindow.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick() {
                            // The name is split on single spaces, and the call is made only for
                            // exactly two parts with a non-empty second one: "A 123" passes "123"
                            // to AppUtil.call, while "A" or "A B C" calls nothing. The window is
                            // hidden either way.
                            String[] names = driver.driverName.split(" ");
                            if (names.length == 2 && !names[1].isEmpty()) {
                                AppUtil.call(context, names[1]);
                            }
                            map2.hideInfoWindow();
                        }
                    });
            map2.showInfoWindow(infoWindow);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
