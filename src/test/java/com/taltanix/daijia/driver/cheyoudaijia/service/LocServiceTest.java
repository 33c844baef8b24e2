/*
 * Runs LocService and TimeKeepingService under Robolectric against the test backend. A replayed
 * track is stored with the mileage of a running order, and an idle driver's position is kept as a
 * single row. The token is refreshed when due, and an unknown token stops the service. Network
 * loss and return are reported, and the online time is stamped and cleared. Every test signs a
 * driver in first, and the After method clears the stored state between tests.
 */
package com.taltanix.daijia.driver.cheyoudaijia.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.LocationInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.config.AppConfig;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocServiceTest {
    static {
        Host.startBackend();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() {
        // token refreshes still under way (OkHttp names its thread after the call) answer before the
        // server forgets the driver, not in the next test's start
        Host.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        // Tests that set driver.lat leave it behind otherwise, and Store.reset drops drivers and
        // orders so the next test starts from an empty backend.
        System.clearProperty("driver.lat");
        Store.reset();
    }

    /**
     * Builds the service with an intent for the given action and delivers it once through
     * startCommand, as a real start would.
     */
    private ServiceController<LocService> run(String action) {
        ServiceController<LocService> c = Robolectric.buildService(LocService.class, new Intent(action)).create();
        c.startCommand(0, 1);
        return c;
    }

    /**
     * Looks through every broadcast sent so far in this test, not only the most recent one.
     */
    private boolean broadcast(String action) {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    @Test
    public void replayedTrackIsStoredWithMileageForARunningOrder() throws Exception {
        long driverId = signIn();
        // Sub-status 3 is the order state under which the replayed points are counted toward this
        // order's track and mileage.
        DynamicOrder order = new DynamicOrder();
        order.orderId = 77;
        order.orderType = "daijia";
        order.subStatus = 3;
        order.saveOrder();

        // The foreground notification is checked straight after start, before any location has
        // arrived.
        LocService service = run(LocService.ACTION_STOP_ANALOG_LOCATION).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Six stored points mean five steps between them. With the 0.0005 step and the final
        // latitude of 30.5625 checked below, the replay runs from 30.56 to 30.5625.
        Host.await(() -> LocationInfo.queryOrderLocs(driverId, 77, "daijia").size() == 6);
        // five steps of 0.0005 degrees of latitude, about 55.6 m each
        assertEquals(278, DynamicOrder.findByIDAndType(77, "daijia").mileage, 2);
        assertTrue(broadcast(LocService.ON_GET_LOCATION));
        assertEquals(30.5625, DriverApp.getInstance().getBdLocation().getLatitude(), 1e-9);
    }

    @Test
    public void idlePositionIsOneRowKeptUpToDate() throws Exception {
        long driverId = signIn();
        // driver.lat sets the latitude the position source reports, so changing it later makes the
        // driver appear to move.
        System.setProperty("driver.lat", "30.1");
        run(LocService.ACTION_START_LOCATION);
        Host.await(() -> LocationInfo.findOneByDriverId(driverId).locationID != 0);
        // The row id is kept so the later update can be shown to rewrite this row instead of
        // adding a new one.
        long row = LocationInfo.findOneByDriverId(driverId).locationID;

        System.setProperty("driver.lat", "30.1001");
        // Advancing the main looper by a minute lets the periodic location update run with the new
        // latitude.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Host.await(() -> LocationInfo.findOneByDriverId(driverId).latitude == 30.1001);
        assertEquals(row, LocationInfo.findOneByDriverId(driverId).locationID);
    }

    @Test
    public void tokenIsRefreshedWhenHalfItsTimeIsUpAndAnUnknownTokenSendsTheDriverToLogin() throws Exception {
        long driverId = signIn();
        DriverInfo info = DriverInfo.findByID(driverId);
        // With refreshTokenTime set to 120 and the last refresh 61 minutes ago, more than half of
        // 120 (60) has passed, so the start must refresh at once and store a newer refreshTime.
        info.refreshTokenTime = 120;
        info.saveOrUpdate();
        long past = System.currentTimeMillis() - 61 * 60000L;
        AppConfig.getInstance().getPreferences().edit().putLong("refreshTime", past).commit();
        ServiceController<LocService> c = run(LocService.ACTION_START_LOCATION);
        Host.await(() -> AppConfig.getInstance().getPreferences().getLong("refreshTime", 0) > past);
        // A successful refresh must not be reported as an expired token.
        assertFalse(broadcast(LocService.TOKEN_OUT_DATE));

        // The backend does not know this token, so the service broadcasts TOKEN_OUT_DATE and stops
        // itself.
        c.get().refreshToken("unknown");
        Host.await(() -> broadcast(LocService.TOKEN_OUT_DATE));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }

    @Test
    public void lostNetworkIsNotifiedAndItsReturnBroadcast() throws Exception {
        signIn();
        LocService service = run(LocService.ACTION_START_LOCATION).get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network reads as no connection. The CONNECTIVITY_ACTION broadcast makes
        // the service look again.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> service.networkLost);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.await(() -> !service.networkLost);
        // flag 1 marks the return of the network; BaseActivityReceiversTest sends flag 0 for its
        // loss.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.taltanix.daijia.driver.cheyoudaijia.view.RECONNECTED_NET".equals(i.getAction()) && i.getIntExtra("flag", 0) == 1));
    }

    @Test
    public void timekeepingStampsTheFirstStartAndForgetsItOnStop() {
        // The first ACTION_START stores the current time as onlineTime in the profile preferences.
        ServiceController<TimeKeepingService> c = Robolectric.buildService(TimeKeepingService.class,
                new Intent(TimeKeepingService.ACTION_START)).create().startCommand(0, 1);
        long stamp = DriverApp.profilePrefs.getLong("onlineTime", 0);
        assertTrue(stamp > 0);
        // A second start must keep the first stamp, so the online time is measured from the first
        // start.
        c.withIntent(new Intent(TimeKeepingService.ACTION_START)).startCommand(0, 2);
        assertEquals(stamp, DriverApp.profilePrefs.getLong("onlineTime", 0));
        // ACTION_STOP removes the key entirely and stops the service.
        c.withIntent(new Intent(TimeKeepingService.ACTION_STOP)).startCommand(0, 3);
        assertFalse(DriverApp.profilePrefs.contains("onlineTime"));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
    }
}
