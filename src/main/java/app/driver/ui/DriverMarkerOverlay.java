/*
 * Shows nearby drivers as Baidu map markers and, when one is tapped, an info window with that
 * driver's name, distance and photo; it also offers static bounding-box and distance helpers. The
 * base manager's refresh calls buildOverlayOptions, which turns the list given to setDrivers into
 * markers whose z-index equals each driver's list position. onMarkerClick reads that z-index back
 * to find the driver, so the list must stay the same between a refresh and a click. The info
 * window is built only after Glide finishes with the photo, whether it loaded or failed, so the
 * snapshot of the view includes the image or the placeholder. The geometry helpers work on plain
 * degrees and metres and use no instance state.
 */
package app.driver.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.load.DataSource;

import app.util.AppUtil;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public class DriverMarkerOverlay extends OverlayManager {
    public LayoutInflater inflater;

    /**
     * Holds the view inflated by the latest createStatusView call; each call replaces it.
     */
    public View markerView;
    /**
     * Drivers to draw. A marker's z-index is its position in this list, so onMarkerClick indexes
     * back into this same list.
     */
    public List<NearDriver> drivers;
    public Context context;

    public static final double PI = 3.14159265;
    public static final double EARTH_RADIUS = 6378137;//赤道半径(单位m)
    /**
     * Degrees-to-radians factor (pi / 180) used by calculateDistance.
     */
    public static final double RAD = 0.017453292519943295;//角度转弧度

    /**
     * 用baiduMap构造一个Overlay管理器
     *
     * @param baiduMap 地图实例
     */
    public DriverMarkerOverlay(Context context, BaiduMap baiduMap) {
        super(baiduMap);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public InfoWindow infoWindow;

    /**
     * Inflates the marker layout and picks its icon: status 0 gets the idle icon and any other
     * value gets the busy one. If inflation or the lookup throws, a freshly inflated layout with
     * its default image is returned instead.
     */
    private View createStatusView(int status) {
        try {
            markerView = inflater.inflate(R.layout.map_overlay, null);
            ImageView driverIcon = (ImageView) markerView.findViewById(R.id.driver_icon);
            if (status == 0) {
                driverIcon.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                driverIcon.setImageResource(R.mipmap.busy_driver);
            }
            return markerView;
        } catch (Exception e) {
        }
        return inflater.inflate(R.layout.map_overlay, null);
    }

    private View createDriverView(NearDriver driver) {
        try {
            markerView = inflater.inflate(R.layout.map_overlay, null);
            ImageView driverIcon = (ImageView) markerView.findViewById(R.id.driver_icon);
            if (driver.driverStatus == 0) {
                driverIcon.setImageResource(R.mipmap.daijia_driver_icon);
            } else {
                driverIcon.setImageResource(R.mipmap.busy_driver);
            }
            return markerView;
        } catch (Exception e) {
        }
        return inflater.inflate(R.layout.map_overlay, null);
    }

    /**
     * 获取经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param distance  范围（单位：m）
     * @return {最小纬度, 最小经度, 最大纬度, 最大经度}
     */
    public static double[] getBoundingBox(double latitude, double longitude, double distance) {
        //纬度
        Double degree = (24901 * 1609) / 360.0;
        // degree is the metres spanned by one degree of latitude: 24901 * 1609 / 360 = 40065709 /
        // 360 ≈ 111293.6. So dpmLat ≈ 8.985e-6 degrees per metre, and a distance of 1000 m gives
        // radiusLat ≈ 0.00899°.
        Double dpmLat = 1 / degree;
        Double radiusLat = dpmLat * distance;
        Double minLat = latitude - radiusLat;
        Double maxLat = latitude + radiusLat;
        //经度
        Double dpmLng = 1 / (degree * Math.cos(0.0174532925 * latitude));
        Double radiusLng = dpmLng * distance;
        Double minLng = longitude - radiusLng;
        Double maxLng = longitude + radiusLng;
        return new double[]{minLat, minLng, maxLat, maxLng};
    }


    /**
     * 将View 转为Bitmap
     */
    public static Bitmap viewToBitmap(View view) {
        // Dropping the old cache makes getDrawingCache rebuild from the new layout. Measuring with
        // UNSPECIFIED lets the view take its natural size, and layout applies that size before the
        // view is drawn into the cache.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    private int measureIconHeight() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decodes the idle-driver icon on every call and returns its height in pixels; the info
        // windows use this height as their vertical offset.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.daijia_driver_icon).getHeight();
    }


    /**
     * Builds bounds centred on moveLatlng that reach the farthest driver on each axis, mirrored to
     * the other side. Example: centre (30, 120) with drivers at latitude 30.02 and 29.99 gives
     * diffLat = max(0.02, 0.01) = 0.02, so the box spans latitudes 29.98 to 30.02. Returns null
     * for a null or empty list; moveLatlng must be non-null.
     */
    public static LatLngBounds getDriverBounds(List<NearDriver> latlngs, LatLng moveLatlng) {

        if (latlngs == null || latlngs.size() <= 0) {
            return null;
        }
        double max_latitude = latlngs.get(0).driverLat;
        double max_longitude = latlngs.get(0).driverLng;
        double min_latitude = latlngs.get(0).driverLat;
        double min_longitude = latlngs.get(0).driverLng;


        for (NearDriver point : latlngs
                ) {
            if (point.driverLat > max_latitude)
                max_latitude = point.driverLat;
            if (point.driverLat < min_latitude)
                min_latitude = point.driverLat;
            if (point.driverLng > max_longitude)
                max_longitude = point.driverLng;
            if (point.driverLng < min_longitude)
                min_longitude = point.driverLng;
        }

        // Each value is the distance from the centre to one extreme. The larger one per axis
        // becomes the half-width, which keeps the box symmetric around moveLatlng.
        double diffLng1 = Math.abs(max_longitude - moveLatlng.longitude);
        double diffLag1 = Math.abs(min_longitude - moveLatlng.longitude);
        double diffLat1 = Math.abs(max_latitude - moveLatlng.latitude);
        double diffLat2 = Math.abs(min_latitude - moveLatlng.latitude);

        double diffLng = Math.max(diffLng1, diffLag1);
        double diffLat = Math.max(diffLat1, diffLat2);

        LatLng top = new LatLng(moveLatlng.latitude + diffLat, moveLatlng.longitude - diffLng);
        LatLng buttom = new LatLng(moveLatlng.latitude - diffLat, moveLatlng.longitude + diffLng);

        return new LatLngBounds.Builder().include(top).include(buttom).build();
    }

    /**
     * Builds the same symmetric box as getDriverBounds but over plain points. A null or empty list
     * gives a fixed box 0.1° each way around moveLatlng instead of null.
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> latlngs, LatLng moveLatlng) {

        if (latlngs == null || latlngs.size() <= 0) {

            LatLng top = new LatLng(moveLatlng.latitude + 0.1, moveLatlng.longitude - 0.1);
            LatLng buttom = new LatLng(moveLatlng.latitude - 0.1, moveLatlng.longitude + 0.1);

            return new LatLngBounds.Builder().include(top).include(buttom).build();
        }

        double max_latitude = latlngs.get(0).latitude;
        double max_longitude = latlngs.get(0).longitude;
        double min_latitude = latlngs.get(0).latitude;
        double min_longitude = latlngs.get(0).longitude;

        for (LatLng point : latlngs
                ) {
            if (point.latitude > max_latitude)
                max_latitude = point.latitude;
            if (point.latitude < min_latitude)
                min_latitude = point.latitude;
            if (point.longitude > max_longitude)
                max_longitude = point.longitude;
            if (point.longitude < min_longitude)
                min_longitude = point.longitude;
        }

        double diffLng1 = Math.abs(max_longitude - moveLatlng.longitude);
        double diffLag1 = Math.abs(min_longitude - moveLatlng.longitude);
        double diffLat1 = Math.abs(max_latitude - moveLatlng.latitude);
        double diffLat2 = Math.abs(min_latitude - moveLatlng.latitude);

        double diffLng = Math.max(diffLng1, diffLag1);
        double diffLat = Math.max(diffLat1, diffLat2);

        LatLng top = new LatLng(moveLatlng.latitude + diffLat, moveLatlng.longitude - diffLng);
        LatLng buttom = new LatLng(moveLatlng.latitude - diffLat, moveLatlng.longitude + diffLng);

        return new LatLngBounds.Builder().include(top).include(buttom).build();
    }

    /**
     * 生成一个地图覆盖物选项列表
     *
     * @return 所有覆盖物的选项
     */
    @Override
    public List<OverlayOptions> buildOverlayOptions() {

        List<OverlayOptions> driverOptions = new ArrayList<OverlayOptions>();
        if (drivers != null) {
            int driverSize = drivers.size();
            // Each status icon is rendered to a bitmap once per build and shared by every marker
            // with that status, rather than drawn once per driver.
            BitmapDescriptor busyDescriptor = BitmapDescriptorFactory.fromBitmap(viewToBitmap(createStatusView(1)));
            BitmapDescriptor waitDescriptor = BitmapDescriptorFactory.fromBitmap(viewToBitmap(createStatusView(0)));
            // zIndex is set to the list position i so that onMarkerClick can map a tapped marker
            // back to drivers.get(i).
            for (int i = 0; i < driverSize; i++) {
                NearDriver driver = drivers.get(i);
                if (driver.driverStatus == 0) {
                    driverOptions.add(
                            new MarkerOptions()
                                    .position(new LatLng(driver.driverLat, driver.driverLng))
                                    .icon(waitDescriptor)
                                    .zIndex(i));
                } else {
                    driverOptions.add(
                            new MarkerOptions()
                                    .position(new LatLng(driver.driverLat, driver.driverLng))
                                    .icon(busyDescriptor)
                                    .zIndex(i));
                }
            }
        }
        return driverOptions;
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     * <p>
     * 注：该方法只对Marker类型的overlay有效
     */
    @Override
    public void zoomToFit() {
        super.zoomToFit();
    }

    /**
     * Only stores the list; the markers change on the next refresh. If a new list is set without a
     * refresh, the existing z-indices point into the new list's entries.
     */
    public void setDrivers(List<NearDriver> drivers) {
        this.drivers = drivers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // The z-index is the driver's position from buildOverlayOptions. An index past the end
            // of the list consumes the click by returning true and shows nothing.
            int index = marker.getZIndex();
            if (index >= drivers.size())
                return true;

            NearDriver nearDriver = drivers.get(index);
            String name = "";
            // Takes the second word of driverName only when the name splits into exactly two
            // parts: "A B" gives "B", while "AB" or "A B C" give an empty string. This value is
            // what a tap on the info window passes to AppUtil.call.
            String[] names = nearDriver.driverName.split(" ");
            if (names.length == 2 && !names[1].isEmpty()) {
                name = names[1];
            }
            final String partCopy = name;

            View view = inflater.inflate(R.layout.near_map_overlay, null);
            final TextView disView = (TextView) view.findViewById(R.id.driver_distance);
            TextView nameView = (TextView) view.findViewById(R.id.map_drive_name);
            nameView.setText(nearDriver.driverName);
            disView.setText(context.getString(R.string.near_from_format, nearDriver.driverDistance));

            ImageView photoView = (ImageView) view.findViewById(R.id.map_driver_photo);

            // The photo is center-cropped, then given rounded corners with a 64 px radius; Glide
            // chooses the disk caching automatically.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(64))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            final ImageView photoV = photoView;
            // The info window is built inside the Glide callbacks rather than here, because
            // BitmapDescriptorFactory.fromView takes a snapshot of the view at that moment.
            Glide.with(context).asBitmap()
                    .load(nearDriver.driverHead)
                    .placeholder(R.mipmap.map_driver_photo)
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure the placeholder is set explicitly before the snapshot, so
                            // the window still shows a photo.
                            photoV.setImageResource(R.mipmap.map_driver_photo);
                            // The window sits at the driver's position, offset vertically by the
                            // icon height. Tapping it calls AppUtil.call with the extracted name
                            // and then hides the window.
                            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
                                    new LatLng(nearDriver.driverLat, nearDriver.driverLng), -getIconHeight(DriverMarkerOverlay.this), new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    AppUtil.call(getContext(DriverMarkerOverlay.this), partCopy);
                                    map.hideInfoWindow();
                                }
                            });
                            map.showInfoWindow(infoWindow);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null) {
                                photoV.setImageBitmap(resource);
                            } else {
                                photoV.setImageResource(R.mipmap.map_driver_photo);
                            }
                            // Built the same way as in the failure branch, but the snapshot now
                            // holds the loaded bitmap.
                            InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
                                    new LatLng(nearDriver.driverLat, nearDriver.driverLng), -getIconHeight(DriverMarkerOverlay.this), new InfoWindow.OnInfoWindowClickListener() {
                                @Override
                                public void onInfoWindowClick() {
                                    AppUtil.call(getContext(DriverMarkerOverlay.this), partCopy);
                                    map.hideInfoWindow();
                                }
                            });
                            map.showInfoWindow(infoWindow);
                            // Returning false lets Glide also deliver the bitmap to photoView in
                            // its usual way.
                            return false;
                        }
                    })
                    .into(photoView);

            // True marks the click as handled. Any exception above, for example when drivers is
            // null, is swallowed and reported as unhandled by returning false.
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // Polyline taps are left unhandled.
        return false;
    }

    /**
     * Static accessor so the anonymous Glide and info window listeners can reach the overlay's
     * context.
     */
    public static Context getContext(DriverMarkerOverlay overlay) {
        return overlay.context;
    }

    /**
     * Static accessor so the listeners can reach measureIconHeight.
     */
    public static int getIconHeight(DriverMarkerOverlay overlay) {
        return overlay.measureIconHeight();
    }

    /**
     * Great-circle (haversine) distance in metres; each point is given longitude first, then
     * latitude. The result is rounded to four decimals: 1234.567891 becomes 12345678.91, which
     * rounds to 12345679 and divides back to 1234.5679.
     */
    public static double calculateDistance(double lng_a, double lat_a,
                                           double lng_b, double lat_b) {

        // This local radius shadows the class constant and has the same value.
        double EARTH_RADIUS = 6378137.0;
        double radLat1 = (lat_a * RAD);
        double radLat2 = (lat_b * RAD);
        double a = radLat1 - radLat2;
        double b = (lng_a - lng_b) * RAD;
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
