package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * Keeps the time the driver went on work, from which the home screen counts the online time.
 * START_JISHI stamps it once; STOP_JISHI clears it and ends the service.
 */
public class TimeKeepingService extends Service {

    public static final String ACTION_START = "com.taltanix.daijia.driver.cheyoudaijia.service.START_JISHI";
    public static final String ACTION_STOP = "com.taltanix.daijia.driver.cheyoudaijia.service.STOP_JISHI";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            DriverApp.profilePrefs.edit().remove("onlineTime").apply();
            stopSelf();
            return START_NOT_STICKY;
        }
        // A restart after the process was killed keeps the first stamp.
        if (!DriverApp.profilePrefs.contains("onlineTime")) {
            DriverApp.profilePrefs.edit().putLong("onlineTime", System.currentTimeMillis()).apply();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
