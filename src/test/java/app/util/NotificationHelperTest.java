/*
 * Checks both notices NotificationHelper posts. The order notice carries its text, auto-cancels,
 * has an immutable intent to WorkActivity, and vibrates in a set pattern. The foreground notice on
 * a DaemonService can't be cleared, opens MainActivity, and ends with stopForegroundNotice.
 */
package app.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;
import com.taltanix.daijia.driver.cheyoudaijia.service.DaemonService;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void orderNoticeOpensTheWorkScreenAndTheForegroundNoticeStays() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.showNotification(app, true, "抢单", "提示", "有新订单，快去抢单", R.mipmap.lg_launcher, null);
        // Posting may finish later, so the test waits until the shadow manager holds exactly one
        // notice.
        Host.await(() -> shadowOf(manager).size() == 1);
        // The order notice is expected under id 1.
        Notification order = shadowOf(manager).getNotification(1);
        assertEquals("有新订单，快去抢单", order.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((order.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(shadowOf(order.contentIntent).isImmutable());
        assertEquals(WorkActivity.class.getName(), shadowOf(order.contentIntent).getSavedIntent().getComponent().getClassName());
        // In the pattern {0, 180, 80, 120}, times are milliseconds: no delay, vibrate 180, pause
        // 80, vibrate 120.
        assertArrayEquals(new long[]{0, 180, 80, 120}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        // The service is only built, without its lifecycle calls, which is enough for
        // startForegroundNotice here.
        Service service = Robolectric.buildService(DaemonService.class).get();
        NotificationHelper.startForegroundNotice(service);
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        // The foreground notice must use the id 0x666666.
        assertEquals(0x666666, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((foreground.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertTrue(shadowOf(foreground.contentIntent).isImmutable());
        assertEquals(MainActivity.class.getName(), shadowOf(foreground.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationHelper.stopForegroundNotice(service);
        // stopForegroundNotice must leave the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
