/*
 * Robolectric checks of the driver's home screen, WorkActivity, against the in-process backend.
 * open() fixes a location on the app and starts the screen with a "flag" extra that picks which
 * part opens. The checks then wait for the screen's requests to fill in the profile, income,
 * notices and the list of orders. The row helpers row(), step() and settle() press buttons on the
 * first order row and wait for the refreshed row to show the next label. Screens are kept in the
 * static opened list, and forget() closes them and clears the server's data after each check.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.makeup.MakeUpActivity;
import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;
import com.taltanix.daijia.driver.cheyoudaijia.service.TimeKeepingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.util.ApiClient;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {
    static {
        // Starts the backend once, when the class loads, before any check runs.
        Host.startBackend();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Being static, this list outlives each check's instance, so forget() has to clear it as well
     * as close its screens.
     */
    private static final List<ActivityController<WorkActivity>> opened = new ArrayList<>();

    /** Closes the screens, which drops their requests still on the way, then forgets the server's data. */
    @After
    public void forget() {
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
        Store.reset();
    }

    /**
     * Signs a driver in, then sets companyId 1 on that driver's local record and saves it before
     * any screen reads the record.
     */
    static long driver() throws Exception {
        long id = signIn();
        DriverInfo info = DriverInfo.findByID(id);
        info.companyId = 1;
        info.saveOrUpdate();
        return id;
    }

    static ApiService api() {
        return ApiClient.createService(ApiService.class);
    }

    /**
     * The token of whichever driver signed in last, so after two driver() calls it belongs to the
     * second.
     */
    static String token() {
        return DriverApp.getInstance().getDriverInfo().employToken;
    }

    static WorkActivity open(int flag) {
        // setup() runs create, start and resume in one go, so the location must be on the app
        // before the screen is built.
        BDLocation location = new BDLocation();
        location.setLatitude(30.56);
        location.setLongitude(104.08);
        DriverApp.getInstance().setBdLocation(location);
        // The flag picks the starting part: 0 is the home view, 1 opens MakeUpActivity, 2 opens
        // the nearby-drivers screen, 3 shows the order list and 4 opens nothing.
        ActivityController<WorkActivity> c = Robolectric.buildActivity(WorkActivity.class, new Intent().putExtra("flag", flag)).setup();
        opened.add(c);
        return c.get();
    }

    static int serverStatus() {
        try {
            // Reads the status field of the server's employ record; the switch check expects 1
            // once online and 0 once offline. An IOException is rethrown as an AssertionError, so
            // callers need no throws clause.
            return api().getEmploy(token()).execute().body().data.getAsJsonObject().get("status").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    /**
     * Each read pops Robolectric's started-service queue, so a call returns only the services
     * started since the previous call.
     */
    private List<Intent> startedServices() {
        List<Intent> all = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            all.add(i);
        }
        return all;
    }

    @Test
    public void opensWithProfileIncomeNoticesVoiceOrdersAndNearbyDrivers() throws Exception {
        // A first driver goes online and queries near the location open() fixes, before the driver
        // whose home screen is opened signs in.
        driver();
        api().online(token()).execute();
        api().queryNearDrivers(token(), 104.081, 30.561).execute();
        long id = driver();
        api().online(token()).execute();
        Store.addIncome(id, 88.5);
        // One notice is for this driver and one is for id 0. The count reads 2, and the id-0
        // notice is the text shown.
        Store.addNotice(id, "今晚有雨");
        Store.addNotice(0, "系统升级");
        // One voice order makes the voice count read 1 and shows the voice area.
        Store.addVoiceOrder("13800000001", 12, "");

        WorkActivity a = open(0);
        Host.await(() -> "2".equals(text(a.workMsgNumber)) && "88.5".equals(text(a.work_today_money))
                && "1".equals(text(a.voiceOrderNumber)) && DriverApp.driverNo == 1);
        assertEquals("张师傅", text(a.driverName));
        assertEquals("系统升级", text(a.workMsgText));
        assertEquals(View.VISIBLE, a.voiceCon.getVisibility());
        assertEquals(1, a.incomeAdapter.getItemCount());
        assertTrue(a.online);
        Host.await(() -> text(a.workStart).startsWith(a.getString(R.string.onLine_time)));
    }

    @Test
    public void newNoticeAndNetworkBroadcastsReachTheHomeScreen() throws Exception {
        long id = driver();
        WorkActivity a = open(0);
        // With no notices the message bar starts hidden.
        Host.await(() -> "张师傅".equals(text(a.driverName)) && a.workMsgLayout.getVisibility() == View.GONE);

        Store.addNotice(id, "新公告");
        // The broadcast is limited to the app's package; the screen reloads its notices on it, so
        // the count becomes 1.
        a.sendBroadcast(new Intent(BaseActivity.ACTION_NEW_NOTICE).setPackage(a.getPackageName()));
        Host.await(() -> "1".equals(text(a.workMsgNumber)));

        a.sendBroadcast(new Intent(BaseActivity.ACTION_RECONNECTED_NET).setPackage(a.getPackageName()));
        // After the reconnect broadcast the address line shows the no_net text.
        Host.await(() -> a.getString(R.string.no_net).equals(text(a.cuurentAddr)));
    }

    @Test
    public void switchGoesOnlineThenOfflineWithLocationAndTimekeeping() throws Exception {
        driver();
        WorkActivity a = open(0);
        Host.await(() -> !a.online);
        // Drains the services started while the screen opened, so that only those started by the
        // switch are checked below.
        startedServices();

        // The first press goes online: the server status turns 1, and the timekeeping and location
        // services are started.
        a.workStart.performClick();
        Host.await(() -> a.online && serverStatus() == 1);
        List<Intent> started = startedServices();
        assertTrue(started.stream().anyMatch(i -> TimeKeepingService.class.getName().equals(i.getComponent().getClassName())
                && TimeKeepingService.ACTION_START.equals(i.getAction())));
        assertTrue(started.stream().anyMatch(i -> LocService.ACTION_START_LOCATION.equals(i.getAction())));

        // The second press goes offline: the server status turns 0, and timekeeping is stopped.
        a.workStart.performClick();
        Host.await(() -> !a.online && serverStatus() == 0);
        assertTrue(startedServices().stream().anyMatch(i -> TimeKeepingService.ACTION_STOP.equals(i.getAction())));
    }

    @Test
    public void ordersOfAllFiveKindsAreStoredShownAndOpenTheirScreen() throws Exception {
        long id = driver();
        // One order of each of the five kinds, and every one is also saved to the local
        // DynamicOrder table.
        long daijia = Store.addOrder(id, "daijia", Map.of("fromPlace", "春熙路", "toPlace", "机场"));
        Store.addOrder(id, "zhuanche", Map.of("fromPlace", "天府广场", "serviceType", "tangzu"));
        Store.addOrder(id, "errand", Map.of("fromPlace", "宽窄巷子", "errandType", "帮我买"));
        Store.addOrder(id, "freight", Map.of("fromPlace", "火车北站"));
        Store.addOrder(id, "zhuanxian", Map.of("fromPlace", "成都", "toPlace", "重庆"));

        WorkActivity a = open(3);
        Host.await(() -> a.orderAdapter.getItemCount() == 5);
        assertEquals(5, DynamicOrder.findAll().size());
        assertEquals(View.GONE, a.noOrderOrIncome.getVisibility());
        RecyclerView list = a.orderRecyclerView;
        // A 1080 by 10000 layout gives every row room to be bound, so a holder exists for each
        // position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // The row order is not assumed; the daijia order's position is looked up by its id.
        int row = a.orderAdapter.getOrders().indexOf(a.orderAdapter.getOrders().stream()
                .filter(o -> o.orderId == daijia).findFirst().get());
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("春熙路", text(item.findViewById(R.id.from_place)));
        assertEquals(a.getString(R.string.jie_dan), text(item.findViewById(R.id.first_btn)));

        // Tapping a daijia row opens DJFlowActivity with the order's id.
        item.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DJFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(daijia, next.getLongExtra("orderId", 0));
    }

    @Test
    public void eachButtonReachesItsScreen() throws Exception {
        driver();
        WorkActivity a = open(0);
        // ids[i] must open screens[i]; both arrays hold 15 entries. today_con and drawer_account
        // both lead to LiuShuiActivity.
        int[] ids = {R.id.recharge, R.id.tixian, R.id.today_con, R.id.work_msg_text, R.id.my_balance, R.id.drawer_QR,
                R.id.drawer_account, R.id.drawer_referrer, R.id.drawer_rebate, R.id.drawer_password, R.id.drawer_us,
                R.id.work_more, R.id.work_create, R.id.toCity, R.id.voice_con};
        String[] screens = {"view.PayCentreActivity", "view.TixianActivity", "view.LiuShuiActivity", "view.MessageActivity",
                "view.DetailActivity", "view.MyQRCodeActivity", "view.LiuShuiActivity", "view.MyReferrerActivity",
                "view.RebateActivity", "mvp.changePsw.ChangePswActivity", "view.AboutUsActivity", "view.MoreActivity",
                "mvp.makeup.MakeUpActivity", "view.WorkCarLine", "view.VoiceOrdersActivity"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            // Idling runs whatever the click posted before the started-activity queue is read, and
            // each read removes that entry.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals("com.taltanix.daijia.driver.cheyoudaijia." + screens[i], next.getComponent().getClassName());
        }

        // Opening with flag 2 starts the nearby-drivers screen during setup.
        WorkActivity nearby = open(2);
        assertEquals("com.taltanix.daijia.driver.cheyoudaijia.view.NearDriverActivity",
                shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageFlagPicksTheScreenToOpen() throws Exception {
        driver();
        assertEquals(MakeUpActivity.class.getName(), shadowOf(open(1)).getNextStartedActivity().getComponent().getClassName());
        WorkActivity a = open(4);
        // Flag 4 starts nothing, and a new intent with flag 3 hides the pull-down area without
        // starting anything either.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onNewIntent(new Intent().putExtra("flag", 3));
        assertEquals(View.GONE, a.xialaCon.getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownTokenOnTheOrderListSendsTheDriverToLogin() throws Exception {
        DriverInfo info = DriverInfo.findByID(driver());
        // A token the server does not know.
        info.employToken = "gone";
        info.saveOrUpdate();
        WorkActivity a = open(0);
        // The order-list request fails on it, and the app reacts by broadcasting TOKEN_OUT_DATE,
        // opening LoginActivity and clearing the driver id to 0.
        Host.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> LocService.TOKEN_OUT_DATE.equals(i.getAction())));
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, DriverApp.getInstance().getDriverId());
    }

    @Test
    public void onlineTimeIsShownInHoursAndMinutes() throws Exception {
        driver();
        api().online(token()).execute();
        WorkActivity a = open(0);
        Host.await(() -> a.online);
        // 3725000 ms is 62 minutes and 5 seconds, shown as 01：02 (hours, then minutes, with a
        // full-width colon); the seconds are dropped.
        a.presenter.showOnlineTime(System.currentTimeMillis() - 3725000);
        assertEquals(a.getString(R.string.onLine_time) + "01：02", text(a.workStart));
    }

    /** The first row of the order list, laid out as the screen shows it. */
    static View row(WorkActivity a) {
        a.orderRecyclerView.measure(0, 0);
        a.orderRecyclerView.layout(0, 0, 1080, 10000);
        return a.orderRecyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Presses a button of the first row, then waits for the refreshed row to offer the next step. */
    static void step(WorkActivity a, int pressed, int next, String label) {
        row(a).findViewById(pressed).performClick();
        // The row is looked up again on every poll because a refresh rebinds the list.
        Host.await(() -> label.equals(text(row(a).findViewById(next))));
    }

    static void settle(WorkActivity a, long orderId, String type) {
        // Settling asks for a confirmation first. Once confirmed, the local subStatus is already 4
        // when the click returns, and SettleActivity starts with the order's id. The row then
        // shows the not_zhifu label.
        row(a).findViewById(R.id.third_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(4, DynamicOrder.findByIDAndType(orderId, type).subStatus);
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(orderId, settle.getLongExtra("orderId", 0));
        Host.await(() -> a.getString(R.string.not_zhifu).equals(text(row(a).findViewById(R.id.first_btn))));
    }

    @Test
    public void daijiaRowTakesSetsOffArrivesStartsAndSettlesTheOrderOnceOnline() throws Exception {
        long id = driver();
        // Turns the voice preference on and gives the media shadow a default info, so the status
        // sounds can play and statusPlayer gets set.
        AppConfig.getInstance().getPreferences().edit().putBoolean("voice", true).commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        long order = Store.addOrder(id, "daijia", Map.of("fromPlace", "春熙路", "toPlace", "机场"));
        WorkActivity a = open(3);
        Host.await(() -> a.orderAdapter.getItemCount() == 1);
        // Taking the order marks it ACCEPTED on the server; the next step offered is go_place.
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.go_place));
        assertEquals(Store.ACCEPTED, Store.order(order).get("status"));

        // While offline, setting off is refused with a toast and the local subStatus stays 0.
        row(a).findViewById(R.id.third_btn).performClick();
        assertEquals("请先上线再执行该操作", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DynamicOrder.findByIDAndType(order, "daijia").subStatus);

        a.workStart.performClick();
        Host.await(() -> a.online);
        // Once online the daijia steps run set off, arrive and start; the server moves through
        // ARRIVED to DRIVING.
        step(a, R.id.third_btn, R.id.third_btn, a.getString(R.string.arrive_appoint));
        step(a, R.id.third_btn, R.id.first_btn, a.getString(R.string.click_go_n));
        assertEquals(Store.ARRIVED, Store.order(order).get("status"));
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.jiesuan));
        assertEquals(Store.DRIVING, Store.order(order).get("status"));
        assertNotNull(a.statusPlayer);

        // Even after the audio is released, settling leaves a status player in place.
        a.releaseAudio();
        settle(a, order, "daijia");
        assertNotNull(a.statusPlayer);
    }

    @Test
    public void qcRowStartButtonOpensTheHeadCheckForItsOwnOrder() throws Exception {
        long id = driver();
        api().online(token()).execute();
        // The QC order carries isQC 1 and its own plate; the plain order has a different plate, so
        // a mix-up would show in the extras.
        long qc = Store.addOrder(id, "daijia", Map.of("fromPlace", "春熙路", "isQC", "1", "plateNumber", "川A11111"));
        Store.addOrder(id, "daijia", Map.of("fromPlace", "天府广场", "plateNumber", "川A22222"));
        WorkActivity a = open(3);
        Host.await(() -> a.online && a.orderAdapter.getItemCount() == 2);
        // The QC order is the first row, so the plain order's row is bound after it.
        assertEquals(qc, a.orderAdapter.getOrders().get(0).orderId);
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.go_place));
        step(a, R.id.third_btn, R.id.third_btn, a.getString(R.string.arrive_appoint));
        // A QC row offers ready_go where a plain row offers click_go_n.
        step(a, R.id.third_btn, R.id.first_btn, a.getString(R.string.ready_go));

        // Its start button opens ObleBexActivity with the QC order's id as a string and its plate
        // number.
        row(a).findViewById(R.id.first_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ObleBexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(qc), next.getStringExtra("orderId"));
        assertEquals("川A11111", next.getStringExtra("plateNumber"));
    }

    @Test
    public void freightRowReachesBothWayPointsOnTheServerAndSettles() throws Exception {
        long id = driver();
        api().online(token()).execute();
        // Four points in sequence 0 to 3. The first and last match the start and end places, and
        // the two in between (602, 603) are the way points the row counts as 1 and 2.
        List<Map<String, Object>> points = List.of(
                Map.of("id", 601, "address", "仓库", "lat", 30.56, "lng", 104.08, "sequence", 0),
                Map.of("id", 602, "address", "中转一", "lat", 30.57, "lng", 104.09, "sequence", 1),
                Map.of("id", 603, "address", "中转二", "lat", 30.58, "lng", 104.10, "sequence", 2),
                Map.of("id", 604, "address", "门店", "lat", 30.59, "lng", 104.11, "sequence", 3));
        long order = Store.addOrder(id, "freight", Map.of("fromPlace", "仓库", "toPlace", "门店",
                "fixPrice", true, "shouldCash", 88, "waypoints", points));
        WorkActivity a = open(3);
        Host.await(() -> a.online && a.orderAdapter.getItemCount() == 1);
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.go_place));
        step(a, R.id.third_btn, R.id.third_btn, a.getString(R.string.arrive_appoint));
        step(a, R.id.third_btn, R.id.first_btn, a.getString(R.string.click_go_n));
        // After starting, the row offers arrival at way point 1, and the server already has the
        // order DRIVING.
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.arrive_way_point_2) + 1);
        assertEquals(Store.DRIVING, Store.order(order).get("status"));

        step(a, R.id.third_btn, R.id.first_btn, a.getString(R.string.click_go_n));
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.arrive_way_point_2) + 2);
        step(a, R.id.third_btn, R.id.first_btn, a.getString(R.string.click_go_n));
        // The server records the way points reached, in order, as longs.
        assertEquals(List.of(602L, 603L), Store.order(order).get("reached"));
        step(a, R.id.first_btn, R.id.third_btn, a.getString(R.string.arrive_end));
        step(a, R.id.third_btn, R.id.third_btn, a.getString(R.string.jiesuan));
        // Arriving at the end puts the local subStatus at 5; settle() then turns it into 4.
        assertEquals(5, DynamicOrder.findByIDAndType(order, "freight").subStatus);
        settle(a, order, "freight");
    }

    @Test
    public void refusingFromTheRowAsksForTheReasonAndTheServerKeepsIt() throws Exception {
        long order = Store.addOrder(driver(), "daijia", Map.of("fromPlace", "春熙路"));
        WorkActivity a = open(3);
        Host.await(() -> a.orderAdapter.getItemCount() == 1);
        // The refuse button opens a dialog whose edit_money field takes the reason.
        row(a).findViewById(R.id.second_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText("车辆故障");
        dialog.findViewById(R.id.positiveButton).performClick();
        // A refused order leaves the list, and the server keeps the reason and puts the order back
        // to NEW.
        Host.await(() -> a.orderAdapter.getItemCount() == 0);
        assertEquals("车辆故障", Store.order(order).get("cause"));
        assertEquals(Store.NEW, Store.order(order).get("status"));
    }
}
