/*
 * Drives LoginActivity against the test backend through its account and password fields, its
 * agreement box, and its login button. The tests cover a successful login that opens WorkActivity
 * with the incoming flag, a server error shown as a toast, the button staying disabled until both
 * fields are filled, and a two-factor login through the SMS code dialog that also remembers the
 * account. Each test starts from a fresh screen with permissions granted and a saved SettingInfo.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.DialogFragment;
import android.Manifest;
import android.content.Intent;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.widget.InputVCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        Host.startBackend();
    }

    private LoginActivity activity;

    @Before
    public void start() {
        Host.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new SettingInfo().save();
        // flag 3 is given to the screen so the test can check that it is passed on to
        // WorkActivity.
        Intent intent = new Intent().putExtra("flag", 3);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Always ticks the agreement box, since without it the click only brings the tongyixieyi
     * toast.
     */
    private void enter(String phone, String password) {
        activity.et_account.setText(phone);
        activity.et_password.setText(password);
        activity.agreeCheck.setChecked(true);
        activity.btn_login.performClick();
    }

    /**
     * Peeks first so that waiting does not use up the intent, then takes it.
     */
    private Intent awaitNextActivity() {
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rightPasswordLogsInAndOpensWork() {
        long id = Store.addDriver("13911110001", "pw", "李四");
        enter("13911110001", "pw");

        Intent next = awaitNextActivity();
        assertEquals(WorkActivity.class.getName(), next.getComponent().getClassName());
        // The flag the login screen was started with reaches WorkActivity unchanged.
        assertEquals(3, next.getIntExtra("flag", 0));
        assertTrue(AppConfig.getInstance().getPreferences().getBoolean("isLogin", false));
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        assertEquals(id, driverInfo.id);
        assertNotNull(driverInfo.employToken);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Store.addDriver("13911110002", "pw", "王五");
        enter("13911110002", "bad");

        // The message comes from the server's answer, not from a local text.
        Host.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("isLogin", false));
    }

    @Test
    public void blankFieldKeepsLoginOffAndAgreementIsAskedFor() {
        activity.et_account.setText("13911110003");
        // With only the account filled the button stays disabled. Once the password is in, the
        // click is allowed but is stopped for the unticked agreement.
        assertFalse(activity.btn_login.isEnabled());

        activity.et_password.setText("pw");
        activity.btn_login.performClick();
        assertEquals(activity.getString(R.string.tongyixieyi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoFactorAsksForSmsCodeThenLogsInAndRemembersTheAccount() {
        Store.addDriver("13911110004", "pw", "赵六");
        // Two-factor is switched on in both the local settings and the backend's settings. The
        // backend value is reset in finally so later tests share a backend without it.
        SettingInfo settings = new SettingInfo();
        settings.doubleFactor = true;
        settings.save();
        Store.settings.put("doubleFactor", true);
        try {
            // Remember-password is ticked, so a fresh screen should come up with both fields
            // filled.
            activity.remberPsw.setChecked(true);
            enter("13911110004", "pw");

            Host.await(() -> activity.getFragmentManager().findFragmentByTag("vcode") != null);
            InputVCodeDialog dialog = (InputVCodeDialog) activity.getFragmentManager().findFragmentByTag("vcode");
            // The code the backend issued for this phone is given to the dialog's listener, as if
            // the driver had typed it.
            dialog.codeInputFinishListener.onResult(Store.code("13911110004"));

            assertEquals(WorkActivity.class.getName(), awaitNextActivity().getComponent().getClassName());
            // A new LoginActivity reads back the remembered account and password.
            LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals("13911110004", next.et_account.getText().toString());
            assertEquals("pw", next.et_password.getText().toString());
        } finally {
            Store.settings.put("doubleFactor", false);
        }
    }
}
