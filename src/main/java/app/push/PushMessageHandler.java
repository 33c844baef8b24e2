/*
 * Turns one server push into app actions. The constructor checks the message's code and type, then
 * speaks a prompt, posts a notification, starts an in-app service, sends a broadcast to the
 * visible screen, or starts an asynchronous request. Announcements, notices, settings and device
 * reports each make one Retrofit call, and its callback finishes the work. Order pushes go through
 * fetchOrder, whose callback builds a typed order and hands it to openGrabActivity, which loads
 * settings before it starts GrabActivity. The only shared state is retryCount, which counts
 * timeout retries of fetchOrder on this instance.
 */
package app.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.HYOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ItemNotice;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;
import com.taltanix.daijia.driver.cheyoudaijia.view.GrabActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;
import com.google.gson.Gson;

import app.util.StringUtils2;
import app.util.LogUtil2;
import app.util.ToastUtils;
import app.util.ChannelUtils;
import app.util.AppUtil;
import app.util.NotificationHelper;
import app.util.PhoneStateUtil;
import app.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppManager;
import app.config.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.app.NotificationCompat;

public class PushMessageHandler {

    /**
     * Counts fetchOrder retries after timeouts for this instance. The order callback resets it to
     * 0 on success, on any failure that is not a timeout, and once three retries have been used,
     * so a later fetch on the same instance starts again from zero.
     */
    private int retryCount = 0;

