/*
 * Robolectric tests that drive the errand and freight order screens against a backend started once
 * when the class loads. Each test signs in a new driver through the API, saves the token and a
 * fixed location, creates an order in Store and copies it into the local database, then opens the
 * flow screen with a DynamicOrder row at subStatus -1. Clicks are followed by idling the main
 * looper, and Host.await waits until requests have changed the local subStatus or the Store
 * record. Later steps rely on the earlier states having been reached in order.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.JingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.hy.HYFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.pt.PtUpFlowActivity;
import com.taltanix.daijia.driver.cheyoudaijia.navigation.DrivingActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.FreightFillMsg;
import com.taltanix.daijia.driver.cheyoudaijia.view.ManuallyLocateActivity;
import com.taltanix.daijia.driver.cheyoudaijia.view.SettleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ApiClient;
import app.config.AppConfig;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The errand and freight order screens driven from their start, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrandFreightFlowTest {
    static {
        // Runs once when the class loads, before any test method, so every sign-in and order call
        // below has the backend to talk to.
        Host.startBackend();
    }

    /**
     * Adds the driver to Store under a name made from the phone's last four digits (13900000801
     * gives 司机0801), signs in through bbca to get its employToken, and saves both locally. The
     * preferences then make this driver current with voice off, and a fixed location is set on
     * DriverApp for screens that need a position.
     */
    private long signIn(String phone) throws Exception {
        long driverId = Store.addDriver(phone, "pw", "司机" + phone.substring(7));
        DriverInfo info = new DriverInfo();
        info.id = driverId;
        // Only employToken is read from the response; a missing body or field throws here and
        // fails the test.
        info.employToken = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", phone, "pw", "3", "model", null, null, "1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        info.saveOrUpdate();
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", driverId).putBoolean("voice", false).commit();
        BDLocation here = new BDLocation();
        here.setLatitude(26.58);
        here.setLongitude(106.71);
        DriverApp.getInstance().setBdLocation(here);
        return driverId;
    }

    /** Keeps the order as the home screen does when it lists it, then opens its flow screen. */
    private <T extends Activity> T open(Class<T> screen, long orderId, String type, double shouldCash) {
        DynamicOrder progress = new DynamicOrder();
        progress.orderId = orderId;
        progress.orderType = type;
        // -1 is the state before acceptance; the tests later read 0, 7, 3, 5 and 4 as the screens
        // move on.
        progress.subStatus = -1;
        progress.shouldCash = shouldCash;
        progress.saveOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("orderId", orderId).putExtra("orderType", type);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int subStatus(long orderId, String type) {
        // Reads subStatus back from the local row; throws NullPointerException if that row is
        // gone.
        return DynamicOrder.findByIDAndType(orderId, type).subStatus;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted to it, so the caller can check the
        // views at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void refuseWith(String reason) {
        // Types the reason into the latest dialog's edit_money field and confirms, so the caller
        // must have just opened that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText(reason);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    private static Map<String, Object> fields(Object... kv) {
        // Builds a map from alternating keys and values: fields("a", 1, "b", 2) gives {a=1, b=2}.
        // An odd count throws ArrayIndexOutOfBoundsException and a non-String key throws
        // ClassCastException.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private long errandOrder(long driverId) {
        // Creates an errand order for the driver in Store with shouldPay 12, goodsCash 30 and
        // thanksCash 5, then fetches it through trackingApi and saves it locally, so the screen
        // finds it when it opens.
        long id = Store.addOrder(driverId, "errand", fields("fromPlace", "超市", "toPlace", "小区", "startLat", 26.59,
                "startLng", 106.72, "endLat", 26.6, "endLng", 106.73, "passengerPhone", "13800000001",
                "images", "a.jpg-a_s.jpg", "shouldPay", 12, "goodsCash", 30, "thanksCash", 5));
        ApiClient.getInstance().trackingApi.getErrandOrder(id, "key").toBlocking().first().getData().saveOrder();
        return id;
    }

    /**
     * Builds the stops as 501 at sequence 0, 502 at 1, any extra vias, then 503 whose sequence is
     * the list size at that point: 2 with no extras, 3 with one.
     */
    @SafeVarargs
    private long freightOrder(long driverId, Map<String, Object>... moreVias) {
        List<Map<String, Object>> points = new ArrayList<>(List.of(
                Map.of("id", 501, "address", "仓库", "lat", 26.59, "lng", 106.72, "contacts", "甲", "phone", "13800000011", "sequence", 0),
                Map.of("id", 502, "address", "中转站", "lat", 26.6, "lng", 106.73, "contacts", "乙", "phone", "13800000012", "sequence", 1)));
        points.addAll(List.of(moreVias));
        points.add(Map.of("id", 503, "address", "门店", "lat", 26.61, "lng", 106.74, "contacts", "丙", "phone", "13800000013", "sequence", points.size()));
        long id = Store.addOrder(driverId, "freight", fields("fromPlace", "仓库", "toPlace", "门店", "startLat", 26.59,
                "startLng", 106.72, "endLat", 26.61, "endLng", 106.74, "passengerName", "货主", "passengerPhone", "13800000010",
                "fixPrice", true, "shouldCash", 88, "waypoints", points));
        // toBlocking().first() waits for the single response, so the local order exists before the
        // screen opens.
        ApiClient.getInstance().trackingApi.getFreightOrder(id, "key").toBlocking().first().getData().saveOrder();
        return id;
    }

    @Test
    public void errandOrderGoesFromAcceptToRunningWithItsFee() throws Exception {
        long id = errandOrder(signIn("13900000801"));
        PtUpFlowActivity a = open(PtUpFlowActivity.class, id, "errand", 12);
        // Before acceptance the title reads 未接单, the first image shows, and the total is 12 + 30 +
        // 5 = 47.0.
        assertEquals("未接单", a.title.getText().toString());
        assertEquals(View.VISIBLE, a.detail_img_1.getVisibility());
        assertEquals("合计：47.0元", a.ptTotalMoney.getText().toString());

        click(a, R.id.jiedan_btn);
        // Acceptance goes through the backend, so the test waits for subStatus 0 before checking
        // that Store shows ACCEPTED.
        Host.await(() -> subStatus(id, "errand") == 0);
        assertEquals(Store.ACCEPTED, Store.order(id).get("status"));
        click(a, R.id.to_appointment);
        assertEquals(View.VISIBLE, a.slideView.getVisibility());
        // The slide callback is called directly and sets subStatus 7 without waiting, unlike the
        // steps that are awaited.
        a.slideView.slideListener.onSlideComplete();
        assertEquals(7, subStatus(id, "errand"));
        assertEquals(View.VISIBLE, a.notTimeLayout.getVisibility());

        click(a, R.id.start_click_go);
        Host.await(() -> subStatus(id, "errand") == 3);
        assertEquals(Store.DRIVING, Store.order(id).get("status"));
        assertEquals("执行中", a.title.getText().toString());
        // A location broadcast with the same fixed location makes the screen show 行驶中 and 12.0,
        // the shouldCash passed to open.
        a.sendBroadcast(new Intent("com.taltanix.daijia.driver.cheyoudaijia.location.ON_GET_LOCATION")
                .putExtra("params_location", DriverApp.getInstance().getBdLocation()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("行驶中\n12.0", a.jiJiatxt.getText().toString());
    }

    @Test
    public void freightOrderReachesEachWayPointAndSettles() throws Exception {
        long id = freightOrder(signIn("13900000802"));
        HYFlowActivity a = open(HYFlowActivity.class, id, "freight", 88);
        // showArrived puts a marker on the map for each of the three stops; clicking the last one
        // must not fail.
        a.showArrived();
        List<Marker> markers = a.baiduMap3.getMarkersInBounds(null);
        assertEquals(3, markers.size());
        a.onMarkerClick(markers.get(2));
        shadowOf(Looper.getMainLooper()).idle();

        click(a, R.id.jiedan);
        Host.await(() -> subStatus(id, "freight") == 0);
        click(a, R.id.to_appointment);
        a.slideView.slideListener.onSlideComplete();
        // Here the slide is awaited, and Store then shows ARRIVED.
        Host.await(() -> subStatus(id, "freight") == 7);
        assertEquals(Store.ARRIVED, Store.order(id).get("status"));
        click(a, R.id.start_go);
        Host.await(() -> subStatus(id, "freight") == 3);
        // Once driving starts the screen targets the first via, contact 乙, and shows the fixed
        // price 88.0.
        assertEquals("到达途经点1", a.arriveJingBtn.getText().toString());
        assertEquals("乙", a.cus_name.getText().toString());
        assertEquals("88.0", a.go_service_money.getText().toString());

        click(a, R.id.go_wait);
        // go_wait marks the via as reached: subStatus 5, and Store lists 502 as reached.
        Host.await(() -> subStatus(id, "freight") == 5);
        assertEquals(List.of(502L), Store.order(id).get("reached"));
        // Continuing moves the target to the end; reaching it turns the button into 结算, and
        // confirming the dialog sets subStatus 4 and opens SettleActivity.
        click(a, R.id.wait_layout_btn);
        assertEquals("到达终点", a.arriveJingBtn.getText().toString());
        click(a, R.id.go_wait);
        assertEquals("结算", a.wait_layout_btn.getText().toString());
        click(a, R.id.wait_layout_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        assertEquals(4, subStatus(id, "freight"));
        assertEquals(SettleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freightMarkersAndTheirWindowsComeBackAfterTheRouteAnswer() throws Exception {
        // The extra via 504 takes sequence 2, so the end point 503 gets 3 and the map needs four
        // markers.
        long id = freightOrder(signIn("13900000805"), Map.of("id", 504, "address", "货场", "lat", 26.605, "lng", 106.735,
                "contacts", "丁", "phone", "13800000014", "sequence", 2));
        HYFlowActivity a = open(HYFlowActivity.class, id, "freight", 88);
        // Waits until the route overlay exists and at least four markers are on the map.
        Host.await(() -> a.routeOverlay != null && a.baiduMap3.getMarkersInBounds(null).size() >= 4);
        // The info window's position is read from its private position field by reflection, to
        // compare it with each marker.
        Field shownAt = InfoWindow.class.getDeclaredField("position");
        shownAt.setAccessible(true);
        Set<Double> points = new HashSet<>();
        // Each marker click must show the info window at that marker's latitude; the set of
        // latitudes must be exactly the four stops.
        for (Marker marker : a.baiduMap3.getMarkersInBounds(null)) {
            a.onMarkerClick(marker);
            assertEquals(marker.getPosition().latitude, ((LatLng) shownAt.get(a.baiduMap3.getInfoWindow())).latitude, 0);
            points.add(marker.getPosition().latitude);
        }
        assertEquals(Set.of(26.59, 26.6, 26.605, 26.61), points);
    }

    @Test
    public void freightStopFormReturnsTheStop() throws Exception {
        signIn("13900000803");
        // Registers passenger 13800000021 named 收货人, so typing that phone fills the name field,
        // which the await below waits for.
        ApiClient.getInstance().passengerApi.createPassenger("13800000021", 1L, "测试公司", "key", "收货人", "app")
                .toBlocking().first();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FreightFillMsg.class).putExtra("pos", "end");
        FreightFillMsg a = Robolectric.buildActivity(FreightFillMsg.class, start).setup().get();

        click(a, R.id.fre_place_con);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ManuallyLocateActivity.class.getName(), pick.getComponent().getClassName());
        // The picker result is delivered by hand; detail and business are joined with two spaces
        // into the stop's address, as 观山湖区  门店 shows.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", 26.6)
                .putExtra("lng", 106.7).putExtra("detail", "观山湖区").putExtra("business", "门店"));
        a.editFrePhone.setText("13800000021");
        Host.await(() -> a.editFreName.getText().toString().equals("收货人"));

        click(a, R.id.fre_msg_confirm);
        assertTrue(a.isFinishing());
        JingInfo stop = (JingInfo) shadowOf(a).getResultIntent().getSerializableExtra("jingInfo");
        assertEquals("观山湖区  门店", stop.address);
        assertEquals("13800000021", stop.phone);
        assertEquals(26.6, stop.lat, 0);
    }

    @Test
    public void freightStopFormWithoutARoleTakesAPlaceAndNoPhone() throws Exception {
        signIn("13900000806");
        // Without a pos extra the form confirms with only a place, no phone or name, and still
        // returns the stop with its latitude.
        FreightFillMsg a = Robolectric.buildActivity(FreightFillMsg.class,
                new Intent(RuntimeEnvironment.getApplication(), FreightFillMsg.class)).setup().get();

        click(a, R.id.fre_place_con);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ManuallyLocateActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("lat", 26.6)
                .putExtra("lng", 106.7).putExtra("detail", "观山湖区").putExtra("business", "门店"));

        click(a, R.id.fre_msg_confirm);
        assertTrue(a.isFinishing());
        assertEquals(26.6, ((JingInfo) shadowOf(a).getResultIntent().getSerializableExtra("jingInfo")).lat, 0);
    }

    @Test
    public void flowScreensOfAMissingOrderCloseWithoutCrashing() throws Exception {
        signIn("13900000808");
        // For an order id not in the local store, each flow screen is finishing once create
        // returns; destroy then tears it down.
        for (String type : List.of("freight", "errand")) {
            Class<? extends Activity> screen = type.equals("freight") ? HYFlowActivity.class : PtUpFlowActivity.class;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("orderId", 999999L).putExtra("orderType", type);
            var controller = Robolectric.buildActivity(screen, intent).create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void mileageAndFeeChangeNavigationAndRefuse() throws Exception {
        long driverId = signIn("13900000804");
        SettingInfo settings = SettingInfo.findOne();
        // justPrice is saved in settings before the freight order and its screen are created.
        settings.justPrice = true;
        settings.save();
        long freight = freightOrder(driverId);
        HYFlowActivity hy = open(HYFlowActivity.class, freight, "freight", 88);
        // performLongClick returns true only when a listener handled the long click on the
        // destination.
        assertTrue(hy.to_place.performLongClick());
        hy.mileageEdit.setText("3");
        hy.feeEdit.setText("10");
        // After confirming, the mileage shows 3.0 and the fee of 10 is added to the price: 88 + 10
        // = 98.0.
        click(hy, R.id.sure_change);
        assertEquals("3.0", hy.go_run_mileage.getText().toString());
        assertEquals("98.0", hy.go_service_money.getText().toString());
        click(hy, R.id.navigation);
        Intent navi = shadowOf(hy).getNextStartedActivity();
        assertEquals(DrivingActivity.class.getName(), navi.getComponent().getClassName());
        // Refusing with a reason clears the Store order's driverId to 0 and stores the cause.
        click(hy, R.id.refuse);
        refuseWith("车坏了");
        Host.await(() -> (long) Store.order(freight).get("driverId") == 0L);
        assertEquals("车坏了", Store.order(freight).get("cause"));

        long errand = errandOrder(driverId);
        PtUpFlowActivity pt = open(PtUpFlowActivity.class, errand, "errand", 12);
        click(pt, R.id.navigation);
        assertEquals(DrivingActivity.class.getName(), shadowOf(pt).getNextStartedActivity().getComponent().getClassName());
        // Refusing the errand order returns its Store status to NEW with cause 太远; the casts unbox
        // the Store values and throw if a field is missing.
        click(pt, R.id.refuse_btn);
        refuseWith("太远");
        Host.await(() -> Store.NEW == (int) Store.order(errand).get("status"));
        assertEquals("太远", Store.order(errand).get("cause"));
    }
}
