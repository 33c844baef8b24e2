package com.taltanix.daijia.driver.cheyoudaijia.view;

import com.alipay.sdk.app.PayTask;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import app.config.AppConfig;
import app.util.PrefsUtil;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayCentreActivityTest {
    static {
        Host.startBackend();
    }

    @Test
    public void alipayTopUpShowsTheResultAndOnlyAPaidOneCloses() throws Exception {
        long id = Store.addDriver("13711002001", "pw", "王师傅");
        DriverInfo driver = new DriverInfo();
        driver.id = id;
        driver.employToken = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", "13711002001", "pw", "3", "model", null, null, "android-1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        driver.saveOrUpdate();
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", id).commit();
        Store.addRebate(id, 20);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "payCash1", 100);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "payCash2", 300);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "payCash3", 500);
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "aliPay", true);

        PayCentreActivity activity = Robolectric.buildActivity(PayCentreActivity.class).setup().get();
        Host.await(() -> "20.00".contentEquals(activity.pay_balance.getText()));
        assertEquals("300", activity.pay_300yuan.getText().toString());
        assertEquals(View.GONE, activity.pay_wenXin.getVisibility());

        activity.pay_zhiFuBao.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Host.await(() -> activity.getString(R.string.cancel_pay).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        PayTask.setNextResultStatus("9000");
        activity.pay_300yuan.setChecked(true);
        activity.pay_zhiFuBao.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Host.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.pay_succeed), ShadowToast.getTextOfLatestToast());
    }
}
