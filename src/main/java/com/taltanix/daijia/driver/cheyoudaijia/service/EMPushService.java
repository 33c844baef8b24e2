package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The process the push SDK runs its connection in; it is handed to PushManager.initialize.
 */
public class EMPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
