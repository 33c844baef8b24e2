/*
 * Receives Getui callbacks on the SDK's intent service, and only two of them carry behaviour. A
 * pass-through message is acknowledged to Getui, and its byte payload is read as JSON into a
 * PushMessage. That message goes to a new PushMessageHandler when the app holds a non-zero driver
 * id. Losing the connection sends a broadcast limited to this package. Client id, service pid and
 * command results are only logged, and the notification callbacks are left empty.
 */
package com.taltanix.daijia.driver.cheyoudaijia.push;

import android.content.Context;
import android.content.Intent;

import app.push.PushMessageHandler;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import app.util.LogUtil2;

/**
 * Handles Getui push callbacks. Pass-through messages are parsed and dispatched, and going offline
 * asks the open screen to offer a restart; the other callbacks just log or do nothing.
 */
public class GDetailService extends GTIntentService {

    /**
     * Log tag shared by every callback in this service.
     */
    public static final String LOG_TAG = "GetuiSdkDemo";

    @Override
    public void onReceiveServicePid(Context context, int i) {
        LogUtil2.verbose(LOG_TAG, "onReceiveServicePid -> " + i);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil2.debug(LOG_TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // All ids are read up front because the feedback call below needs taskid and messageid,
        // and all of them go into the verbose log.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(
                context, taskid, messageid, 90001);
        LogUtil2.verbose(LOG_TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtil2.verbose(LOG_TAG, "onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid
                + "\npkg = " + pkg
                + "\ncid = " + cid);

        // With no payload nothing is dispatched; only the receipt feedback and the log lines
        // happen.
        if (payload == null) {
            LogUtil2.debug(LOG_TAG, "receiver payload = null");
        } else {
            // new String(payload) decodes with the platform default charset, which is UTF-8 on
            // Android, so the JSON is expected in that encoding.
            String data = new String(payload);
            Gson gson = new Gson();
            PushMessage message = gson.fromJson(data, PushMessage.class);
            // Parsing always runs, but the handler is only created when DriverApp reports a driver
            // id other than 0; with id 0 the parsed message is dropped.
            if (DriverApp.getInstance().getDriverId() != 0) {
                PushMessageHandler pushMessageHandler = new PushMessageHandler(context, message);
            }

            LogUtil2.verbose(LOG_TAG, "getui receiver payload : " + data);

        }

        LogUtil2.verbose(LOG_TAG, "----------------------------------------------------------------------------------------------");

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        LogUtil2.verbose(LOG_TAG, "onReceiveOnlineState -> " + (b ? "online" : "offline"));
        if (!b) {
            // setPackage limits delivery to receivers inside this app; going online sends nothing.
            context.sendBroadcast(new Intent(BaseActivity.ACTION_RECONNECTED_GETUI).setPackage(context.getPackageName()));
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        LogUtil2.verbose(LOG_TAG, "onReceiveCommandResult -> " + gtCmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
