/*
 * Logs a driver in through the login screen, then checks that the pay centre shows the
 * Store.settings set beforehand and handles Alipay top-ups. Store.settings sets three amounts of
 * 50, 200 and 400, turns WeChat pay off and gives a rebate balance of 20. A custom amount of 30 is
 * refused with a toast that names 50. With no Alipay result set, the screen stays open with a
 * cancel toast; a "9000" result finishes it with a success toast.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import com.alipay.sdk.app.PayTask;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.view.View;

import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCentreActivityTest {
    static {
        Host.startBackend();
    }

    @Test
    public void loginAnswerSetsAmountsAndChannelsThenAlipayTopUpShowsTheResult() throws Exception {
        long id = Store.addDriver("13711002001", "pw", "王师傅");
        Store.addRebate(id, 20);
        Store.settings.put("weixinPay", false);
        Store.settings.put("payCash1", 50);
        Store.settings.put("payCash2", 200);
        Store.settings.put("payCash3", 400);
        // Permissions, including CAMERA, are granted up front for the login flow.
        Host.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new SettingInfo().save();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_account.setText("13711002001");
        login.et_password.setText("pw");
        login.agreeCheck.setChecked(true);
        // The agreement box is checked first, and the login is then sent with the account and
        // password that were just registered.
        login.btn_login.performClick();
        // Login counts as done once it starts its next screen.
        Host.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        PayCentreActivity activity = Robolectric.buildActivity(PayCentreActivity.class).setup().get();
        // The balance of 20 is shown with two decimals.
        Host.await(() -> "20.00".contentEquals(activity.pay_balance.getText()));
        // The buttons named for 100, 300 and 500 show payCash1, payCash2 and payCash3, which are
        // 50, 200 and 400.
        assertEquals("50", activity.pay_100yuan.getText().toString());
        assertEquals("200", activity.pay_300yuan.getText().toString());
        assertEquals("400", activity.pay_500yuan.getText().toString());
        // With weixinPay false, only the Alipay channel stays visible.
        assertEquals(View.GONE, activity.pay_wenXin.getVisibility());
        assertEquals(View.VISIBLE, activity.pay_zhiFuBao.getVisibility());

        activity.pay_custom.setText("30");
        activity.pay_zhiFuBao.performClick();
        // The custom 30 is refused with a toast that names 50.
        assertEquals(activity.getString(R.string.zhishaochong) + 50 + activity.getString(R.string.yuan), ShadowToast.getTextOfLatestToast());

        activity.pay_300yuan.setChecked(true);
        activity.pay_zhiFuBao.performClick();
        // Paying 200 first asks for confirmation in a dialog; confirm_ok goes on to the payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Host.await(() -> activity.getString(R.string.cancel_pay).equals(ShadowToast.getTextOfLatestToast()));
        // With no result status set for PayTask, the payment ends in the cancel_pay toast and the
        // screen stays open.
        assertFalse(activity.isFinishing());

        PayTask.setNextResultStatus("9000");
        activity.pay_zhiFuBao.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Host.await(activity::isFinishing);
        // With status "9000", the same steps end in the pay_succeed toast and the screen finishes.
        assertEquals(activity.getString(R.string.pay_succeed), ShadowToast.getTextOfLatestToast());
    }
}
