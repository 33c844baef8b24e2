/*
 * Drives the broadcast receivers that BaseActivity gives its screens, with a LoginActivity as the
 * host screen. The tests cover token expiry, forced offline, removal of a closed screen from
 * AppManager's stack, a single network-lost dialog, a push client going offline, and a location
 * failure. Each test starts with permissions granted, a saved SettingInfo, and isLogin set to
 * true, so that logout can be seen clearing it.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.push.GDetailService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.config.AppManager;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityReceiversTest {
    static {
        Host.startBackend();
    }

    /**
     * The screen built in start() receives every broadcast these tests send.
     */
    private LoginActivity screen;

    @Before
    public void start() {
        Host.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new SettingInfo().save();
        // isLogin starts true so the logout tests can see it become false.
        AppConfig.getInstance().getPreferences().edit().putBoolean("isLogin", true).apply();
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void send(String action, Intent extras) {
        // Setting the package keeps the broadcast to the app's own receivers; the empty await then
        // gives them a turn before the checks.
        screen.sendBroadcast(extras.setAction(action).setPackage(screen.getPackageName()));
        Host.await(() -> true);
    }

    /**
     * Reads the text of the standard message view of an alert-style dialog.
     */
    private String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tokenExpiredLogsOutAndReturnsToLogin() {
        send("com.taltanix.daijia.driver.cheyoudaijia.location.TOKEN_OUT_DATE", new Intent());

        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("isLogin", true));
        assertTrue(screen.isFinishing());
        // After logout the screen finishes and opens a new LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forceOfflineClosesEveryScreen() {
        send(BaseActivity.ACTION_FORCE_OFFLINE, new Intent());

        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("isLogin", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClosedScreenIsNoLongerHeldForFinishAll() {
        // A second screen is built and then fully closed; destroying it must take it off
        // AppManager's activityStack.
        ActivityController<LoginActivity> other = Robolectric.buildActivity(LoginActivity.class).setup();
        other.pause().stop().destroy();

        assertFalse(AppManager.getInstance().activityStack.contains(other.get()));
    }

    @Test
    public void networkLostShowsOneDialogUntilConfirmed() {
        // flag 0 reports the loss of the network, and the screen shows the no_net dialog.
        send(BaseActivity.ACTION_RECONNECTED_NET, new Intent().putExtra("flag", 0));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.no_net), messageOf(first));

        // A second loss while the dialog is open must not make a new dialog; netDialogShowing
        // stays true until the driver confirms.
        send(BaseActivity.ACTION_RECONNECTED_NET, new Intent().putExtra("flag", 0));
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(screen.netDialogShowing);
    }

    @Test
    public void pushOfflinePromptsARestartAndLocationFailure() {
        GDetailService push = Robolectric.buildService(GDetailService.class).create().get();
        // An online state of true shows nothing, and only false brings up the yi_chang dialog.
        push.onReceiveOnlineState(push, true);
        Host.await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        push.onReceiveOnlineState(push, false);
        Host.await(() -> true);
        assertEquals(screen.getString(R.string.yi_chang), messageOf(ShadowDialog.getLatestDialog()));

        // A location failure is shown as a toast, not as a dialog.
        send(BaseActivity.ACTION_LOC_FAILED, new Intent());
        assertEquals(screen.getString(R.string.lc_failed), ShadowToast.getTextOfLatestToast());
    }
}
