/*
 * Converts a BDLocation or a stored LocationInfo into one form: coordinates, an optional speed, a
 * provider, accuracy and a time in whole seconds.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import com.baidu.location.BDLocation;

import app.util.AppUtil;
import app.util.DateUtils;

public class LuaPos {

    public double lat;
    public double lng;

    public Float speed;

    public String provider;

    /**
     * 米
     */
    public double accuracy;

    /**
     * 秒
     */
    public long locTime;

    /**
     * Parses the location's time text with the pattern yyyy-MM-dd HH:mm:ss into milliseconds, then
     * divides by 1000. provider is "gps" only for a GPS fix and "network" for every other type,
     * and speed is null when the location reports none.
     */
    public static LuaPos fromLocation(BDLocation location) {
        LuaPos p = new LuaPos();
        p.lat = location.getLatitude();
        p.lng = location.getLongitude();
        p.accuracy = location.getRadius();
        p.provider = location.getLocType() == BDLocation.TypeGpsLocation ? "gps" : "network";
        p.speed = location.hasSpeed() ? location.getSpeed() : null;
        long time = DateUtils.parseToMillis("yyyy-MM-dd HH:mm:ss", location.getTime());
        p.locTime = time / 1000;
        return p;
    }

    /**
     * Divides locDate by 1000 with integer truncation, so 1700 gives 1. Here speed is always set,
     * narrowed to float, and provider is the stored locType.
     */
    public static LuaPos fromLocation(LocationInfo location) {
        LuaPos p = new LuaPos();
        p.lat = location.latitude;
        p.lng = location.longitude;
        p.accuracy = location.radius;
        p.provider = location.locType;
        p.speed = (float) location.speed;
        long time = location.locDate;
        p.locTime = time / 1000;
        return p;
    }

    @Override
    public String toString() {
        // Multiplies locTime back by 1000 for formatting, so any sub-second part lost in
        // fromLocation is not recovered.
        return "LuaPos{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", speed=" + speed +
                ", provider='" + provider + '\'' +
                ", accuracy=" + accuracy +
                ", locTime=" + AppUtil.DateFormatter.formatDate(locTime * 1000, "yyyy-MM-dd HH:mm:ss") +
                '}';
    }
}
