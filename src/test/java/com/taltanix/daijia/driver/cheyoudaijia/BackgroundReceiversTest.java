/*
 * Robolectric tests of the app's background broadcast handling. An alarm broadcast with the
 * package's own action starts no service while nothing is stored, and starts LocService with its
 * start-location action once a driver row and a saved DynamicOrder exist. Screen-off and screen-on
 * broadcasts then take and release the service's wake lock. The first test is one ordered sequence
 * in which later checks depend on rows saved and services built earlier. The second test checks
 * that the package manager knows both puppet receivers.
 */
package com.taltanix.daijia.driver.cheyoudaijia;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.PowerManager;

import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setPackage limits the broadcast to this app's own receivers; the action string is used
     * exactly as written.
     */
    private final Intent alarm = new Intent("com.taltanix.daijia.driver.cheyoudaijia.GRAY_ACTTION").setPackage(app.getPackageName());

    @Test
    public void alarmRestartsLocationWhileOrdersRunAndScreenOffKeepsAWakeLock() throws Exception {
        app.sendBroadcast(alarm);
        Host.await(() -> true);
        // With an empty store the alarm must not start any service.
        assertNull(shadowOf(app).getNextStartedService());

        DriverInfo driver = new DriverInfo();
        driver.id = 5;
        driver.saveOrUpdate();
        // The driverID preference names the same id 5 as the DriverInfo row saved just above.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", 5).commit();
        DynamicOrder order = new DynamicOrder();
        order.orderId = 42;
        order.orderType = "daijia";
        order.saveOrder();
        app.sendBroadcast(alarm);
        Host.await(() -> true);
        // getNextStartedService returns the oldest recorded start, so this is the one caused by
        // the second alarm, the first having started none.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocService.class.getName(), start.getComponent().getClassName());
        assertEquals(LocService.ACTION_START_LOCATION, start.getAction());

        DriverApp.setStarted(false);
        // The service is built from the very intent the alarm produced and run through
        // onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(LocService.class, start).create().startCommand(0, 1);
        // The static wake lock is read after startCommand, so the awaits below check this same
        // instance as the screen broadcasts acquire and release it.
        PowerManager.WakeLock lock = LocService.wakeLock;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off must leave the lock held, and screen on must then release it.
        Host.await(lock::isHeld);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.await(() -> !lock.isHeld());
    }

    @Test
    public void puppetReceiversAreDeclared() throws Exception {
        // getReceiverInfo throws NameNotFoundException for a component that is not declared, so a
        // non-null result for each puppet receiver means both are declared.
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, PuppetReceiver1.class), 0));
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, PuppetReceiver2.class), 0));
    }
}
