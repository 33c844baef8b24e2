// Stand-in for the Baidu Location SDK class com.baidu.location.LocationClient: fixes come from the
// system properties "driver.lat"/"driver.lng" (address: "driver.province"/"driver.city"/"driver.street").
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private final List<Object> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        register(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        register(listener);
    }

    public void unRegisterLocationListener(Object listener) {
        listeners.remove(listener);
    }

    private void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /**
     * Does nothing here; in the Baidu SDK this runs locating as a foreground service showing the
     * given notification.
     */
    public void enableLocInForeground(int id, Notification notification) {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        BDLocation location = currentFix();
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof BDLocationListener) {
                ((BDLocationListener) listener).onReceiveLocation(location);
            } else {
                ((BDAbstractLocationListener) listener).onReceiveLocation(location);
            }
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(deliver, option.scanSpan);
        }
    }

    /**
     * Every fix here comes from system properties, defaulting to 30.0 and 120.0, with fixed radius
     * 10 and direction 0, not from GPS or network positioning as in the Baidu SDK.
     */
    private BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("driver.lat", "30.0")));
        location.setLongitude(Double.parseDouble(System.getProperty("driver.lng", "120.0")));
        location.setRadius(10f);
        location.setDirection(0f);
        location.setLocType(option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        if (option.isNeedAddress) {
            location.setAddr(new Address.Builder()
                    .province(System.getProperty("driver.province", ""))
                    .city(System.getProperty("driver.city", ""))
                    .street(System.getProperty("driver.street", "")).build());
        }
        return location;
    }
}
