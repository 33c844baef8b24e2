/*
 * Checks that a push from either push client ends in the app's own handling. A Getui transmit
 * message carrying a notice id leads to that notice's text being handed to the play service. A
 * JPush message broadcast leads to an order-refresh broadcast only once a driver id is stored in
 * the preferences. The backend is started once for the class by the static block, and both tests
 * read the driver id the app keeps in its preferences.
 */
package com.taltanix.daijia.driver.cheyoudaijia.push;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.config.AppConfig;
import backend.Store;
import testsupport.Host;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    static {
        Host.startBackend();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains Robolectric's queue of started services and returns true at the first start with the
     * play action and this text as its "extra". Intents taken here are gone from the queue, so
     * each later call sees only services started after it.
     */
    private boolean played(String content) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if ("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY".equals(started.getAction())
                    && content.equals(started.getStringExtra("extra"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void getuiNoticeIsFetchedAndPlayed() throws Exception {
        long driverId = Store.addDriver("13900000001", "pw", "李师傅");
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", driverId).commit();
        long noticeId = Store.addNotice(driverId, "今晚有雨，注意安全");
        PushManager.getInstance().registerPushIntentService(app, GDetailService.class);

        GDetailService service = (GDetailService) Robolectric.buildService(
                PushManager.getInstance().getPushIntentService()).create().get();
        // The data field holds the notice id, not its text, so the text checked below can only
        // come from the notice stored in the backend.
        String payload = "{\"code\":\"0X00\",\"type\":\"0X01\",\"data\":\"" + noticeId + "\"}";
        service.onReceiveMessageData(service, new GTTransmitMessage("appid", "task", "msg",
                payload.getBytes(StandardCharsets.UTF_8), app.getPackageName(), "cid"));
        // The check is passed as a lambda rather than as a value, so Host.await can run it more
        // than once while the notice is fetched.
        Host.await(() -> played("今晚有雨，注意安全"));
    }

    @Test
    public void jpushMessageReachesTheHandlerOnlyForASignedInDriver() {
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"code\":\"0X00\",\"type\":\"0X04\",\"data\":\"daijia_42\"}");
        // No driverID is stored yet, so this first delivery must not produce a refresh.
        app.sendBroadcast(message);
        Host.await(() -> true);
        assertRefreshes(false);

        // Only the stored preference changes here; id 9 is never added to the backend.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", 9).commit();
        app.sendBroadcast(message);
        Host.await(() -> true);
        assertRefreshes(true);
    }

    private void assertRefreshes(boolean expected) {
        // getBroadcastIntents keeps every broadcast sent so far, including the JPush message
        // itself, so only the refresh action is looked for.
        boolean refreshed = shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.taltanix.daijia.driver.cheyoudaijia.ORDER_REFRESH".equals(i.getAction()));
        org.junit.Assert.assertEquals(expected, refreshed);
    }
}
