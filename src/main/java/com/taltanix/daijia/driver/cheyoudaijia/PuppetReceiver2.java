/*
 * Broadcast receiver with an empty onReceive; any broadcast it receives has no effect.
 */
package com.taltanix.daijia.driver.cheyoudaijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者2
 */
public class PuppetReceiver2 extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
