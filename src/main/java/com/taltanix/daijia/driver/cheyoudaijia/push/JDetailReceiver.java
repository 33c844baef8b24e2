/*
 * Routes JPush broadcasts by their action string. Only MESSAGE_RECEIVED does work: the JSON in the
 * cn.jpush.android.MESSAGE extra becomes a PushMessage and, with a non-zero driver id, is passed
 * to a new PushMessageHandler, as on the Getui path. Registration is ignored, notification arrival
 * and opening are only logged, and any other action is logged as unhandled.
 */
package com.taltanix.daijia.driver.cheyoudaijia.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.push.PushMessageHandler;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;
import com.google.gson.Gson;

import app.util.LogUtil2;

public class JDetailReceiver extends BroadcastReceiver {
    public static final String TAG = "TAG";
    public static final String LOC_SERVICE = "com.taltanix.daijia.driver.cheyoudaijia.service.LocService";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are fetched for every action but are only read in the custom-message branch.
        Bundle bundle = intent.getExtras();
        LogUtil2.verbose(TAG, "onReceive - " + intent.getAction());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Gson gson = new Gson();
            PushMessage pushMessage = gson.fromJson(message, PushMessage.class);
            // Same gate as the Getui service: with a driver id of 0 the message is parsed and
            // logged but not handled.
            if (DriverApp.getInstance().getDriverId() != 0) {
                PushMessageHandler messageHandler = new PushMessageHandler(context, pushMessage);
            }
            LogUtil2.verbose(TAG, "jpush receiver payload : " + message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil2.verbose(TAG, "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil2.verbose(TAG, "用户点击打开了通知");
        } else {
            LogUtil2.verbose(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
