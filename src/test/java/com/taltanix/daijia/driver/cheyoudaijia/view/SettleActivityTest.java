/*
 * Exercises settlement of a daijia order on SettleActivity. settle builds matching records for a
 * DRIVING order with 50 yuan so far: the server order in Store, a local DJOrder and DynamicOrder,
 * a local driver, and settings that allow cash changes and help-pay. It then sets a 成都 location
 * fix, opens the screen and waits until the order and passenger have loaded. confirm presses the
 * settle button once and waits for payment polling, which turns the button into pay2;
 * chooseChannel presses it again and picks a row from the option sheet. Store is not reset, so
 * each settle registers a new phone number.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng.CarBodyCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.driver.ui.CustomerDetailDialog;
import app.driver.ui.OptionSheetDialog;
import backend.Store;
import backend.VehicleChecks;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettleActivityTest {
    static {
        Host.startBackend();
    }

    /**
     * Static counter for phone numbers: the first settle registers "13711001001", the next
     * "13711001002", and so on, so no number repeats within a run.
     */
    private static int drivers = 1000;
    /**
     * Set by each settle call, so a test can add a rebate to the driver who owns the order.
     */
    private long driverId;

    /** A daijia order being driven (a quality-check one when activityId is set): 50 yuan so far, settled with a location fix. */
    private SettleActivity settle(String activityId) {
        return settle(activityId, Map.of(), 0, 0);
    }

    /** As settle(activityId), with more fields on the server's order and a coupon on the local one. */
    private SettleActivity settle(String activityId, Map<String, Object> serverFields, int couponType, double discount) {
        driverId = Store.addDriver("1371100" + (++drivers), "pw", "王师傅");
        // Map.of throws on null values, so String.valueOf turns a null activityId into the text
        // "null" instead.
        Map<String, Object> fields = new HashMap<>(Map.of("status", Store.DRIVING, "passengerName", "张三", "activityId", String.valueOf(activityId)));
        // putAll runs after the defaults, so serverFields can override them; the discount test
        // uses it to give the server order a discount of 9.
        fields.putAll(serverFields);
        long id = Store.addOrder(driverId, "daijia", fields);
        DriverInfo driver = new DriverInfo();
        driver.id = driverId;
        driver.employToken = "token";
        driver.saveOrUpdate();
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", driverId).commit();
        SettingInfo settings = new SettingInfo();
        settings.allowModifyCash = true;
        settings.openHelpPay = true;
        settings.save();
        DJOrder order = new DJOrder();
        order.orderId = id;
        order.orderType = "daijia";
        order.passengerName = "张三";
        order.driverId = driverId;
        order.couponType = couponType;
        order.discount = discount;
        // isQC and isUpload are both set to "1", and activityId is stored, only for a
        // quality-check order.
        if (activityId != null) {
            order.isQC = order.isUpload = "1";
            order.activityId = activityId;
        }
        order.saveOrder();
        DynamicOrder dynamic = new DynamicOrder();
        dynamic.orderId = id;
        dynamic.orderType = "daijia";
        // subStatus 4 is the state before settling; confirm moves it to 6.
        dynamic.subStatus = 4;
        // shouldCash and qbFee of 50 give the "50.0元" shown and are the base of every total in
        // these tests.
        dynamic.shouldCash = 50;
        dynamic.qbFee = 50;
        dynamic.saveOrder();
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        fix.setAddr(new Address.Builder().city("成都市").street("人民南路").build());
        DriverApp.getInstance().setBdLocation(fix);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettleActivity.class)
                .putExtra("orderId", id).putExtra("orderType", "daijia");
        SettleActivity activity = Robolectric.buildActivity(SettleActivity.class, intent).setup().get();
        // Waits for both the completed order info and the passenger name, so tests start from a
        // loaded screen.
        Host.await(() -> activity.completeInfo.employName != null && "张三".contentEquals(activity.customer_name.getText()));
        return activity;
    }

    private void confirm(SettleActivity activity) {
        activity.btn_settle.performClick();
        // A pollTask shows that confirmation succeeded and the screen has begun polling for
        // payment.
        Host.await(() -> activity.pollTask != null);
        assertEquals(activity.getString(R.string.pay2), activity.btn_settle.getText().toString());
    }

    private void chooseChannel(SettleActivity activity, String label) {
        activity.btn_settle.performClick();
        // The second press on the same button opens the option sheet under the tag "optionSheet".
        Host.await(() -> activity.getSupportFragmentManager().findFragmentByTag("optionSheet") != null);
        OptionSheetDialog sheet = (OptionSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("optionSheet");
        LinearLayout items = sheet.getView().findViewById(R.id.option_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Clicks each row whose text equals the label; if no row matches, nothing is clicked.
            if (label.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void extrasAdjustTheTotalAndConfirmIsRecorded() {
        SettleActivity activity = settle(null);
        assertEquals("50.0元", activity.qb_money.getText().toString());
        activity.guolu_add.performClick();
        activity.guolu_add.performClick();
        activity.other_fee.setText("3");
        // 50 + 2 (two presses of guolu_add, one each) + 3 other = 55.
        assertEquals("55.0", activity.post_paid.getText().toString());

        confirm(activity);

        Map<String, Object> order = Store.order(activity.orderId);
        // Confirming sends the adjusted total and its parts; the fees are stored on the server as
        // strings.
        assertEquals(55.0, (double) order.get("realCash"), 0);
        assertEquals("2", order.get("guoluMoney"));
        assertEquals("3", order.get("otherMoney"));
        assertEquals(6, DynamicOrder.findByIDAndType(activity.orderId, "daijia").subStatus);
    }

    @Test
    public void helpPayFinishesAndAnUnpaidOrderStays() {
        SettleActivity activity = settle(null);
        confirm(activity);

        // The toast count is taken first, so the wait below only passes on a toast shown after
        // this point.
        int toasts = ShadowToast.shownToastCount();
        chooseChannel(activity, activity.getString(R.string.driver_pay));
        // Without any balance, the driver's payment fails with a toast; the local order remains
        // and the screen stays open.
        Host.await(() -> ShadowToast.shownToastCount() > toasts);
        assertNotNull(DynamicOrder.findByIDAndType(activity.orderId, "daijia"));
        assertFalse(activity.isFinishing());

        Store.addRebate(driverId, 100);
        chooseChannel(activity, activity.getString(R.string.driver_pay));
        // With a rebate of 100 added, the same choice pays the order, removes the local
        // DynamicOrder and closes the screen.
        Host.await(() -> DynamicOrder.findByIDAndType(activity.orderId, "daijia") == null);
        assertEquals(true, Store.order(activity.orderId).get("payed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requiredBodyCheckIsAskedForAfterPayment() {
        // A1 is marked as needing a body check; the two preferences are written before the screen
        // opens.
        VehicleChecks.bodyCheckActivities.add("A1");
        RuntimeEnvironment.getApplication().getSharedPreferences("obleBexImageUrl", 0).edit().putString("carhead", "http://img/head.png").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("carbodyLater", 0).edit().putString("uploadlaterBody", "1").commit();
        SettleActivity activity = settle("A1");
        Host.await(() -> activity.carBodyRequired);
        confirm(activity);
        Store.addRebate(driverId, 100);

        chooseChannel(activity, activity.getString(R.string.driver_pay));
        // After the driver pays, the screen starts CarBodyCheckActivity for a result with request
        // code 1104, passing the order id as a string and the activity id.
        Host.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1104, started.requestCode);
        assertEquals(CarBodyCheckActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(String.valueOf(activity.orderId), started.intent.getStringExtra("orderId"));
        assertEquals("A1", started.intent.getStringExtra("activityId"));
    }

    @Test
    public void customerDetailSheetShowsThePassenger() {
        SettleActivity activity = settle(null);
        activity.customer_detail.performClick();
        // Runs the pending transaction, so the dialog fragment is attached and its views exist
        // before they are read.
        activity.getSupportFragmentManager().executePendingTransactions();

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cus");
        assertTrue(sheet instanceof CustomerDetailDialog);
        assertEquals("张三", ((TextView) sheet.getView().findViewById(R.id.cus_name)).getText().toString());
        // The passenger's virtual balance shows "0.0元", and the sign-order field shows can_not.
        assertEquals("0.0元", ((TextView) sheet.getView().findViewById(R.id.cus_virtual)).getText().toString());
        assertEquals(activity.getString(R.string.can_not), ((TextView) sheet.getView().findViewById(R.id.sign_order)).getText().toString());
    }

    @Test
    public void passengerPaymentIsPolledUntilPaid() {
        SettleActivity activity = settle(null);
        confirm(activity);
        assertNotNull(DynamicOrder.findByIDAndType(activity.orderId, "daijia"));
        // The server order is marked paid only after polling has started.
        Store.payOrder(activity.orderId);
        // Moves the main looper's clock forward 21 seconds, so the scheduled polls run and see the
        // payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof WXPaySucessDialog);
        // Once polling finds the order paid, the success dialog appears and the local DynamicOrder
        // is deleted.
        assertNull(DynamicOrder.findByIDAndType(activity.orderId, "daijia"));
        ((WXPaySucessDialog) ShadowDialog.getLatestDialog()).wx_pay_success_tv.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aQualityCheckOrderWithNoPhotoPendingIsClosedOncePaid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("obleBexImageUrl", 0).edit().putString("carhead", "http://img/head.png").commit();
        // A2 was not added to the body-check list, so paying should close the order without asking
        // for a photo.
        SettleActivity activity = settle("A2");
        confirm(activity);
        Store.addRebate(driverId, 100);

        chooseChannel(activity, activity.getString(R.string.driver_pay));
        Host.await(() -> DynamicOrder.findByIDAndType(activity.orderId, "daijia") == null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLocalRateCouponAndTheServerRateAreCombinedInTenths() {
        // The server order carries discount 9, and the local order has couponType 2 with discount
        // 8.
        SettleActivity activity = settle(null, Map.of("discount", 9), 2, 8);
        confirm(activity);

        // 9 and 8 tenths make 7.2 tenths: 50 yuan less a 14 yuan discount.
        assertEquals(36.0, (double) Store.order(activity.orderId).get("realCash"), 0);
    }
}