    /**
     * All dispatch happens here, so building the object is what processes the message. Most
     * branches read pushMessage.data with Long.parseLong, so data must be a decimal id there or a
     * NumberFormatException leaves the constructor. Many branches compare pushMessage.type with
     * equals, so it must be non-null for them.
     */
    public PushMessageHandler(Context context, PushMessage pushMessage) {
        DriverApp app = DriverApp.getInstance();

        // A null message or a blank code ends handling at once, before any branch touches type or
        // data.
        if (pushMessage == null || StringUtils2.isBlank(pushMessage.code)) {
            return;
        }

        if (pushMessage.code.equals("0X00")) {
            // In this branch data names an order as "<kind>_<id>". For example, "daijia_42" splits
            // into kind "daijia" and id 42, which is looked up in the local store of that order
            // class.
            if (pushMessage.type.equals("0X04")) {
                String action = pushMessage.data;
                if (StringUtils2.notBlank(action)) {
                    String[] datas = action.split("_");
                    // Anything that does not split into exactly two parts, such as "daijia_42_x",
                    // is dropped with no speech and no refresh broadcast.
                    if (datas.length == 2) {
                        String type = datas[0];
                        String idData = datas[1];
                        BaseOrder order = null;
                        if (type.equals("daijia")) {
                            order = DJOrder.findByID(Long.parseLong(idData));
                        } else if (type.equals("zhuanche")) {
                            order = ZCOrder.findByID(Long.parseLong(idData));
                        } else if (type.equals("errand")) {
                            order = PTOrder.findByID(Long.parseLong(idData));
                        } else if (type.equals("freight")) {
                            order = HYOrder.findByID(Long.parseLong(idData));
                        } else if (type.equals("zhuanxian")) {
                            order = ZXOrder.findByID(Long.parseLong(idData));
                        }
                        // Speech needs voice enabled, a found order and a phone longer than four
                        // characters. An unknown kind leaves order null, so only the refresh
                        // broadcast below runs.
                        if (AppUtil.isVoiceEnabled() && order != null && StringUtils2.notBlank(order.passengerPhone) && order.passengerPhone.length() > 4) {
                            // Keeps the last four characters. For "5550001234" (length 10),
                            // substring(6, 10) gives "1234", which is spoken inside the payment
                            // sentence.
                            String lastNumber = order.passengerPhone.substring(order.passengerPhone.length() - 4, order.passengerPhone.length());
                            DriverApp.getInstance().speak("手机尾号为\"" + lastNumber + "\"的客户已完成支付！");
                        }
                        // Sent whenever the id split succeeded, so order lists reload even when no
                        // voice prompt was spoken.
                        context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
                    }
                }
            } else if (pushMessage.type.equals("0X03")) {//公告
                // Here data is the announcement id, and showAnnouncement fetches its text
                // asynchronously. Any other type under this code is treated as a notice id.
                showAnnouncement(Long.parseLong(pushMessage.data), context);
            } else {
                showNotice(Long.parseLong(pushMessage.data), context);
            }
        } else if (pushMessage.code.equals("0X01")) {//设置改变了
            // Re-reads the driver settings from the server with the current driver's token. The
            // callback compares them with the stored driver record.
            refreshSettings(app.getDriverInfo().employToken, context);
        } else if (pushMessage.code.equals("0X02")) {//抢单
            // Grab push: the screen is woken and a notification posted first, then the order is
            // fetched. GrabActivity opens only after both the order request and the settings
            // request in openGrabActivity succeed.
            LogUtil2.verbose("CurretActivity", "-----" + AppUtil.getTopActivityName(context));
            AppUtil.wakeScreen(context);
            NotificationHelper.showNotification(context, true, context.getString(R.string.qiangdan), context.getString(R.string.hint),
                    context.getString(R.string.kuai_qu_qiang), R.mipmap.lg_launcher, null);
            // The push type selects which order service and endpoint fetchOrder uses. "grab"
            // travels through to GrabActivity as intentType, and the application object serves as
            // the Context for the later requests and the activity start.
            fetchOrder(Long.parseLong(pushMessage.data), pushMessage.type, "grab", app);
        } else if (pushMessage.code.equals("0X03")) { //派单
            AppUtil.wakeScreen(context);
            // Dispatch push: the same fetch as a grab, but with intentType "accept" and no
            // notification here. openGrabActivity posts one once the settings load.
            fetchOrder(Long.parseLong(pushMessage.data), pushMessage.type, "accept", app);
        } else if (pushMessage.code.equals("0X04")) { //订单恢复
            // Order recovery starts the playback service with the des_order_ring sound. setPackage
            // makes the intent explicit, which startService requires on Android 5.0 and later.
            Intent service = new Intent();
            service.setPackage(context.getPackageName());
            service.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
            service.putExtra("music", R.raw.des_order_ring);
            service.putExtra("from", "destroy");
            context.startService(service);
            String tip = "";
            String orderType = "";
            // Maps the push type to a tip string and to the orderType name that the foreground
            // broadcast carries. An unknown type leaves both empty.
            if (pushMessage.type.equals("0X00")) {
                tip = context.getString(R.string.daijia_recover);
                orderType = "daijia";
            } else if (pushMessage.type.equals("0X01")) {
                tip = context.getString(R.string.zhuance_recover);
                orderType = "zhuanche";
            } else if (pushMessage.type.equals("0X02")) {
                tip = context.getString(R.string.paotui_recover);
                orderType = "errand";
            } else if (pushMessage.type.equals("0X03")) {
                tip = context.getString(R.string.huoyun_recover);
                orderType = "freight";
            } else if (pushMessage.type.equals("0X04")) {
                tip = context.getString(R.string.zhuanxian_recover);
                orderType = "zhuanxian";
            }
            // Nothing is shown or broadcast to screens unless the app reports dynamic orders. The
            // ORDER_REFRESH below is sent either way.
            if (app.hasDynamicOrders()) {
                // In the background the driver sees a notification, and any open OrderBaseActivity
                // is finished. In the foreground the screen receives ACTION_ORDER_CANCEL instead.
                if (AppUtil.isAppInBackground(context)) {
                    //app在后台时，弹出notification
                    NotificationHelper.showNotification(context, false, context.getString(R.string.recover_notify), context.getString(R.string.hint), tip,
                            R.mipmap.bar_icon, null);
                    Activity activity = AppManager.getInstance().currentActivity();
                    if (activity instanceof OrderBaseActivity) {
                        activity.finish();
                    }
                } else {
                    //app在前台时，广播通知订单恢复
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.ACTION_ORDER_CANCEL");
                    // The "type" extra tells receivers which event this is: 1 here for recovery, 0
                    // in the revoke branch and 2 in the admin-completed branch.
                    intent.putExtra("type", 1);
                    intent.putExtra("orderId", Long.parseLong(pushMessage.data));
                    intent.putExtra("orderType", orderType);
                    context.sendBroadcast(intent);
                }
            }
            context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
        } else if (pushMessage.code.equals("0X05")) { //订单撤回
            // Revocation mirrors the recovery branch step for step. Only the strings, the
            // notification title and the "type" extra value 0 differ.
            Intent service = new Intent();
            service.setPackage(context.getPackageName());
            service.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
            service.putExtra("music", R.raw.des_order_ring);
            service.putExtra("from", "destroy");
            context.startService(service);
            String tip = "";
            String orderType = "";
            if (pushMessage.type.equals("0X00")) {
                tip = context.getString(R.string.daijia_remove);
                orderType = "daijia";
            } else if (pushMessage.type.equals("0X01")) {
                tip = context.getString(R.string.zhuance_remove);
                orderType = "zhuanche";
            } else if (pushMessage.type.equals("0X02")) {
                tip = context.getString(R.string.paotui_remove);
                orderType = "errand";
            } else if (pushMessage.type.equals("0X03")) {
                tip = context.getString(R.string.huoyun_remove);
                orderType = "freight";
            } else if (pushMessage.type.equals("0X04")) {
                tip = context.getString(R.string.zhuanxian_remove);
                orderType = "zhuanxian";
            }

            if (app.hasDynamicOrders()) {
                if (AppUtil.isAppInBackground(context)) {
                    NotificationHelper.showNotification(context, false, context.getString(R.string.remove_notify), context.getString(R.string.hint), tip,
                            R.mipmap.bar_icon, null);
                    Activity activity = AppManager.getInstance().currentActivity();
                    if (activity instanceof OrderBaseActivity) {
                        activity.finish();
                    }
                } else {
                    //app在前台时，广播通知订单撤回
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.ACTION_ORDER_CANCEL");
                    intent.putExtra("type", 0);//撤回
                    intent.putExtra("orderId", Long.parseLong(pushMessage.data));
                    intent.putExtra("orderType", orderType);
                    context.sendBroadcast(intent);
                }
            }
            context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
        } else if (pushMessage.code.equals("0X06")) { //订单被后台人员操作成已完成
            // A driver in the background gets a notification; a driver in the foreground gets a
            // spoken prompt when voice is enabled. The cancel and refresh broadcasts follow in
            // both cases.
            if (AppUtil.isAppInBackground(context)) {
                NotificationHelper.showNotification(context, false, context.getString(R.string.complete_notify), context.getString(R.string.hint),
                        context.getString(R.string.complete_hand), R.mipmap.bar_icon, null);
            } else {
                if (AppUtil.isVoiceEnabled()) {
                    DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.admin_complete));
                }
            }
            Long orderId = Long.parseLong(pushMessage.data);
            // Unlike the recovery and revoke broadcasts, this one carries no orderType extra, only
            // type 2 and the id.
            Intent intent = new Intent("com.taltanix.daijia.driver.cheyoudaijia.ACTION_ORDER_CANCEL");
            intent.putExtra("type", 2);
            intent.putExtra("orderId", orderId);
            context.sendBroadcast(intent);
            context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));

        } else if (pushMessage.code.equals("0X07")) { //下班
            // Speech is chosen by type: a blank type or "0X00" speaks force_offline, "0X01" speaks
            // money_force_offline, and any other value says nothing. The FORCE_OFFLINE broadcast
            // is sent whatever the voice setting.
            if (AppUtil.isVoiceEnabled()) {
                if (StringUtils2.notBlank(pushMessage.type)) {
                    if (pushMessage.type.equals("0X00")) {
                        DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.force_offline));
                    } else if (pushMessage.type.equals("0X01")) {
                        DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.money_force_offline));
                    }
                } else {
                    DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.force_offline));
                }
            }
            Intent intent = new Intent();
            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.FORCE_OFFLINE");
            context.sendBroadcast(intent);
        } else if (pushMessage.code.equals("0X08")) { //上传司机状态
            // Starts the in-package status upload service. The explicit package is needed for the
            // same startService rule as above.
            Intent intent = new Intent();
            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.ACTION_UPLOAD_DRIVER_STATUS");
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        } else if (pushMessage.code.equals("0X09")) { //获取设备信息
            // Collects device and network state and posts it. The server's reply is ignored.
            reportDeviceInfo(DriverApp.getInstance().getDriverInfo().employToken, app);
        } else if (pushMessage.code.equals("0X10")) {
            // These sub-types only notify whichever screen is on top. A broadcast goes out only
            // when AppUtil.getTopActivityName returns exactly the named activity class; otherwise
            // only speech happens, if it is enabled.
            if (pushMessage.type.equals("0X00")) {
                //新的代驾单
                if (AppUtil.isVoiceEnabled()) {
                    // extra.content is spoken exactly as the server sent it, so pushMessage.extra
                    // must be non-null whenever voice is on.
                    DriverApp.getInstance().speak(pushMessage.extra.content);
                }
                String topActivity = AppUtil.getTopActivityName(context);
                LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WaitingDriverActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_NEW");
                    context.sendBroadcast(intent);
                }
            } else if (pushMessage.type.equals("0X01")) {
                //接单
                String topActivity = AppUtil.getTopActivityName(context);
                LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine")) {
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_ACCEPT");
                    context.sendBroadcast(intent);
                }
                // Sub-types 0X01 and 0X02 send the same WORKCAR_ACCEPT broadcast and differ only
                // in the spoken string.
                if (AppUtil.isVoiceEnabled())
                    DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.driver_accept));
            } else if (pushMessage.type.equals("0X02")) {
                //接单指派
                String topActivity = AppUtil.getTopActivityName(context);
                LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine")) {
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_ACCEPT");
                    context.sendBroadcast(intent);
                }
                if (AppUtil.isVoiceEnabled())
                    DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.driver_accept_you));
            } else if (pushMessage.type.equals("0X03")) {
                //完成
                String topActivity = AppUtil.getTopActivityName(context);
                LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine")) {
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_COMPLETE");
                    context.sendBroadcast(intent);
                }
                if (AppUtil.isVoiceEnabled())
                    DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.driver_complete));
            } else if (pushMessage.type.equals("0X04")) {
                // Same as sub-type 0X00, except that the broadcast check runs before the speech.
                String topActivity = AppUtil.getTopActivityName(context);
                LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WaitingDriverActivity")) {
                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.WORKCAR_NEW");
                    context.sendBroadcast(intent);
                }
                if (AppUtil.isVoiceEnabled())
                    DriverApp.getInstance().speak(pushMessage.extra.content);
            }
        } else if (pushMessage.code.equals("0X11")) { //语音订单
            // Only type 0X01 is handled. The notification and speech depend on the driver's
            // voice-order preference, while the refresh broadcast goes out for every such push.
            if (pushMessage.type.equals("0X01")) {
                if (AppUtil.isReceiveVoiceOrder()) {
                    if (AppUtil.isVoiceEnabled()) DriverApp.getInstance().speak("有新的语音订单啦，快去查看吧");
                    NotificationHelper.showNotification(context, true, "语音订单", "语音订单", "有新的语音订单啦，快去查看吧",
                            R.mipmap.bar_icon, null);
                }
                context.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH"));
            }
        } else if (pushMessage.code.equals("0X13")) {
            pushMessage.type.equals("daijia");
        }
    }

    /**
     * Fetches one announcement by id. Non-200 responses go to the empty onFailure and are dropped.
     * Code 0 leads on only if voice is enabled, and any other code is shown as a toast.
     */
    private void showAnnouncement(long id, final Context context) {
        ApiService api = ApiClient.createService(ApiService.class);
        Call<NormalBody> connt = api.findOneAnnouncement(id);
        connt.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (200 != response.code()) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                if (normalBody.code == 0) {
                    if (AppUtil.isVoiceEnabled()) {
                        // data is turned into text and parsed as JSON. optString yields an empty
                        // string when "content" is missing, and a parse error is only printed,
                        // which skips the sound and the notification.
                        String content = normalBody.data.toString();
                        try {
                            JSONObject js = new JSONObject(content);
                            content = js.optString("content");
                            // The playback service receives the ring sound plus the announcement
                            // text under "extra".
                            Intent service = new Intent();
                            service.setPackage(context.getPackageName());
                            service.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
                            service.putExtra("music", R.raw.ring);
                            service.putExtra("from", "notice");
                            service.putExtra("extra", content);
                            context.startService(service);

                            // The notification is added only in the background. In the foreground
                            // the playback service is the only signal.
                            if (AppUtil.isAppInBackground(context)) {
                                //app在后台时，弹出notification
                                NotificationHelper.showNotification(context, false, "新公告", "有新公告", content,
                                        R.mipmap.bar_icon, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.show(ApiClient.errorMessage(context, normalBody.code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one notice by id. Unlike an announcement, a notice does not depend on the voice
     * setting, and it stays silent on non-zero codes.
     */
    private void showNotice(long id, final Context context) {
        ApiService api = ApiClient.createService(ApiService.class);
        Call<NormalBody> connt = api.getNotice(id);
        connt.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (200 != response.code()) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                if (normalBody.code == 0) {
                    // Gson maps data onto ItemNotice. If that yields null, the content stays empty
                    // but the sound and the signals still fire. quoteLongNumbers is applied to the
                    // text before it is played or shown.
                    ItemNotice notice = new Gson().fromJson(normalBody.data, ItemNotice.class);
                    String content = "";
                    if (notice != null) {
                        content = AppUtil.quoteLongNumbers(notice.content);
                    }
                    Intent service = new Intent();
                    service.setPackage(context.getPackageName());
                    service.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
                    service.putExtra("music", R.raw.ring);
                    service.putExtra("from", "notice");
                    service.putExtra("extra", content);
                    context.startService(service);
                    // The background gets a notification and the foreground a NEW_NOTICE
                    // broadcast, so exactly one of the two is sent for each notice.
                    if (AppUtil.isAppInBackground(context)) {
                        //app在后台时，弹出notification
                        NotificationHelper.showNotification(context, false, "新通知", "有新通知", content,
                                R.mipmap.bar_icon, null);
                    } else {
                        //app在前台时，广播新通知
                        Intent intent = new Intent();
                        intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.NEW_NOTICE");
                        context.sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Chooses the endpoint by push type and enqueues it with the shared order callback. An
     * unmatched push type sends no request, so no GrabActivity appears.
     */
    private void fetchOrder(final long orderId, final String pushType, final String intentType, final Context context) {
        LogUtil2.debug("orderId", "orderId---->" + orderId);
        // The parameters are signed on every call, including retries. Only the errand and freight
        // requests use the signature.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("appKey", "YOUR_APP_KEY");
        String sign = AppUtil.signParams(params);
        if (pushType.equals("0X00")) {//代驾
            ApiService api = ApiClient.createService(ApiService.class);
            api.getOrderInfo(orderId).enqueue(createOrderCallback(orderId, intentType, context, pushType));
        } else if (pushType.equals("0X01")) {
            ApiService api = ApiClient.createServiceForUrl(ApiService.class, AppConstants.API_ROOT);
            api.zcFindOne(orderId, "YOUR_APP_KEY", AppConstants.BASE_URL.replace("http://", "")).enqueue(createOrderCallback(orderId, intentType, context, pushType));
        } else if (pushType.equals("0X02")) {//跑腿
            ApiService api = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
            api.ptFindOne(orderId, "YOUR_APP_KEY", sign, "YOUR_ACCESS_TOKEN").enqueue(createOrderCallback(orderId, intentType, context, pushType));
        } else if (pushType.equals("0X04")) {
            ApiService api = ApiClient.createService(ApiService.class);
            // The driver's employ token is read when the request is built, so DriverApp must
            // already hold the driver info.
            api.zxFindOne(orderId, DriverApp.getInstance().getDriverInfo().employToken).enqueue(createOrderCallback(orderId, intentType, context, pushType));
        } else if (pushType.equals("0X03")) {//货运
            ApiService api = ApiClient.createServiceForUrl(ApiService.class, AppConstants.WX_BASE_URL);
            api.hyFindOne(orderId, "YOUR_APP_KEY", sign, "YOUR_ACCESS_TOKEN").enqueue(createOrderCallback(orderId, intentType, context, pushType));
        }
    }

    /**
     * Builds the callback shared by all order endpoints. It keeps the original arguments so that a
     * timeout can rerun fetchOrder unchanged.
     */
    private Callback<NormalBody> createOrderCallback(final long orderId, final String intentType, final Context context, final String pushType){
        return new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 reply calls onFailure with a null Throwable. That fails the timeout
                // test, so the call only resets the retry count.
                if (200 != response.code()) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                // A non-zero code ends handling here and leaves the retry count untouched.
                if (normalBody.code == 0) {
                    LogUtil2.debug("data", normalBody.data.toString());
                    Gson gson = new Gson();
                    // This generic parse stays in use for push types 0X00 and 0X03. The three
                    // types below re-parse the same data into their own class to reach extra
                    // fields.
                    BaseOrder bo = gson.fromJson(normalBody.data, BaseOrder.class);
                    if (pushType.equals("0X01")) {//专车
                        bo = gson.fromJson(normalBody.data, ZCOrder.class);
                        // bookStatus 1 picks the "yuyue_" labels; any other status picks the plain
                        // ones. For example, bookStatus 1 with serviceType "rizu" sets
                        // detailService to R.string.yuyue_rizu. An unmatched serviceType leaves
                        // detailService as parsed.
                        if (((ZCOrder) bo).bookStatus == 1) {
                            if (((ZCOrder) bo).serviceType.equals("tangzu")) {
                                bo.detailService = context.getString(R.string.yuyue_use_car);
                            } else if (((ZCOrder) bo).serviceType.equals("rizu")) {
                                bo.detailService = context.getString(R.string.yuyue_rizu);
                            } else if (((ZCOrder) bo).serviceType.equals("banrizu")) {
                                bo.detailService = context.getString(R.string.yuyue_banrizu);
                            } else if (((ZCOrder) bo).serviceType.equals("jieji")) {
                                bo.detailService = context.getString(R.string.yuyue_jieji);
                            } else if (((ZCOrder) bo).serviceType.equals("songji")) {
                                bo.detailService = context.getString(R.string.yuyue_songji);
                            } else if (((ZCOrder) bo).serviceType.equals("jiezhan"))
                                bo.detailService = context.getString(R.string.yuyue_jiezhan);
                            else if (((ZCOrder) bo).serviceType.equals("songzhan"))
                                bo.detailService = context.getString(R.string.yuyue_songzhan);
                        } else {
                            if (((ZCOrder) bo).serviceType.equals("tangzu")) {
                                bo.detailService = context.getString(R.string.tangzu);
                            } else if (((ZCOrder) bo).serviceType.equals("rizu")) {
                                bo.detailService = context.getString(R.string.rizu);
                            } else if (((ZCOrder) bo).serviceType.equals("banrizu")) {
                                bo.detailService = context.getString(R.string.banrizu);
                            } else if (((ZCOrder) bo).serviceType.equals("jieji")) {
                                bo.detailService = context.getString(R.string.jieji);
                            } else if (((ZCOrder) bo).serviceType.equals("songji")) {
                                bo.detailService = context.getString(R.string.songji);
                            } else if (((ZCOrder) bo).serviceType.equals("jiezhan"))
                                bo.detailService = context.getString(R.string.jiezhan);
                            else if (((ZCOrder) bo).serviceType.equals("songzhan"))
                                bo.detailService = context.getString(R.string.songzhan);
                        }
                    } else if (pushType.equals("0X04")) {
                        bo = gson.fromJson(normalBody.data, ZXOrder.class);
                        bo.detailService = ((ZXOrder) bo).getZxOrderType(context);
                    } else if (pushType.equals("0X02")) {
                        bo = gson.fromJson(normalBody.data, PTOrder.class);
                        // Errand fields are copied onto the generic BaseOrder fields, so the order
                        // passed on carries them under the common names.
                        bo.ptDetailQi = ((PTOrder) bo).startDetailed;
                        bo.ptDetailEnd = ((PTOrder) bo).endDetailed;
                        bo.detailService = ((PTOrder) bo).errandType;
                        bo.isYuyue = ((PTOrder) bo).ifNow;
                        bo.money1 = ((PTOrder) bo).goodsCash;
                        // The total is shouldPay plus goodsCash plus thanksCash, passed through
                        // AppUtil.roundOneDecimal. For example, 12.3 + 20 + 5 gives 37.3.
                        bo.money2 = AppUtil.roundOneDecimal(bo.shouldPay + bo.money1 + ((PTOrder) bo).thanksCash);
                        bo.money3 = bo.shouldPay;
                        bo.money4 = ((PTOrder) bo).thanksCash;
                        // Null texts are replaced with "", so the memo below never contains the
                        // word "null".
                        if (((PTOrder) bo).buyNeeds == null) {
                            ((PTOrder) bo).buyNeeds = "";
                        }
                        if (((PTOrder) bo).content == null) {
                            ((PTOrder) bo).content = "";
                        }
                        if (((PTOrder) bo).tips == null) {
                            ((PTOrder) bo).tips = "";
                        }
                        // Joins the three texts with two spaces between each. buyNeeds "water",
                        // empty tips and content "fast" give "water    fast".
                        bo.memo = ((PTOrder) bo).buyNeeds + "  " + ((PTOrder) bo).tips + "  " + ((PTOrder) bo).content;
                    }
                    // A success clears the retry count before the settings request starts.
                    setRetryCount(0);
                    DriverApp app = DriverApp.getInstance();
                    openGrabActivity(app.getDriverInfo().employToken,context, bo, intentType, pushType);

                }
            }

            // Only a Throwable whose message is exactly "timeout" triggers a retry. The count
            // starts at 0, and failures at counts 0, 1 and 2 each add one and refetch, so at most
            // three retries follow the first try. The next failure resets the count to 0 and gives
            // up.
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                // retry up to 3 times on timeout
                if (t != null && "timeout".equals(t.getMessage()) && getRetryCount() < 3) {
                    incrementRetryCount();
                    retryFetchOrder(orderId, pushType, intentType, context);
                } else {
                    setRetryCount(0);
                }
            }
        };
    }

    private int getRetryCount() {
        return retryCount;
    }

    private void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    private int incrementRetryCount() {
        // Returns the value from before the increment; the caller ignores it.
        return retryCount++;
    }

    private void retryFetchOrder(long orderId, String pushType, String intentType, Context context) {
        // Sends a fresh request with a fresh callback; nothing from the failed call is reused.
        fetchOrder(orderId,pushType,intentType,context);
    }

    /**
     * Builds a notification that opens WorkActivity with FLAG_ACTIVITY_CLEAR_TOP and posts it
     * under id 1, so it replaces any earlier notification with that id. On Android O and later,
     * the channel named by the package is created before posting, which matches setChannelId.
     */
    private void showNotification(Context context, String title, String text, String subText, int which) {
        NotificationManager m = (NotificationManager) DriverApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(context, WorkActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(DriverApp.getInstance(), 0, notifyIntent, 0);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
        notifyBuilder.setSmallIcon(R.mipmap.bar_icon);
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
        notifyBuilder.setColor(AppUtil.getColor(R.color.colorPrimary));
        notifyBuilder.setTicker(title);
        notifyBuilder.setWhen(System.currentTimeMillis());
        notifyBuilder.setContentTitle(text);
        notifyBuilder.setContentText(subText);
        notifyBuilder.setContentIntent(pendingIntent);
        notifyBuilder.setChannelId(DriverApp.getInstance().getPackageName());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel = new NotificationChannel(context.getPackageName(),
                    "daijia", NotificationManager.IMPORTANCE_DEFAULT);
            m.createNotificationChannel(mNotificationChannel);
        }
        Notification notify = notifyBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        m.notify(1, notify);
    }

    /**
     * Builds the same notification as showNotification, but on the application context and with no
     * channel id or channel creation. It also posts under id 1.
     */
    private void showBackgroundNotification(Context context, String title, String text, String subText, int which, int length) {
        NotificationManager m = (NotificationManager) DriverApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(context, WorkActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(DriverApp.getInstance(), 0, notifyIntent, 0);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(DriverApp.getInstance());
        notifyBuilder.setSmallIcon(R.mipmap.bar_icon);
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));
        notifyBuilder.setTicker(title);
        notifyBuilder.setColor(AppUtil.getColor(R.color.colorPrimary));
        notifyBuilder.setWhen(System.currentTimeMillis());
        notifyBuilder.setContentTitle(text);
        notifyBuilder.setContentText(subText);
        notifyBuilder.setContentIntent(pendingIntent);

        Notification notify = notifyBuilder.build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        m.notify(1, notify);
    }

    /**
     * 上传手机设备信息
     */
    public void reportDeviceInfo(String employToken, Context context) {
        ApiService api = ApiClient.createService(ApiService.class);
        // Gathers the model, OS release, Wi-Fi, GPS, background and root state, operator and
        // network type for one report.
        String phoneModel = android.os.Build.MODEL;
        String androidVersion = android.os.Build.VERSION.RELEASE;
        boolean isWifiOpen = PhoneStateUtil.isWifiOpen(context);
        boolean isGpsOpen = PhoneStateUtil.isGpsEnabled(context);
        boolean isAppInBackground = AppUtil.isAppInBackground(context);
        boolean mbRoot = AppUtil.isRooted();
        String channelId = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int netType = 0;
        // A connected Wi-Fi gives netType 0. Otherwise the telephony network type is used, and its
        // unknown value is also 0.
        if (isWifiOpen && PhoneStateUtil.isWifiConnected(context)) {
            netType = 0;
        } else {
            netType = tm.getNetworkType();
        }
        String operator = tm.getSimOperator();
        String op = "未知";
        if (operator != null) {
            // The SIM operator code is compared against four fixed codes to pick a readable label.
            // Any other code, or null, keeps "未知".
            if (operator.equals("46000") || operator.equals("46002")) {
                op = "中国移动";
            } else if (operator.equals("46001")) {
                op = "中国联通";
            } else if (operator.equals("46003")) {
                op = "中国电信";
            }
        }
        // netType 0 reads the package channel through ChannelUtils.getChannel; any other network
        // type uses the default channel.
        if (netType == 0) {
            channelId = ChannelUtils.getChannel(context);
        } else {
            channelId = ChannelUtils.getDefaultChannel();
        }
        // Both callback methods are empty, so the report is fire-and-forget.
        Call<NormalBody> connt = api.getDeviceInfo(employToken, phoneModel, androidVersion, isWifiOpen, isGpsOpen, isAppInBackground, mbRoot, op, netType, channelId);
        connt.enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {

            }
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * 刷新配置信息
     */
    public void refreshSettings(String employToken, final Context context) {
        // Fetches the settings, stores them, then compares the workCar flag with the stored driver
        // record to announce and broadcast a change.
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getSettings(employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (200 != response.code()) {
                    onFailure(null, null);
                    return;
                }

                NormalBody normalBody = response.body();
                // This comparison must run before workCar is copied into driverInfo further down;
                // in the other order, no change would be seen. Losing access speaks lose_workCar
                // and notifies WaitingDriverActivity. Gaining access speaks get_workCar and
                // notifies WorkCarLine or BookingWorkCar. Each broadcast is sent only when that
                // screen is on top.
                if (normalBody.code == 0) {
                    SettingInfo settingInfo = new Gson().fromJson(normalBody.data, SettingInfo.class);
                    settingInfo.save();
                    DriverInfo driverInfo = DriverInfo.findByID(DriverApp.getInstance().getDriverId());
                    if (driverInfo.workCar && !settingInfo.workCar) {
                        if (AppUtil.isVoiceEnabled()) {
                            DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.lose_workCar));
                        }
                        String topActivity = AppUtil.getTopActivityName(context);
                        LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                        if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WaitingDriverActivity")) {
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.LOSE_WORKCAR");
                            context.sendBroadcast(intent);
                        }

                    } else if (!driverInfo.workCar && settingInfo.workCar) {
                        //获取专车权限
                        if (AppUtil.isVoiceEnabled()) {
                            DriverApp.getInstance().speak(StringUtils2.getStringRes(R.string.get_workCar));
                        }
                        String topActivity = AppUtil.getTopActivityName(context);
                        LogUtil2.verbose("CurretActivity", "-----" + topActivity);
                        if (topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.WorkCarLine")
                                || topActivity.equals("com.taltanix.daijia.driver.cheyoudaijia.view.BookingWorkCar")) {
                            Intent intent = new Intent();
                            intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.view.GET_WORKCAR");
                            context.sendBroadcast(intent);
                        }
                    }
                    //更新用户设置
                    driverInfo.workCar = settingInfo.workCar;
                    // driverJobType is copied along with workCar, then applied through
                    // updateWorkTypeWorkCar. SETTING_REFRESH tells open screens to reload.
                    driverInfo.driverJobType = settingInfo.driverJobType;
                    driverInfo.updateWorkTypeWorkCar();

                    Intent intent = new Intent();
                    intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.SETTING_REFRESH");
                    context.sendBroadcast(intent);
                }

            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the settings before opening GrabActivity, so the countdown comes from revokeTime. A
     * non-200 reply ends in the empty onFailure and no screen opens. A non-zero code opens the
     * screen with a default of 15.
     */
    public void openGrabActivity(String employToken, final Context context, final BaseOrder order, final String intentType,final  String orderType) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        apiService.getSettings(employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (200 != response.code()) {
                    onFailure(null, null);
                    return;
                }
                NormalBody normalBody = response.body();
                if (normalBody.code == 0) {
                    SettingInfo settingInfo = new Gson().fromJson(normalBody.data, SettingInfo.class);
                    settingInfo.save();
                    // revokeTime is truncated toward zero, so 15.9 becomes 15. That value is set
                    // on the order and also passed as "revokeTime".
                    int time = new Double(settingInfo.revokeTime).intValue();
                    order.setRemainderTime(time);
                    Intent intent = new Intent(context, GrabActivity.class);
                    intent.putExtra("order",order);
                    intent.putExtra("intentType", intentType);
                    intent.putExtra("orderId", order.orderId);
                    intent.putExtra("revokeTime",time);
                    intent.putExtra("type", orderType);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
                    // that is not an activity, such as the application object passed from the
                    // constructor.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // Only this path wakes the screen, plays beep_2 and posts the notification;
                    // the fallback path just opens the screen.
                    AppUtil.wakeScreen(context);
                    Intent service = new Intent();
                    service.setPackage(context.getPackageName());
                    service.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
                    service.putExtra("music", R.raw.beep_2);
                    service.putExtra("from", "destroy");
                    context.startService(service);
                    NotificationHelper.showNotification(context, true, context.getString(R.string.have_daijia), context.getString(R.string.hint),
                            context.getString(R.string.qiang_daijia), R.mipmap.lg_launcher, null);
                }else {//配置获取失败，直接跳转
                    // The fallback skips saving the settings and uses 15 as the remaining time.
                    order.setRemainderTime(15);
                    Intent intent = new Intent(context, GrabActivity.class);
                    intent.putExtra("order",order);
                    intent.putExtra("intentType", intentType);
                    intent.putExtra("orderId", order.orderId);
                    intent.putExtra("revokeTime", 15);
                    intent.putExtra("type", orderType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {

            }
        });
    }
}
