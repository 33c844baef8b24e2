/*
 * Filters position fixes before they are used: shouldAccept first rejects a current fix that is
 * missing, out of coordinate range or too inaccurate, then compares it with the caller-supplied
 * previous fix. Against that fix it drops near-duplicates within 5 m and jumps whose
 * distance-to-time ratio exceeds 33.34. For non-gps providers it also requires a strictly later
 * timestamp. Distances come from a haversine formula on a sphere of radius 6378137 m. The only
 * state is the lazily created singleton, so the caller owns and passes the last accepted fix.
 */
package app.util;

import com.taltanix.daijia.driver.cheyoudaijia.bean.LuaPos;

import java.util.Locale;

/**
 * 定位防抖，过滤无效或异常的定位点
 */

public class LocationFilter {
    public final static String TAG = "LocHelper";
    public static final int MAX_ACCURACY = 200; // 最大误差，单位未知，试验看来像是米
    // 单例
    public static volatile LocationFilter instance;

    /**
     * 计算两点之间的距离,以米为单位
     *
     * @param latLng1
     * @param latLng2
     * @return
     */
    private double distanceMeters(com.baidu.mapapi.model.LatLng latLng1, com.baidu
                                          .mapapi.model.LatLng latLng2) {  // 计算结果介于 0 到 6378137*pi;单位：米；地球半径
        // Degrees are converted to radians for the haversine terms; for example, a pure 0.001°
        // latitude difference gives 0.001·π/180 ≈ 1.745e-5 rad, times 6378137 ≈ 111 m.
        double latitude1 = latLng1.latitude * Math.PI / 180;
        double latitude2 = latLng2.latitude * Math.PI / 180;
        double deltaLongitude = (latLng1.longitude - latLng2.longitude) * Math.PI / 180;
        double a = Math.pow(Math.sin((latitude1 - latitude2) / 2), 2);
        double b = Math.pow(Math.sin(deltaLongitude / 2), 2);
        return 2 * Math.asin(Math.sqrt(a + Math.cos(latitude1) * Math.cos(latitude2) * b)) *
                6378137;
    }

    /**
     * Double-checked creation; the 200 ms sleep runs only while instance is still null, and if it
     * is interrupted the error is logged and the current value of instance is returned.
     */
    public static LocationFilter getInstance() {
        try {
            if (null == instance) {
                Thread.sleep(200L);
                synchronized (LocationFilter.class) {
                    if (null == instance) {
                        instance = new LocationFilter();
                    }
                }
            }
        } catch (InterruptedException e) {
            LogUtil2.error(TAG, e.getMessage(), e);
        }
        return instance;
    }

    /**
     * 检测精度
     *
     * @param locBean
     * @return
     */
    private Boolean isAccuracyValid(LuaPos locBean) {
        if (null == locBean || StringUtils2.isBlank(locBean.provider)) return false;
        // A blank provider is rejected before toLowerCase runs; accuracy up to 200 passes, and a
        // provider equal to gps in any case passes whatever its accuracy.
        return locBean.accuracy <= MAX_ACCURACY || "gps".equals(locBean.provider.toLowerCase
                (Locale.ROOT));
    }

    /**
     * 不能为空，不能为空
     *
     * @param location
     * @return
     */
    private Boolean isPresent(LuaPos location) {
        return null != location;
    }

    /**
     * 经纬度合理性检测
     *
     * @param location
     * @return
     */
    private Boolean isValidCoordinate(LuaPos location) {
        if (null == location) return false;
        return Math.abs(location.lat) <= 90 && Math.abs(location.lng) <= 180;
    }

    /**
     * 同一个点
     *
     * @param lhs
     * @param rhs
     * @return
     */
    private Boolean isSameLocation(LuaPos lhs, LuaPos rhs) {
        // Two fixes count as the same place when they are at most 5 m apart.
        if (null == lhs || null == rhs) return false;  // 距离不超过5m
        return distanceMeters(new com.baidu.mapapi.model.LatLng(lhs.lat, lhs.lng), new com
                .baidu.mapapi.model.LatLng(rhs.lat, rhs.lng)) <= 5;
    }

    /**
     * lhs比rhs早
     *
     * @param lhs
     * @param rhs
     * @return
     */
    private Boolean isNewerThan(LuaPos lhs, LuaPos rhs) {
        if (null == lhs || null == rhs) return false;
        // Strictly earlier only: equal locTime values return false, so shouldAccept rejects a
        // non-gps fix stamped at the same time as the previous one.
        return lhs.locTime < rhs.locTime;
    }

    /**
     * 距离与时间间隔之比是否超过阈值
     *
     * @param distance
     * @return
     */
    private Boolean isOverSpeed(double distance, long timeSpan) {
        // A zero span never counts as overspeed, which avoids dividing by zero; a negative span
        // gives a negative ratio, which is never over.
        if (timeSpan == 0) return false;
        // For example, 100 m over a span of 2 gives 50 > 33.34, so the fix is treated as a jump.
        return (distance / timeSpan > 33.34);
    }

    /**
     * 使用滤波算法，找出真正的点
     *
     * @param previous
     * @param current
     * @return
     */
    public Boolean shouldAccept(LuaPos previous, LuaPos current) {
        // 非法坐标直接丢弃
        if (!isValidCoordinate(current) ||
                // 无效数据
                !isPresent(current) ||
                // 误差过大
                !isAccuracyValid(current)) return false;
        // 有效的第一个则直接返回
        if (null == previous) return true;
        // Near-duplicates are dropped before any speed or time check, so a stationary receiver
        // produces no new accepted fixes.
        if (isSameLocation(previous, current)) return false;
        // 非GPS定位
        if (!"gps".equals(current.provider.toLowerCase(Locale.ROOT))) {
            // 时间间隔
            long timeSpan = current.locTime - previous.locTime;
            // Non-gps fixes must pass the speed check and then be strictly newer than the previous
            // fix.
            if (isOverSpeed(distanceMeters(new com.baidu.mapapi.model.LatLng(previous.lat, previous.lng),
                    new com.baidu.mapapi.model.LatLng(current.lat, current.lng)), timeSpan)) return false;
            // 时间不晚于上一个点则丢弃
            return isNewerThan(previous, current);
        }  // GPS
        // Gps fixes only face the speed check; an earlier timestamp gives a negative span and
        // therefore passes.
        long timeSpan = current.locTime - previous.locTime;
        return !isOverSpeed(distanceMeters(new com.baidu.mapapi.model.LatLng(previous.lat, previous
                .lng), new com.baidu.mapapi.model.LatLng(current.lat, current.lng)), timeSpan);
    }
}
