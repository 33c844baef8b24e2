/*
 * Walks daijia orders through DJFlowActivity and the screens it opens, under Robolectric against a
 * backend started through Host, and checks the order's local subStatus, its server status and what
 * each screen shows. Each test signs in a new driver with signIn, puts an order into Store and
 * onto the phone at a chosen subStatus with dispatch, then opens the screen with open. reopen
 * destroys the screen and builds it again, to show that state is read back from storage.
 * startedAgo moves saved start times into the past and locate broadcasts a fix, so timing and
 * location can be set without waiting; fees follow the rule from rule().
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.dj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.PushMessage;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.BNaviGuideActivity;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.DrivingActivity;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.WNaviGuideActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.CancelActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldMiddleWaitActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.OldTaximeterActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.SameOrderDriverActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.TurnOrderActivity;
import com.taltanix.daijia.driver.cheyoudaijia.widget.CheatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.config.AppConfig;
import app.driver.order.TuiGuangFragment;
import app.push.PushMessageHandler;
import app.util.NaviLauncher;
import backend.Promotions;
import backend.Store;
import backend.VehicleChecks;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaijiaFlowTest {
    static {
        // Starts the backend once per class load, before any helper calls it.
        Host.startBackend();
    }

    /**
     * Counter that gives each signIn a new phone number; no Store.reset runs in this class, so the
     * numbers must not repeat.
     */
    private static int drivers;

    /** A driver who has logged in, as the login screen keeps him; returns his token. */
    private static String login(String phone) throws Exception {
        // Uses app.util.ApiClient by its full name because the imported ApiClient is
        // app.api.ApiClient; the token is read from employToken in the login reply's data.
        return app.util.ApiClient.createService(ApiService.class)
                .bbca("device", phone, "pw", "3", "model", null, null, "android-1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
    }

    private static long signIn() throws Exception {
        // With the counter at 0, the first phone is 13666000001 and the next 13666000002.
        String phone = String.format("1366600%04d", ++drivers);
        long id = Store.addDriver(phone, "pw", "王师傅");
        // The DriverInfo is built by hand, so the company phone that the call menu dials is known
        // to the test.
        DriverInfo driver = new DriverInfo();
        driver.id = id;
        driver.realName = "王师傅";
        driver.companyId = 1;
        driver.companyTelephone = "4000000000";
        driver.employToken = login(phone);
        driver.saveOrUpdate();
        // commit writes driverID at once, before any screen opens and reads it.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", id).commit();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Marks the GPS provider as enabled in the shadow LocationManager before any screen checks
        // it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return id;
    }

    /** A price rule for the whole day: 20 for 5 km and 10 min, then 3 per km, 2 per 5 min, 1 per minute of waiting past 10. */
    private static Map<String, Object> rule() {
        // Values are ints, and dispatch puts exactly one such rule into chargeStartTimes, so that
        // single rule prices the whole order.
        Map<String, Object> rule = new HashMap<>();
        rule.put("cost", 20);
        rule.put("qblc", 5);
        rule.put("djglUnit", 1);
        rule.put("djglCost", 3);
        rule.put("qbsj", 10);
        rule.put("djsjUnit", 5);
        rule.put("djsjCost", 2);
        rule.put("mfdhsj", 10);
        rule.put("dhsjUnit", 1);
        rule.put("dhsjCost", 1);
        return rule;
    }

    /**
     * The start point is 30.0/120.0 and the end is 30.2/120.2; tests take this map and add or
     * replace fields before dispatching.
     */
    private static Map<String, Object> order() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("fromPlace", "火车站");
        fields.put("startLat", 30.0);
        fields.put("startLng", 120.0);
        fields.put("toPlace", "机场");
        fields.put("endLat", 30.2);
        fields.put("endLng", 120.2);
        fields.put("passengerName", "李女士");
        fields.put("passengerPhone", "13600000000");
        fields.put("fromSource", "电话");
        fields.put("chargeStartTimes", List.of(rule()));
        return fields;
    }

    /** An order dispatched to the driver, kept on the phone as the order list keeps it. */
    private static long dispatch(long driverId, Map<String, Object> fields, int subStatus) {
        // The order is created in Store, fetched back through driverApi and saved as the phone's
        // DJOrder, and then a DynamicOrder holding the flow state is saved next to it.
        long orderId = Store.addOrder(driverId, "daijia", fields);
        ApiClient.getInstance().driverApi.getOrderInfo(orderId).toBlocking().first().getData().saveOrder();
        DynamicOrder dynamic = new DynamicOrder();
        dynamic.orderId = orderId;
        dynamic.orderType = "daijia";
        // subStatus is the flow's local state; the first test moves it through -1, 0, 1, 7, 2, 3
        // and 4, and the landscape test reaches 5.
        dynamic.subStatus = subStatus;
        dynamic.isCheck = 1;
        dynamic.travelTimeStamp = System.currentTimeMillis();
        dynamic.saveOrder();
        return orderId;
    }

    /**
     * orderId goes as a long extra here, not as a string; setup runs the screen up to resumed
     * before Host.await is called.
     */
    private static ActivityController<DJFlowActivity> open(long orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DJFlowActivity.class)
                .putExtra("orderId", orderId).putExtra("orderType", "daijia");
        ActivityController<DJFlowActivity> controller = Robolectric.buildActivity(DJFlowActivity.class, intent).setup();
        Host.await(() -> true);
        return controller;
    }

    /** Leaves the screen and opens it again. */
    private static ActivityController<DJFlowActivity> reopen(ActivityController<DJFlowActivity> controller, long orderId) {
        // Destroying before rebuilding means the new screen shows what was saved, not what the old
        // instance held.
        controller.pause().stop().destroy();
        return open(orderId);
    }

    /**
     * Idles after the click so that posted work from it has run; returns the view for chaining.
     */
    private static <T extends View> T click(T view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static int subStatus(long orderId) {
        // Reads subStatus from the saved DynamicOrder, not from the screen.
        return DynamicOrder.findByIDAndType(orderId, "daijia").subStatus;
    }

    private static Object serverStatus(long orderId) {
        return Store.order(orderId).get("status");
    }

    /** The fix the location service keeps and broadcasts to the open order screens. */
    private static void locate(double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stored on DriverApp first and then broadcast on the ON_GET_LOCATION action
        // under params_location; idling lets the receivers of open screens run before the caller
        // asserts.
        DriverApp.getInstance().setBdLocation(location);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.taltanix.daijia.driver.cheyoudaijia.location.ON_GET_LOCATION").putExtra("params_location", location));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The running wait or drive began some minutes ago (the app times them by the wall clock). */
    private static void startedAgo(long orderId, int minutes) {
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
        // A zero start time means that phase never started, so it is left at zero; otherwise 12
        // minutes moves it back by 720000 ms.
        dynamic.lastStartWaitTime -= dynamic.lastStartWaitTime == 0 ? 0 : minutes * 60_000L;
        dynamic.lastStartDriveTime -= dynamic.lastStartDriveTime == 0 ? 0 : minutes * 60_000L;
        // Both times are written back, so a reopened screen reads the shifted values.
        dynamic.updateStartWaitTime();
        dynamic.updateStartDriveTime();
    }

    /** A field of the navigation's end point (the SDK node keeps them to itself). */
    private static Object node(Intent navigation, String field) throws Exception {
        // Reads a private field of BNRoutePlanNode by reflection from the Intent's end extra.
        java.lang.reflect.Field f = BNRoutePlanNode.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(navigation.getSerializableExtra("end"));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void orderRunsThroughItsStatesEachToldToTheServerAndKeptAcrossReopening() throws Exception {
        // Dispatched at -1, the order must be accepted first.
        long orderId = dispatch(signIn(), order(), -1);
        ActivityController<DJFlowActivity> c = open(orderId);
        assertEquals("未接单", text(c.get().title));

        click(c.get().findViewById(R.id.jiedan_btn));
        // Accepting goes through the server, so the test waits until subStatus 0 is saved.
        Host.await(() -> subStatus(orderId) == 0);
        assertEquals(Store.ACCEPTED, serverStatus(orderId));
        c = reopen(c, orderId);
        assertEquals(View.VISIBLE, c.get().beginGO.getVisibility());

        click(c.get().beginGO);
        // No await is needed here: subStatus 1 is saved during the click.
        assertEquals(1, subStatus(orderId));
        c = reopen(c, orderId);
        assertEquals("前往预约地", text(c.get().title));
        assertEquals(View.VISIBLE, c.get().slideView.getVisibility());

        // The slider's completion is called directly; the arrival is reported, and subStatus
        // becomes 7 once the reply is in.
        c.get().onSlideComplete();
        Host.await(() -> subStatus(orderId) == 7);
        assertEquals(Store.ARRIVED, serverStatus(orderId));
        c = reopen(c, orderId);
        assertEquals(View.VISIBLE, c.get().notTimeLayout.getVisibility());

        click(c.get().findViewById(R.id.start_click_wait));
        assertEquals(2, subStatus(orderId));
        // Twelve minutes of waiting, with 10 free at 1 per minute, shows as 12 and 2.0 after
        // reopening.
        startedAgo(orderId, 12);
        c = reopen(c, orderId);
        assertEquals("等待乘客", text(c.get().title));
        assertEquals("12", text(c.get().wait_time));
        assertEquals("2.0", text(c.get().wait_money));

        click(c.get().wait_layout_btn);
        Host.await(() -> subStatus(orderId) == 3);
        assertEquals(Store.DRIVING, serverStatus(orderId));
        // Ending the wait sends the waited minutes, stored as the string 12.
        assertEquals("12", Store.order(orderId).get("waitedTime"));

        // the location service adds up the distance between the track points it keeps
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
        // A mileage of 12000 shows as 12.0 on the screen.
        dynamic.mileage = 12000;
        dynamic.updateMileage();
        startedAgo(orderId, 20);
        c = reopen(c, orderId);
        DJFlowActivity a = c.get();
        assertEquals("执行中", text(a.title));
        assertEquals("20", text(a.go_run_time));
        assertEquals("12.0", text(a.go_run_mileage));
        // 20 start, 7 km over at 3, 10 minutes over at 2 per 5, 2 minutes of waiting over at 1
        assertEquals("47.0", text(a.go_service_money));

        // the fee rose since the screen opened: it is reported at the next 3 s check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At the 3 s check, mileage is sent as 12.0 and travel time as 20, both as strings.
        Host.await(() -> "12.0".equals(Store.order(orderId).get("mileage")));
        assertEquals("20", Store.order(orderId).get("travelTime"));

        click(a.findViewById(R.id.go_settle));
        // Settling asks for confirmation; confirming saves subStatus 4, starts SettleActivity with
        // the order id and finishes this screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok));
        assertEquals(4, subStatus(orderId));
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(orderId, settle.getLongExtra("orderId", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void waitingCannotStartBeforeTheBookedTime() throws Exception {
        Map<String, Object> fields = order();
        // The booking is one hour (3600000 ms) ahead, and the order is dispatched at subStatus 7.
        fields.put("time", System.currentTimeMillis() + 3_600_000);
        long orderId = dispatch(signIn(), fields, 7);
        DJFlowActivity a = open(orderId).get();

        click(a.findViewById(R.id.start_click_wait));
        assertEquals("未到预约时间，不能开始等待", ShadowToast.getTextOfLatestToast());
        // The refused start leaves subStatus at 7.
        assertEquals(7, subStatus(orderId));
    }

    @Test
    public void newDestinationGoesToTheServerAndNavigationTakesTheDriverThere() throws Exception {
        long orderId = dispatch(signIn(), order(), 1);
        // A fix near the start point is set before opening, so the screen already has a location.
        locate(30.01, 120.01);
        DJFlowActivity a = open(orderId).get();

        click(a.changeEnd);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ManuallyLocateActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result carries lat, lng, an empty business and a detail; the detail becomes
        // the new end name.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", 30.5).putExtra("lng", 120.5)
                .putExtra("business", "").putExtra("detail", "西湖"));
        Host.await(() -> "西湖".equals(text(a.to_place)));
        assertEquals("西湖", Store.order(orderId).get("toPlace"));
        // The new end is sent to the server and also saved in the local DJOrder.
        assertEquals(30.5, DJOrder.findByID(orderId).endLat, 0);

        // going to the passenger: walk, bike or drive to the pick-up point
        Class<?>[] navigators = {WNaviGuideActivity.class, BNaviGuideActivity.class, DrivingActivity.class};
        // Each pass reopens the mode popup, lays it out at 400x600 so its rows exist, checks the
        // row text against navModes and picks that row.
        for (int mode = 0; mode < 3; mode++) {
            click(a.naviBtn);
            RecyclerView modes = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            modes.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            modes.layout(0, 0, 400, 600);
            assertEquals(a.navModes[mode], text(modes.getChildAt(mode).findViewById(R.id.tvType)));
            click(modes.getChildAt(mode));
            assertEquals(navigators[mode].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Walking and biking lead to the pick-up point 30.0/120.0, not to the new destination.
        assertEquals(30.0, NaviLauncher.walkParams.getEndNodeInfo().getLocation().latitude, 0);
        assertEquals(120.0, NaviLauncher.bikeParams.getEndNodeInfo().getLocation().longitude, 0);

        // driving: straight to the new destination
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
        // At subStatus 3 the button skips the popup and starts navigation whose end node is the
        // new destination.
        dynamic.subStatus = 3;
        dynamic.updateSubstatus();
        click(a.naviBtn);
        Intent drive = shadowOf(a).getNextStartedActivity();
        assertEquals(30.5, node(drive, "latitude"));
        assertEquals("西湖", node(drive, "name"));
    }

    @Test
    public void manualMileageAndFeeAreAddedToTheTaximeter() throws Exception {
        SettingInfo settings = new SettingInfo();
        // justPrice is saved before the order is dispatched and opened.
        settings.justPrice = true;
        settings.save();
        long orderId = dispatch(signIn(), order(), 3);
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
        dynamic.mileage = 12000;
        dynamic.updateMileage();
        ActivityController<DJFlowActivity> c = open(orderId);
        DJFlowActivity a = c.get();
        // For 12 km with no timed charges, the rule gives 20 + 7 × 3 = 41.0.
        assertEquals("41.0", text(a.go_service_money));

        // A long click on to_cheating opens the manual edit panel, which shows the current 12.0.
        a.findViewById(R.id.to_cheating).performLongClick();
        assertEquals(View.VISIBLE, a.cheatingLayout.getVisibility());
        assertEquals("12.0", text(a.currentMileage));
        // Two mileage_add clicks make the manual mileage 2, as the reopened screen later shows.
        click(a.findViewById(R.id.mileage_add));
        click(a.findViewById(R.id.mileage_add));
        click(a.findViewById(R.id.fee_add));
        // Typing 12000 is cut to 10000 before the real fee of 10 is typed.
        a.feeEdit.setText("12000");
        assertEquals("10000", text(a.feeEdit));
        a.feeEdit.setText("10");
        click(a.findViewById(R.id.sure_change));
        assertEquals(View.GONE, a.cheatingLayout.getVisibility());
        // 14 km by the rule is 47, plus 10 by hand
        assertEquals("57.0", text(a.go_service_money));
        assertEquals("14.0", text(a.go_run_mileage));

        // The manual 2 and 10 are kept with the order, so the rebuilt screen reloads them into the
        // edit fields.
        a = reopen(c, orderId).get();
        a.findViewById(R.id.to_cheating).performLongClick();
        assertEquals("2", text(a.mileageEdit));
        assertEquals("10", text(a.feeEdit));
        assertEquals("12.0", text(a.currentMileage));
        assertEquals("47.0", text(a.currentFee));
        // cancel_change only hides the panel here.
        click(a.findViewById(R.id.cancel_change));
        assertEquals(View.GONE, a.cheatingLayout.getVisibility());
    }

    @Test
    public void promotionQrCodeBindsThePassengersSecurityCode() throws Exception {
        // The order's fromSource matches the running promotion's name, and the tuiguang button
        // then appears.
        Promotions.run(1, "微信推广", "每单奖励5元");
        Map<String, Object> fields = order();
        fields.put("fromSource", "微信推广");
        long orderId = dispatch(signIn(), fields, 7);
        DJFlowActivity a = open(orderId).get();
        Host.await(() -> a.tuiguang.getVisibility() == View.VISIBLE);

        click(a.tuiguang);
        TuiGuangFragment promo = a.tuiGuangFragment;
        // The code and the QR image arrive asynchronously, so both are awaited.
        Host.await(() -> Promotions.code(orderId) != null && promo.qrImageView.getDrawable() != null);
        assertEquals("每单奖励5元", text(promo.ruleTextView));

        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        promo.securityCodeEdit.setText("000000".equals(Promotions.code(orderId)) ? "111111" : "000000");
        click(promo.confirmButton);
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The wrong code only shows a dialog, which is dismissed, and nothing is bound.
        assertNull(Promotions.bound.get(orderId));

        String code = Promotions.code(orderId);
        promo.securityCodeEdit.setText(code);
        click(promo.confirmButton);
        // With the right code, the screen shows it in show_code_tx, hides tuiguang, and Promotions
        // records the binding.
        Host.await(() -> a.show_code_layout.getVisibility() == View.VISIBLE);
        assertEquals(code, text(a.show_code_tx));
        assertEquals(View.GONE, a.tuiguang.getVisibility());
        assertEquals(code, Promotions.bound.get(orderId));
    }

    @Test
    public void promotionQrCodeSurvivesTurningThePhone() throws Exception {
        Promotions.run(1, "微信推广", "每单奖励5元");
        Map<String, Object> fields = order();
        fields.put("fromSource", "微信推广");
        long orderId = dispatch(signIn(), fields, 7);
        ActivityController<DJFlowActivity> c = open(orderId);
        Host.await(() -> c.get().tuiguang.getVisibility() == View.VISIBLE);
        click(c.get().tuiguang);

        // recreate rebuilds the activity as turning the phone does; the fragment is found again by
        // its container id and shows its QR and rule again.
        c.recreate();
        TuiGuangFragment promo = (TuiGuangFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.tuiguang_fragment);
        Host.await(() -> promo.qrImageView.getDrawable() != null);
        assertEquals("每单奖励5元", text(promo.ruleTextView));
    }

    @Test
    public void refusingWithAReasonReturnsTheOrderAndTheNextRefreshDropsIt() throws Exception {
        long driverId = signIn();
        long orderId = dispatch(driverId, order(), -1);
        // A second order is dispatched so there is another screen to open after refusing.
        long next = dispatch(driverId, order(), -1);
        DJFlowActivity a = open(orderId).get();

        click(a.findViewById(R.id.refuse_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText("车辆故障");
        click(dialog.findViewById(R.id.positiveButton));
        Host.await(a::isFinishing);
        // Refusing puts the order back to NEW on the server.
        assertEquals(Store.NEW, serverStatus(orderId));
        assertEquals("车辆故障", Store.order(orderId).get("cause"));

        // the order list the next order screen loads no longer has it
        open(next);
        // Opening the next order refreshes the list and drops the refused order from both local
        // tables.
        Host.await(() -> DynamicOrder.findByIDAndType(orderId, "daijia") == null);
        assertNull(DJOrder.findByID(orderId));
    }

    @Test
    public void menuCallsTheCompanyCancelsAndHandsTheOrderToAnotherDriver() throws Exception {
        long driverId = signIn();
        Map<String, Object> fields = order();
        // The partner's order below shares groupId g1 with this one.
        fields.put("groupId", "g1");
        long orderId = dispatch(driverId, fields, 0);
        long partner = Store.addDriver("13666009999", "pw", "赵师傅");
        Store.addOrder(partner, "daijia", Map.of("groupId", "g1"));
        String partnerToken = login("13666009999");
        ApiService api = app.util.ApiClient.createService(ApiService.class);
        // The partner is online, with a login record at 30.0/120.0, before the screen opens; the
        // turn-order list later shows one driver.
        api.online(partnerToken).execute();
        api.loginRecord(partnerToken, "mac", 30.0, 120.0).execute();
        DJFlowActivity a = open(orderId).get();

        // null marks the dial item, which starts an ACTION_DIAL Intent instead of a screen.
        String[] screens = {null, CancelActivity.class.getName(), SameOrderDriverActivity.class.getName(), TurnOrderActivity.class.getName()};
        int[] items = {R.id.begin_contact, R.id.begin_cancel_order, R.id.begin_same_driver, R.id.begin_assignment_order};
        Intent[] started = new Intent[4];
        for (int i = 0; i < items.length; i++) {
            click(a.menu);
            click(a.actionMenu.contentView.findViewById(items[i]));
            // Each started Intent is read from the application's shadow after its menu item is
            // clicked.
            started[i] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i] == null ? Intent.ACTION_DIAL : null, started[i].getAction());
            if (screens[i] != null) {
                assertEquals(screens[i], started[i].getComponent().getClassName());
                assertEquals(orderId, started[i].getLongExtra("orderId", 0));
            }
        }
        // The dial target is the company phone set in signIn.
        assertEquals("tel:4000000000", started[0].getData().toString());
        assertEquals("daijia", started[1].getStringExtra("orderType"));

        SameOrderDriverActivity same = Robolectric.buildActivity(SameOrderDriverActivity.class, started[2]).setup().get();
        // The same-order list holds two entries once it has loaded.
        Host.await(() -> same.adapter.getItemCount() == 2);

        TurnOrderActivity turn = Robolectric.buildActivity(TurnOrderActivity.class, started[3]).setup().get();
        Host.await(() -> turn.driverAdapter.getItemCount() == 1);
        turn.driverRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        turn.driverRecyclerView.layout(0, 0, 400, 600);
        // Handing the order to the first row's driver moves it to the partner in Store, deletes
        // the local DynamicOrder and also finishes the order screen.
        click(turn.driverRecyclerView.getChildAt(0).findViewById(R.id.turn_order));
        Host.await(turn::isFinishing);
        assertEquals(partner, ((Number) Store.order(orderId).get("driverId")).longValue());
        assertNull(DynamicOrder.findByIDAndType(orderId, "daijia"));
        assertTrue(a.isFinishing());
        // The partner goes offline at the end so that later tests do not find him online, since
        // Store is not reset here.
        api.offline(partnerToken).execute();
    }

    @Test
    public void locationReachesTheOpenOrderAndPushedWithdrawRecoverOrAdminCompleteCloseIt() throws Exception {
        long driverId = signIn();
        // Each row gives the code, the type and the message the closing dialog must show; the
        // third row has an empty type.
        String[][] pushes = {{"0X05", "0X00", "订单已被撤回"}, {"0X04", "0X00", "订单已被收回"}, {"0X06", "", "订单已由后台完成"}};
        for (String[] push : pushes) {
            long orderId = dispatch(driverId, order(), 3);
            DJFlowActivity a = open(orderId).get();
            DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
            // A mileage of 3000 shows as 3.0 once the fix arrives.
            dynamic.mileage = 3000;
            dynamic.updateMileage();
            locate(30.1, 120.1);
            assertEquals(30.1, a.mBaiduMap.getLocationData().latitude, 0);
            assertEquals("3.0", text(a.go_run_mileage));

            PushMessage message = new PushMessage();
            message.code = push[0];
            message.type = push[1];
            message.data = String.valueOf(orderId);
            // Constructing the handler is enough to handle the message; idling runs the dialog it
            // posts.
            new PushMessageHandler(RuntimeEnvironment.getApplication(), message);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(push[2], text(dialog.findViewById(R.id.confirm_message)));
            click(dialog.findViewById(R.id.confirm_ok));
            // For each of the three pushes, confirming finishes the screen and deletes the local
            // order.
            assertTrue(a.isFinishing());
            assertNull(DynamicOrder.findByIDAndType(orderId, "daijia"));
        }
    }

    @Test
    public void qualityCheckedOrderAsksForTheCarHeadCheckBeforeDrivingAndRechecksAFailedUpload() throws Exception {
        Map<String, Object> fields = order();
        fields.put("isQC", "1");
        fields.put("plateNumber", "浙A12345");
        fields.put("activityId", "7");
        fields.put("activityName", "质检活动");
        fields.put("status", Store.ARRIVED);
        long driverId = signIn();
        long orderId = dispatch(driverId, fields, 7);
        // a car-head upload whose check failed earlier is asked about again when an order screen opens
        SharedPreferences pending = RuntimeEnvironment.getApplication().getSharedPreferences("noticeUploadedError", 0);
        pending.edit().putString("md5Date", "m").putString("orderId", String.valueOf(orderId)).commit();
        // The car-head upload is put into VehicleChecks so that the recheck finds it.
        VehicleChecks.checks.put(String.valueOf(orderId), new HashMap<>(Map.of("carhead", "photos/1.jpg")));
        DJFlowActivity a = open(orderId).get();
        // The recheck runs when the screen opens and removes orderId from the pending preferences.
        Host.await(() -> !pending.contains("orderId"));
        assertEquals("质检后出发", text(a.start_click_go));

        click(a.start_click_go);
        Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ObleBexActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), check.getStringExtra("orderId"));
        assertEquals("浙A12345", check.getStringExtra("plateNumber"));
        // fromSource carries the activityName, not the order's own fromSource.
        assertEquals("质检活动", check.getStringExtra("fromSource"));
        assertEquals("7", check.getStringExtra("activityId"));
        assertEquals("DJFlowActivity", check.getStringExtra("from"));
        // Nothing changes until the check returns.
        assertEquals(7, subStatus(orderId));

        // car head uploaded: the trip starts and the server is told
        shadowOf(a).receiveResult(check, 102, null);
        // Result 102 from the check starts the trip: subStatus 3 locally and DRIVING on the
        // server.
        Host.await(() -> subStatus(orderId) == 3);
        assertEquals(Store.DRIVING, serverStatus(orderId));

        // the car does not match: the screen closes
        long other = dispatch(driverId, fields, 7);
        // The second order reuses the same fields, so it has the same plate and ARRIVED status.
        DJFlowActivity b = open(other).get();
        click(b.start_click_go);
        // Result 177 closes only this screen; the first one stays open.
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, 177, null);
        assertTrue(b.isFinishing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void forcedLandscapeRunsTheTripOnTheTaximeterAndWaitScreens() throws Exception {
        SettingInfo settings = new SettingInfo();
        settings.justPrice = true;
        settings.save();
        // forceLand is set before opening, and the order screen hands over to the taximeter at
        // once.
        AppConfig.getInstance().getPreferences().edit().putBoolean("forceLand", true).commit();
        long orderId = dispatch(signIn(), order(), 3);
        DynamicOrder dynamic = DynamicOrder.findByIDAndType(orderId, "daijia");
        dynamic.mileage = 12000;
        dynamic.updateMileage();
        DJFlowActivity flow = open(orderId).get();
        assertTrue(flow.isFinishing());

        Intent meter = shadowOf(flow).getNextStartedActivity();
        assertEquals(OldTaximeterActivity.class.getName(), meter.getComponent().getClassName());
        OldTaximeterActivity taximeter = Robolectric.buildActivity(OldTaximeterActivity.class, meter).setup().get();
        // With justPrice, 12 km gives 41.0 on the taximeter, the same as on the portrait screen.
        assertEquals("12.0", text(taximeter.findViewById(R.id.temer_run_distance)));
        assertEquals("41.0", text(taximeter.findViewById(R.id.total_money)));
        taximeter.findViewById(R.id.to_cheating).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manual panel here is a CheatingDialog fragment tagged cheating in the framework
        // fragment manager; adding 10 gives 51.0.
        CheatingDialog cheating = (CheatingDialog) taximeter.getFragmentManager().findFragmentByTag("cheating");
        cheating.feeEdit.setText("10");
        click(cheating.getView().findViewById(R.id.sure_change));
        assertEquals("51.0", text(taximeter.findViewById(R.id.total_money)));

        click(taximeter.findViewById(R.id.meter_wait_btn));
        // The wait button saves subStatus 5 and opens OldMiddleWaitActivity; ending the wait there
        // saves 3 and starts the taximeter again.
        assertEquals(5, subStatus(orderId));
        Intent wait = shadowOf(taximeter).getNextStartedActivity();
        assertEquals(OldMiddleWaitActivity.class.getName(), wait.getComponent().getClassName());
        OldMiddleWaitActivity waiting = Robolectric.buildActivity(OldMiddleWaitActivity.class, wait).setup().get();
        click(waiting.middle_wait_btn);
        assertEquals(3, subStatus(orderId));
        meter = shadowOf(waiting).getNextStartedActivity();
        assertEquals(OldTaximeterActivity.class.getName(), meter.getComponent().getClassName());

        // back to the order screen, which then stays
        taximeter = Robolectric.buildActivity(OldTaximeterActivity.class, meter).setup().get();
        // onKeyDown is called directly with a back key, and the DJFlowActivity Intent it starts is
        // used to build the order screen.
        taximeter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(taximeter).getNextStartedActivity();
        flow = Robolectric.buildActivity(DJFlowActivity.class, back).setup().get();
        assertFalse(flow.isFinishing());
        assertEquals("执行中", text(flow.title));
    }
}
