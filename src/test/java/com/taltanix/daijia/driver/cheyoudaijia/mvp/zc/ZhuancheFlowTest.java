/*
 * Runs the zhuanche order screen through accepting, arriving, waiting and driving against the
 * backend, and checks fares computed from a per-order price rule. Its public static helpers are
 * shared with the zhuanxian test. signIn creates and logs in a driver and stores its profile and
 * token. dispatch creates an order for that driver and saves the order and its DynamicOrder
 * locally, and open builds the screen for it. signIn must run before dispatch, because zhuanxian
 * orders are fetched with the driver's stored employToken. Each step is checked both in the local
 * subStatus and in the order status held by Store.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.zc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.view.CancelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.config.AppConfig;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhuancheFlowTest {
    static {
        Host.startBackend();
    }

    /**
     * Counts signIn calls within this JVM so that every driver gets a distinct phone number.
     */
    private static int drivers;

    /** A driver who has logged in: profile and id kept as the login screen keeps them. */
    public static long signIn() throws Exception {
        // The counter is zero-padded to four digits: the first call gives 13777000001 and the
        // second gives 13777000002.
        String phone = String.format("1377700%04d", ++drivers);
        long id = Store.addDriver(phone, "pw", "张师傅");
        DriverInfo driver = new DriverInfo();
        driver.id = id;
        driver.realName = "张师傅";
        // Logging in through the app's own API returns the employToken that dispatch later passes
        // to zxFindOne. The profile is then saved locally under the driver id.
        driver.employToken = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", phone, "pw", "3", "model", null, null, "android-1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        driver.saveOrUpdate();
        // voice prompts off: nothing in the app initialises SpeechManager, so speaking fails
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", id).putBoolean("voice", false).commit();
        // Location is switched on for both the service and the GPS provider, so the order screens
        // find it enabled.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return id;
    }

    /** An order dispatched to the driver, kept on the phone as the order list keeps it. */
    public static long dispatch(long driverId, String type, Map<String, Object> fields, int subStatus) {
        // The order is created in Store first and then read back through the app's API: zcFindOne
        // for zhuanche, and zxFindOne with the driver's token for any other type. It is then saved
        // as the phone would save it.
        long orderId = Store.addOrder(driverId, type, fields);
        if (type.equals("zhuanche")) {
            ApiClient.getInstance().routeApi.zcFindOne(orderId, "k", "s").toBlocking().first().getData().saveOrder();
        } else {
            ZXOrder order = ApiClient.getInstance().driverApi.zxFindOne(orderId,
                    DriverInfo.findByID(driverId).employToken).toBlocking().first().getData();
            order.saveOrder();
        }
        // The subStatus given here is where the screen starts. The tests pass -1 to start before
        // acceptance and 3 to start while already driving.
        DynamicOrder dynamic = new DynamicOrder();
        dynamic.orderId = orderId;
        dynamic.orderType = type;
        dynamic.subStatus = subStatus;
        dynamic.isCheck = 1;
        dynamic.travelTimeStamp = System.currentTimeMillis();
        dynamic.saveOrder();
        return orderId;
    }

    /** A price rule for the whole day: start price, starting km, then a price per km. */
    public static Map<String, Object> rule(double start, double startKm, double perKm) {
        // Every rule built here has qbsj and mfdhsj at 600 and djglUnit at 1; only the three
        // arguments vary.
        Map<String, Object> rule = new HashMap<>();
        rule.put("cost", start);
        rule.put("qblc", startKm);
        rule.put("djglUnit", 1);
        rule.put("djglCost", perKm);
        rule.put("qbsj", 600);
        rule.put("mfdhsj", 600);
        return rule;
    }

    public static <T extends View> T click(T view) {
        view.performClick();
        // Idling after the click runs whatever the click posted to the main thread, so callers can
        // assert right away. The view is returned so a call can be chained.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    public static int subStatus(long orderId, String type) {
        return DynamicOrder.findByIDAndType(orderId, type).subStatus;
    }

    /** The location fix the location service broadcasts to the open order screens. */
    public static void sendLocation() {
        // The position is the order's start point, 27.9, 107.9. The tests wait for a fare only
        // after sending it.
        BDLocation location = new BDLocation();
        location.setLatitude(27.9);
        location.setLongitude(107.9);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.taltanix.daijia.driver.cheyoudaijia.location.ON_GET_LOCATION").putExtra("params_location", location));
    }

    private static ActivityController<ZCFlowActivity> open(long orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZCFlowActivity.class)
                .putExtra("orderId", orderId).putExtra("orderType", "zhuanche");
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(ZCFlowActivity.class, intent).setup();
    }

    private static Map<String, Object> order() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("fromPlace", "火车站");
        fields.put("startLat", 27.9);
        fields.put("startLng", 107.9);
        fields.put("toPlace", "机场");
        fields.put("endLat", 28.1);
        fields.put("endLng", 108.1);
        fields.put("passengerName", "李女士");
        fields.put("passengerPhone", "13600000000");
        fields.put("serviceType", "tangzu");
        // One rule from rule(20, 5, 3): with 12 km of mileage the fare is 20 + (12 − 5) × 3 = 41.
        fields.put("chargeStartTimes", List.of(rule(20, 5, 3)));
        return fields;
    }

    @Test
    public void orderRunsThroughItsStatesAndIsChargedByTheCarRule() throws Exception {
        Map<String, Object> fields = order();
        fields.put("voiceId", 7);
        fields.put("voiceHttpPath", "voice/7.wav");
        long orderId = dispatch(signIn(), "zhuanche", fields, -1);
        ActivityController<ZCFlowActivity> controller = open(orderId);
        ZCFlowActivity a = controller.get();

        // An empty file is placed at the path built from the order id. With it there, tapping play
        // switches the button label.
        File voice = new File(Environment.getExternalStorageDirectory(), "AA_VOICE/voiceFile_" + orderId + ".wav");
        voice.getParentFile().mkdirs();
        assertTrue(voice.createNewFile());
        assertEquals("暂停播放", click(a.playVoice).getText().toString());

        // Accepting is sent to the backend, so the test waits for subStatus 0 before checking
        // Store.
        click(a.findViewById(R.id.jiedan_btn));
        Host.await(() -> subStatus(orderId, "zhuanche") == 0);
        assertEquals(Store.ACCEPTED, Store.order(orderId).get("status"));
        // beginGO reveals the slide control. The test then calls onSlideComplete directly instead
        // of swiping, which moves the order to arrived, subStatus 7.
        click(a.beginGO);
        assertEquals(View.VISIBLE, a.slideView.getVisibility());
        a.onSlideComplete();
        Host.await(() -> subStatus(orderId, "zhuanche") == 7);
        assertEquals(Store.ARRIVED, Store.order(orderId).get("status"));
        // Starting the wait is local: subStatus becomes 2 at once with no await. The next tap goes
        // to the backend, so subStatus 3 is awaited.
        click(a.findViewById(R.id.start_click_wait));
        assertEquals(2, subStatus(orderId, "zhuanche"));
        click(a.wait_layout_btn);
        Host.await(() -> subStatus(orderId, "zhuanche") == 3);
        assertEquals(Store.DRIVING, Store.order(orderId).get("status"));
        assertEquals(View.VISIBLE, a.timeberLayout.getVisibility());

        // 12 km: 20 for the first 5 km and 3 for each further km
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        // Mileage is kept in metres, so 12000 is shown as 12.0 km.
        dynamic.mileage = 12000;
        dynamic.updateMileage();
        sendLocation();
        // The fare appears only after the location update arrives, hence the await instead of a
        // direct assert: 20 + 7 × 3 = 41.0.
        Host.await(() -> a.go_service_money.getText().toString().equals("41.0"));
        assertEquals("12.0", a.go_run_mileage.getText().toString());
        // Ends the screen's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void manualMileageAndFeeReplaceThePreviousAdjustment() throws Exception {
        SettingInfo settings = new SettingInfo();
        // A fresh SettingInfo with justPrice on is saved before the screen opens.
        settings.justPrice = true;
        settings.save();
        // The order is dispatched at subStatus 3 with 12 km already recorded, so the screen opens
        // mid-trip and shows 41.0 at once, without any location update.
        long orderId = dispatch(signIn(), "zhuanche", order(), 3);
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        dynamic.mileage = 12000;
        dynamic.updateMileage();
        ActivityController<ZCFlowActivity> controller = open(orderId);
        ZCFlowActivity a = controller.get();
        assertEquals("41.0", a.go_service_money.getText().toString());

        // Both rounds enter 2 km, and the asserts below show that each round replaces the previous
        // one. Mileage ends at 12000 + 2000 = 14000 rather than 16000, and changedFee ends at 20
        // rather than 30.
        for (String fee : new String[]{"10", "20"}) {
            // A long click, not a plain click, opens the adjustment panel.
            a.findViewById(R.id.to_cheating).performLongClick();
            assertEquals(View.VISIBLE, a.cheatingLayout.getVisibility());
            a.mileageEdit.setText("2");
            a.feeEdit.setText(fee);
            click(a.findViewById(R.id.sure_change));
        }
        dynamic = DynamicOrder.findByIDAndType(orderId, "zhuanche");
        assertEquals(14000, dynamic.mileage, 0);
        assertEquals(20, dynamic.changedFee);
        // 14 km by the rule is 47, plus the last fee adjustment only
        assertEquals(67.0, dynamic.shouldCash, 0);
        assertEquals("67.0", a.go_service_money.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void menuOffersCancelAndRefusingWithAReasonReturnsTheOrder() throws Exception {
        long orderId = dispatch(signIn(), "zhuanche", order(), -1);
        ZCFlowActivity a = open(orderId).get();

        // The menu is a popup window, read back as the application's latest popup. Before
        // acceptance it hides begin_assignment_order.
        click(a.menu);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.begin_assignment_order).getVisibility());
        click(menu.findViewById(R.id.begin_cancel_order));
        // Cancelling hands off to CancelActivity, passing the order id and the order type as
        // extras.
        Intent cancel = shadowOf(a).getNextStartedActivity();
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(orderId, cancel.getLongExtra("orderId", 0));
        assertEquals("zhuanche", cancel.getStringExtra("orderType"));

        click(a.findViewById(R.id.refuse_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText("乘客联系不上");
        click(dialog.findViewById(R.id.positiveButton));
        // Confirming sends the refusal and the screen finishes. Store then shows the order back at
        // NEW, with the reason saved as cause.
        Host.await(a::isFinishing);
        assertEquals(Store.NEW, Store.order(orderId).get("status"));
        assertEquals("乘客联系不上", Store.order(orderId).get("cause"));
    }
}
