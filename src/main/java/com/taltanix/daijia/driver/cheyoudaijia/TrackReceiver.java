/*
 * Ties the wake lock that LocService keeps in a static field to the screen state. When the screen
 * turns off it takes the lock for at most thirty minutes, and when the screen turns on it releases
 * it. Nothing happens while LocService has not yet set the lock.
 */
package com.taltanix.daijia.driver.cheyoudaijia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;

/**
 *
 * 锁屏广播的接收者
 *
 */
public class TrackReceiver extends BroadcastReceiver {

    @SuppressLint("Wakelock")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {

            System.out.println("screen off,acquire wake lock!");
            PowerManager.WakeLock lock = LocService.wakeLock;
            // The isHeld check stops the lock from being taken twice. The timeout is 30 * 60 *
            // 1000 = 1,800,000 ms, after which the lock releases itself.
            if (lock != null && !lock.isHeld())
                LocService.wakeLock.acquire(30 * 60 * 1000L);

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {

            System.out.println("screen on,release wake lock!");
            PowerManager.WakeLock lock = LocService.wakeLock;
            // Releases only a lock that is held, because releasing a wake lock that is not held
            // throws.
            if (lock != null && lock.isHeld())
                LocService.wakeLock.release();
        }
    }
}
