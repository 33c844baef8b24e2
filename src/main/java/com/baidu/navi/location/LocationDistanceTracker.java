/*
 * Measures how far the device moved between a caller-supplied base point and the next qualifying
 * location fix, and turns that distance plus pending request flags into query-string parameters.
 * setRequestFlags records the base point and a timestamp and starts waiting for a fix.
 * updateLocation then fills in distanceMeters from a fix that passes its checks.
 * buildLocationParams reads both values once and resets them. All of this state lives in a shared
 * singleton that getInstance creates lazily without locking.
 */
package com.baidu.navi.location;

import android.location.Location;

import com.baidu.location.BDLocation;

public class LocationDistanceTracker implements LocationFlags, LocationReceiver {
    public boolean awaitingFix = false;
    public double baseLatitude = 0.0;
    public double baseLongitude = 0.0;
    /**
     * -1 means no distance yet; after reporting, buildLocationParams sets it to -2, which is still
     * below zero so the same distance is never sent twice.
     */
    public volatile int distanceMeters = -1;
    /**
     * Holds bit flags, where -1 means nothing is pending.
     */
    public int osrFlags = -1;
    public long requestTimeMillis = 0;
    public double longitude = 0.0;
    public double latitude = 0.0;

    public static LocationDistanceTracker sInstance = null;

    public static LocationDistanceTracker getInstance() {
        if (sInstance == null) {
            sInstance = new LocationDistanceTracker();
        }
        return sInstance;
    }

    /**
     * Returns null when neither value is pending; for example, osrFlags 3 and distance 120 give
     * "&osr=3&oac=120", after which both values reset.
     */
    public String buildLocationParams() {
        if (osrFlags < 0 && distanceMeters < 0) {
            return null;
        }

        boolean hasParams = false;
        StringBuffer paramsBuffer = new StringBuffer(128);
        if (osrFlags >= 0) {
            hasParams = true;
            paramsBuffer.append("&osr=").append(osrFlags);
            osrFlags = -1;
        }

        if (distanceMeters >= 0) {
            hasParams = true;
            paramsBuffer.append("&oac=").append(distanceMeters);
            distanceMeters = -2;
        }

        return (hasParams ? paramsBuffer.toString() : null);
    }

    public void setRequestFlags(boolean isFirstRequest, boolean isContinue, double baseLongitude, double baseLatitude) {
        // Starting from 0 gives the OR operations below a clean base; repeated calls before a
        // build accumulate bits, so a call with isFirstRequest followed by one with isContinue
        // yields 3.
        if (osrFlags < 0) {
            osrFlags = 0;
        }

        if (isFirstRequest) {
            osrFlags |= 1;
        }

        if (isContinue) {
            osrFlags |= 2;
            this.baseLongitude = baseLongitude;
            this.baseLatitude = baseLatitude;
            awaitingFix = true;
            requestTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void updateLocation(BDLocation location) {

        if (!awaitingFix) {
            return;
        }
        // Only accept a fix that arrives within 4 seconds of the request
        if ((System.currentTimeMillis() - requestTimeMillis) > 4000L) {
            return;
        }

        // Network fix (type 161) that is either Wi-Fi based or accurate enough
        if (location != null &&
                location.getLocType() == 161 &&
                ("wf".equals(location.getNetworkLocationType())
                        || location.getRadius() < 300.f)) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            float[] distanceResult = new float[1];
            Location.distanceBetween(baseLatitude, baseLongitude, latitude, longitude, distanceResult);
            // The cast truncates toward zero, so 57.9 m becomes 57.
            distanceMeters = (int) distanceResult[0];
            awaitingFix = false;
        }
    }
}
