/*
 * Checks how order pushes open GrabActivity and what its buttons do. PushMessageHandler handles a
 * message as soon as it is built and starts the grab screen. The tests cover a grab that assigns
 * the order and plays the new-work alert, a second offer queued behind the shown one, a grab lost
 * to another driver, and passing on an offer or letting it run out. A last test sends other push
 * codes to their broadcasts or services. Every test uses the backend's stores, which the After
 * method resets.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.api.ApiClient;
import app.push.PushMessageHandler;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrabActivityTest {
    static {
        Host.startBackend();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        Store.reset();
    }

    /**
     * Builds a push message with only the three fields the handler reads.
     */
    private static PushMessage push(String code, String type, String data) {
        PushMessage message = new PushMessage();
        message.code = code;
        message.type = type;
        message.data = data;
        return message;
    }

    /** The screen a push of this code opens for a daijia order, as the app starts it. */
    private GrabActivity offered(String code, long orderId) {
        // Building the handler processes the push; the started activity is then awaited, taken,
        // and launched as the app would launch it.
        new PushMessageHandler(app, push(code, "0X00", String.valueOf(orderId)));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GrabActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GrabActivity.class, intent).setup().get();
    }

    private boolean broadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void pushedOrderIsGrabbedAndTheAlertPlays() throws Exception {
        long me = signIn();
        // Created with driver id 0; after a grab the order carries the grabbing driver's id and
        // the ACCEPTED status.
        long orderId = Store.addOrder(0, "daijia", Map.of("fromPlace", "春熙路", "toPlace", "机场"));

        // Code 0X02 labels the action grab_rob, while 0X03 labels it grab_accept.
        GrabActivity a = offered("0X02", orderId);
        assertEquals(a.getString(R.string.grab_rob), a.action_type.getText().toString());
        // The index reads position/count, here the first of one offer.
        assertEquals("1/1", a.indexTv.getText().toString());
        a.dingDanRing.performClick();
        Host.await(a::isFinishing);
        assertEquals(Store.ACCEPTED, Store.order(orderId).get("status"));
        assertEquals(me, ((Number) Store.order(orderId).get("driverId")).longValue());
        assertTrue(broadcast(WorkActivity.ORDER_REFRESH));

        // A successful grab also opens NewWorkTips, which shows the order's start place.
        Intent tips = shadowOf(a).getNextStartedActivity();
        assertEquals(NewWorkTips.class.getName(), tips.getComponent().getClassName());
        // Every media source reports a length of 1000 ms, so the shadow player can load and play
        // the alert.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NewWorkTips t = Robolectric.buildActivity(NewWorkTips.class, tips).setup().get();
        assertTrue(t.mediaPlayer.isPlaying());
        assertEquals("春熙路", t.contentView.getText().toString());
    }

    @Test
    public void mapButtonShowsTheShownOrderWhileASecondOrderWaits() throws Exception {
        signIn();
        long first = Store.addOrder(0, "daijia", Map.of("fromPlace", "春熙路", "startLat", 30.65, "startLng", 104.08));
        long second = Store.addOrder(0, "daijia", Map.of("fromPlace", "天府广场", "startLat", 30.66, "startLng", 104.07));
        GrabActivity a = offered("0X02", first);
        // The second offer reaches the open screen through onNewIntent, as the app's next start
        // would deliver it.
        new PushMessageHandler(app, push("0X02", "0X00", String.valueOf(second)));
        Host.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        a.onNewIntent(shadowOf(app).getNextStartedActivity());
        a.findViewById(R.id.dingDan_map_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The index shows the first of two offers, and the map marker sits at the first order's
        // latitude of 30.65, not the second's 30.66.
        assertEquals("1/2", a.indexTv.getText().toString());
        assertEquals(View.VISIBLE, a.dingDanMap.getVisibility());
        assertEquals(30.65, a.dingDanMap.getMap().getMarkersInBounds(null).get(0).getPosition().latitude, 0);
    }

    @Test
    public void secondDriverIsToldTheOrderIsGone() throws Exception {
        long orderId = Store.addOrder(0, "daijia", Map.of("fromPlace", "春熙路"));
        // The first sign-in supplies another driver and token; the second makes a different driver
        // the one using the app.
        long other = signIn();
        String otherToken = DriverApp.getInstance().getDriverInfo().employToken;
        signIn();
        GrabActivity a = offered("0X02", orderId);
        // The other driver takes the order through the API before this driver's click, so the grab
        // must fail.
        ApiClient.getInstance().driverApi.acceptTask(orderId, otherToken, 0L).toBlocking().first();

        a.dingDanRing.performClick();
        Host.await(a::isFinishing);
        assertEquals("订单已由其他司机服务", ShadowToast.getTextOfLatestToast());
        // The order stays with the driver who took it first.
        assertEquals(other, ((Number) Store.order(orderId).get("driverId")).longValue());
    }

    @Test
    public void passedOrRunOutOrdersLeaveTheScreen() throws Exception {
        signIn();
        long passed = Store.addOrder(0, "daijia", Map.of("fromPlace", "春熙路"));
        // Closing a 0X03 offer finishes the screen and leaves the order NEW in the backend.
        GrabActivity a = offered("0X03", passed);
        assertEquals(a.getString(R.string.grab_accept), a.action_type.getText().toString());
        a.findViewById(R.id.dingDan_close).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Store.NEW, Store.order(passed).get("status"));

        GrabActivity b = offered("0X02", Store.addOrder(0, "daijia", Map.of("fromPlace", "天府广场")));
        // Sixteen seconds with no action are enough for the offer to run out and close the screen
        // on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(b.isFinishing());
    }

    @Test
    public void pushCodesReachTheirReceivers() throws Exception {
        long me = signIn();
        // A local order 5 is saved so that the cancel push has an order to refer to.
        DynamicOrder order = new DynamicOrder();
        order.orderId = 5;
        order.orderType = "daijia";
        order.saveOrder();

        // The 0X07 to 0X08 pushes are checked with no waiting, so they are handled while the
        // handler is built. The notice below must be fetched first and is awaited.
        new PushMessageHandler(app, push("0X07", "0X00", ""));
        assertTrue(broadcast(BaseActivity.ACTION_FORCE_OFFLINE));

        new PushMessageHandler(app, push("0X06", "0X00", "5"));
        Intent cancel = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.taltanix.daijia.driver.cheyoudaijia.ACTION_ORDER_CANCEL".equals(i.getAction())).findFirst().get();
        // Cancel type 2 and the order id from the push's data are passed on with the cancel
        // broadcast.
        assertEquals(2, cancel.getIntExtra("type", -1));
        assertEquals(5, cancel.getLongExtra("orderId", 0));
        assertTrue(broadcast(WorkActivity.ORDER_REFRESH));

        // Code 0X08 starts the service that uploads the driver's status, with an empty type.
        new PushMessageHandler(app, push("0X08", "", ""));
        assertEquals("com.taltanix.daijia.driver.cheyoudaijia.ACTION_UPLOAD_DRIVER_STATUS",
                shadowOf(app).getNextStartedService().getAction());

        long notice = Store.addNotice(me, "明天限行");
        // A 0X00 code of type 0X01 carries a notice id. Its text is fetched from the backend and
        // passed on with the play action.
        new PushMessageHandler(app, push("0X00", "0X01", String.valueOf(notice)));
        Host.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY", play.getAction());
        assertEquals("明天限行", play.getStringExtra("extra"));
    }
}
