/*
 * Robolectric checks of booking a seat on a road line and of the line car's side, run against the
 * in-process backend. line() seeds a line with its car and book() books a driver onto it through
 * the API. The checks then move between the home screen, the line list, the booking map and the
 * car's waiting list, carrying the started intents from one screen to the next. Screens opened by
 * a check are closed after it, and reset() clears the server's data before each check.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.RoadLineResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.view.NearDriversTest.api;
import static com.taltanix.daijia.driver.cheyoudaijia.view.NearDriversTest.login;
import static com.taltanix.daijia.driver.cheyoudaijia.view.NearbyToiletsTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class WorkCarsTest {
    static {
        Host.startBackend();
    }

    /**
     * JUnit builds a new instance for each check, so this list only ever holds that check's
     * screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; every screen a test opens is closed after it, which stops its timers and playback. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Before
    public void reset() {
        Store.reset();
    }

    /** A line from the station past the city hall to the airport, with one car driven by the piker. */
    private static long line(String piker) {
        long line = Store.addRoadLine(List.of(Map.of("address", "火车站", "latitude", 30.0, "longitude", 120.0),
                Map.of("address", "市政府", "latitude", 30.02, "longitude", 120.01),
                Map.of("address", "机场", "latitude", 30.05, "longitude", 120.05)));
        Store.addWorkCar(line, Map.of("carNumber", "浙A12345", "pikerName", "刘师傅", "pikerPhone", piker,
                "address", "火车站", "lat", 30.001, "lng", 120.001));
        return line;
    }

    /** Logs 张师傅 in under the phone and books him a seat on the line; returns his driver id. */
    private static long book(long line, String phone) throws Exception {
        long me = login(phone, "张师傅");
        String token = DriverInfo.findByID(me).employToken;
        // The booking is made at the first stop's coordinates; code 0 means the server took it.
        assertEquals(0, api().book("k", token, line, 30.0, 120.0, 0L, "火车站", "i", "s").execute().body().code);
        return me;
    }

    private static void click(View view) {
        // Idling before and after puts the click in its own looper turn and runs whatever the
        // click posts.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button stateButton(WaitingDriverActivity w) {
        // Idling first lets the list lay out, so a holder exists for row 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return w.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.waiting_driver_state_btn);
    }

    @Test
    public void aSeatIsBookedOnALineFromTheHomeScreenAndItsCarPicksTheDriverUp() throws Exception {
        // Two lines with different cars, so the list shows two rows and the right one must be
        // found by id.
        line("13966120035");
        long line = line("13966120031");
        login("13966120032", "张师傅");
        // Places the driver at the first stop.
        locate(30.0, 120.0);
        WorkActivity home = open(WorkActivity.class, new Intent().putExtra("flag", 0));
        click(home.btn_toCity);
        Intent toLines = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkCarLine.class.getName(), toLines.getComponent().getClassName());
        WorkCarLine lines = open(WorkCarLine.class, toLines);
        Host.await(() -> lines.lineAdapter != null && lines.lineAdapter.getCount() == 2);
        int row = 0;
        while (((RoadLineResult) lines.lineAdapter.getItem(row)).id != line) {
            row++;
        }
        // A fresh row is built from the adapter and clicked; it starts the booking screen with the
        // line's id as "roadId".
        lines.lineAdapter.getView(row, null, lines.lineList).performClick();
        Intent booking = shadowOf(lines).getNextStartedActivity();
        assertEquals(line, booking.getLongExtra("roadId", 0));

        BookingWorkCar b = open(BookingWorkCar.class, booking);
        BaiduMap map = b.mapView.getMap();
        // The map is filled from the server asynchronously, so the check waits for three markers.
        Host.await(() -> map.getMarkersInBounds(null).size() == 3);
        // Calling the car books the seat, closes the map and returns to the line screen.
        click(b.call_driver);
        Host.await(b::isFinishing);
        assertEquals(WorkCarLine.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        // Opened without an intent, the line screen shows the current booking: the car's driver
        // and plate, and a single marker.
        WorkCarLine booked = open(WorkCarLine.class, null);
        Host.await(() -> booked.driverNameText.getText().toString().equals("司机：刘师傅"));
        assertEquals("车牌号：浙A12345", booked.carNumberText.getText().toString());
        Host.await(() -> booked.baiduMap.getMarkersInBounds(null).size() == 1);

        // Logs in as the car's driver; his waiting list shows the booking after a refresh.
        login("13966120031", "刘师傅");
        WaitingDriverActivity w = open(WaitingDriverActivity.class, null);
        click(w.findViewById(R.id.waiting_driver_refresh));
        Host.await(() -> w.adapter.getItemCount() == 1);
        // Each press moves the booking on, with the button reading 已接到 and then 完成; a third press
        // empties the list.
        for (String next : new String[]{"已接到", "完成"}) {
            click(stateButton(w));
            Host.await(() -> stateButton(w).getText().toString().equals(next));
        }
        click(stateButton(w));
        Host.await(() -> w.emptyCon.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCancelledBookingFreesTheDriverAndShowsAsCancelledToTheCar() throws Exception {
        long line = line("13966120034");
        long me = book(line, "13966120033");
        String token = DriverInfo.findByID(me).employToken;
        WorkCarLine booked = open(WorkCarLine.class, null);
        Host.await(() -> booked.orderDetailLayout.getVisibility() == View.VISIBLE);
        click(booked.cancelButton);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.confirm_ok));
        Host.await(booked::isFinishing);
        // After the cancel the server has no booking for the driver; String.valueOf turns a null
        // data value into "null".
        assertEquals("null", String.valueOf(api().queryOrder(me, token, "k", "s", "i").execute().body().data));

        login("13966120034", "刘师傅");
        WaitingDriverActivity w = open(WaitingDriverActivity.class, null);
        click(w.findViewById(R.id.waiting_driver_refresh));
        Host.await(() -> w.adapter.getItemCount() == 1);
        // The car still lists the booking, marked cancelled, and its button can no longer be
        // pressed.
        assertEquals("已取消", stateButton(w).getText().toString());
        assertFalse(stateButton(w).isEnabled());
    }

    @Test
    public void anAcceptReloadKeepsOneMarkerForTheCar() throws Exception {
        long line = line("13966120040");
        book(line, "13966120039");
        WorkCarLine booked = open(WorkCarLine.class, null);
        Host.await(() -> booked.baiduMap.getMarkersInBounds(null).size() == 1);

        // The accept broadcast makes the screen reload. The loop idles the main looper for three
        // seconds of real time so replies from the backend can land, and one marker must remain
        // afterwards.
        booked.sendBroadcast(new Intent(WorkCarLine.ACTION_ACCEPT));
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, booked.baiduMap.getMarkersInBounds(null).size());
    }

    @Test
    public void aBookingOnALineWithOneStopIsShown() throws Exception {
        // A line whose only stop is both its start and its end.
        long line = Store.addRoadLine(List.of(Map.of("address", "火车站", "latitude", 30.0, "longitude", 120.0)));
        Store.addWorkCar(line, Map.of("carNumber", "浙A12345", "pikerName", "刘师傅", "pikerPhone", "13966120038",
                "address", "火车站", "lat", 30.001, "lng", 120.001));
        book(line, "13966120037");
        WorkCarLine booked = open(WorkCarLine.class, null);
        Host.await(() -> booked.orderDetailLayout.getVisibility() == View.VISIBLE);
        // Runs pending main-thread work so both address texts are set before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("火车站", booked.startAddrText.getText().toString());
        assertEquals("火车站", booked.endAddrText.getText().toString());
    }
}
