/*
 * Drives parts of the push SDK under Robolectric. A message intent service subclass records each
 * callback it receives. Parser and cache-save callbacks turn server replies into results. A screen
 * keep-alive receiver starts an activity after the screen goes off. A channel service and a
 * network binder proxy are also checked. Static state such as the app id, ScreenKeepAlive.instance
 * and PushCallback.initialized is set inside the test that relies on it.
 */
package com.alibaba.sdk.android.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.keeplive.PushExtActivity;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import accs.AccsConfig;
import anetwork.channel.aidl.e_2;
import anetwork.channel.aidl.i_2;
import callback.PushCallback;
import config.AppConfig;
import net.ixsavo.Channel;
import net.ixsavo.OrderService;
import net.ixsavo.RemoteNetwork;
import net.ixsavo.UrlModel;
import network.sdk.NetworkSdkSetting;
import session.SessionInitializer;
import constant.ErrorCode;
import exception.PushException;
import listener.ResultListener;
import push.callback.CacheSaveCallback;
import push.callback.PushClient;
import push.callback.ResponseParser;
import push.keepalive.ScreenKeepAlive;
import request.RequestType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Aliyun push pieces: message service, response parsing and callbacks, screen keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    /**
     * Records each callback as a short string in calls, so one assertion checks both the order of
     * dispatch and its arguments. onForegroundMessage is overridden but never appears in the
     * expected list.
     */
    public static class Service extends AliyunMessageIntentService {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onMessage(Context context, CPushMessage message) {
            calls.add("message " + message.getMessageId() + " " + message.getAppId());
        }

        @Override
        public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
            calls.add("opened " + title);
        }

        @Override
        public void onNotificationRemoved(Context context, String messageId) {
            calls.add("removed " + messageId);
        }

        @Override
        public void onNotificationClicked(Context context, String title, String summary, String extraMap) {
            calls.add("clicked " + title);
        }

        @Override
        public void onNotification(Context context, String title, String summary, Map<String, String> map) {
            calls.add("notification " + title + " " + map.get("task_id"));
        }

        @Override
        public void onForegroundMessage(Context context, String title, String summary, Map<String, String> map, int id,
                                        String taskId, String msgId) {
            calls.add("foreground " + title);
        }
    }

    /**
     * Builds a receive intent with a message id, a JSON body and task id t1. onNotification later
     * reports t1 from its map, which shows that the extra reaches it.
     */
    private static Intent receive(String id, String body) {
        return new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("id", id).putExtra("body", body)
                .putExtra("task_id", "t1");
    }

    @Test
    public void messagesBecomeTheirCallbacks() {
        AppConfig.getConfig().appId = "app-9";
        Service service = Robolectric.setupService(Service.class);

        // A type 2 body becomes an onMessage call that carries the configured app id.
        service.onHandleIntent(receive("m1", "{\"type\":\"2\"}"));
        // A type 1 body with a title becomes onNotification, and a notification is posted under
        // the message id's hashCode. Its foreground flag "1" does not lead to onForegroundMessage
        // here.
        service.onHandleIntent(receive("m2", "{\"type\":\"1\",\"title\":\"新订单\",\"content\":\"c\",\"foreground\":\"1\"}"));
        // A body that is not JSON produces no callback; the expected list has nothing for m3.
        service.onHandleIntent(receive("m3", "not json"));
        // With open type 4, the opened intent is reported through onNotificationClicked, not
        // onNotificationOpened.
        service.onHandleIntent(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").putExtra("title", "新订单")
                .putExtra("notificationOpenType", 4));
        service.onHandleIntent(new Intent("com.alibaba.push2.action.NOTIFICATION_REMOVED").putExtra("messageId", "m2"));

        assertEquals(List.of("message m1 app-9", "notification 新订单 t1", "clicked 新订单", "removed m2"), service.calls);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by "m2".hashCode(), so the same message id always maps to
        // the same notification id.
        assertEquals("新订单", shadowOf(nm).getNotification("m2".hashCode()).extras.getString("android.title"));
    }

    @Test
    public void responsesAreParsedAndCached() throws Exception {
        // The data field is itself a JSON string, and for LIST_TAGS its tags value "a,b" is the
        // result.
        assertEquals("a,b", ResponseParser.parseResponse(RequestType.LIST_TAGS.getCode(), 200,
                "{\"code\":\"OK\",\"data\":\"{\\\"tags\\\":\\\"a,b\\\"}\"}"));
        // For CHECK_PUSH_STATUS, a true status maps to "on".
        assertEquals("on", ResponseParser.parseData(RequestType.CHECK_PUSH_STATUS.getCode(), "{\"status\":true}"));
        try {
            // A code other than OK throws PushException carrying the matching error code. fail()
            // catches the case where nothing is thrown.
            ResponseParser.parseResponse(RequestType.CONFIG.getCode(), 200, "{\"code\":\"SignNotMatch\",\"message\":\"x\"}");
            fail();
        } catch (PushException e) {
            assertEquals(ErrorCode.SIGN_NOT_MATCH.getErrorCode(), e.getErrorCode());
        }

        PushClient client = new PushClient();
        List<String> got = new ArrayList<>();
        // On success the callback stores the result in the client's cache under key 1, then passes
        // it on to the listener.
        new CacheSaveCallback(client, new ResultListener() {
            @Override
            public void onSuccess(String result) {
                got.add(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                got.add(errorCode);
            }
        }).onSuccess("dev-1");
        assertEquals("dev-1", client.cache.get(1));
        assertEquals(List.of("dev-1"), got);
    }

    @Test
    public void screenOffStartsTheKeepAliveActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the singleton so init registers on this test's application rather than on one
        // left from an earlier test.
        ScreenKeepAlive.instance = null;
        ScreenKeepAlive.init(app);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs main-looper work posted up to four seconds ahead, so a delayed start of the
        // keep-alive activity has happened before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(PushExtActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // USER_PRESENT right after SCREEN_OFF leaves no activity started within the same four
        // seconds.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void channelAnnouncesItselfAndNetworkSdkStartsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the callback as initialized before the service starts; the service then broadcasts
        // isChannelInitialized as 1 and leaves AccsConfig.enabled false.
        PushCallback.initialized = true;
        Robolectric.setupService(ChannelService.class);
        assertFalse(AccsConfig.enabled);
        Intent announced = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(1, announced.getIntExtra("isChannelInitialized", 0));

        // initialize stores the application both as the SDK context and in SessionInitializer.
        NetworkSdkSetting.initialize(app);
        assertSame(app, NetworkSdkSetting.getContext());
        assertSame(app, SessionInitializer.context);

        Channel channel = new Channel.Stub() {
        };
        RemoteNetwork.Stub remote = new RemoteNetwork.Stub() {
            public Channel createChannel(i_2 info) {
                return channel;
            }

            public OrderService requestAsync(i_2 info, UrlModel listener) {
                return null;
            }

            public e_2 request(i_2 info) {
                return new e_2();
            }
        };
        // Stub.Proxy is the client side of an AIDL binder, so each call travels through the stub's
        // transaction handling and back. The assertions check that a result, a channel and a null
        // return all survive that trip.
        RemoteNetwork proxy = new RemoteNetwork.Stub.Proxy(remote);
        assertNotNull(proxy.request(new i_2()));
        assertSame(channel, proxy.createChannel(null));
        assertNull(proxy.requestAsync(new i_2(), null));
    }
}
