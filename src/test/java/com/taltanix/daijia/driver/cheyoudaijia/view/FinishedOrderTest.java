/*
 * Checks the screens for a finished, paid order against the test backend: the detail view's fare,
 * rating and extra charges, and the reimbursement form's check on its reason field and its
 * submission.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.content.Intent;
import android.os.Looper;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The turnover list's finished order: its detail and a reimbursement request.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedOrderTest {
    static {
        Host.startBackend();
    }

    /**
     * The fare adds up: startPrice 50 + guoluMoney 10 + yuanchengMoney 0 + otherMoney 2.5 = 62.5,
     * the realCash shown as the total. The extras 10 + 0 + 2.5 give the 12.5 shown as additional
     * money.
     */
    private long paidOrder(long driverId) {
        return Store.addOrder(driverId, "daijia", Map.ofEntries(Map.entry("status", Store.FINISHED), Map.entry("payed", true),
                Map.entry("realCash", 62.5), Map.entry("startPrice", 50), Map.entry("guoluMoney", 10), Map.entry("yuanchengMoney", 0),
                Map.entry("otherMoney", 2.5), Map.entry("starLevel", 4), Map.entry("evaluateContent", "很好"),
                Map.entry("startLat", 30.6), Map.entry("startLng", 104.0), Map.entry("endLat", 30.7), Map.entry("endLng", 104.1)));
    }

    @Test
    public void detailShowsTheFareAndRating() {
        long orderId = paidOrder(Store.addDriver("13711003001", "pw", "王师傅"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("fromPlace", "起点").putExtra("toPlace", "终点");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();

        // Waits until the total is filled in, because the detail is loaded from the backend after
        // setup.
        Host.await(() -> activity.totalMoney.getText().length() > 0);
        assertEquals("62.5元", activity.totalMoney.getText().toString());
        // starLevel 4 is drawn as four filled stars and one empty star out of five.
        assertEquals("★★★★☆", activity.starBar.getText().toString());
        assertEquals("评价：很好", activity.comment.getText().toString());
        assertEquals("12.5元", activity.additionalMoney.getText().toString());
    }

    @Test
    public void reimbursementIsSentAndTheFormCloses() throws Exception {
        long driverId = Store.addDriver("13711003002", "pw", "王师傅");
        long orderId = paidOrder(driverId);
        // A real login gives a token the backend accepts for the reimbursement call.
        String token = app.util.ApiClient.createService(ApiService.class)
                .bbca("device", "13711003002", "pw", "3", "model", null, null, "android-1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimbursedActivity.class)
                .putExtra("employToken", token).putExtra("orderId", Long.valueOf(orderId)).putExtra("orderType", "daijia");
        ReimbursedActivity activity = Robolectric.buildActivity(ReimbursedActivity.class, intent).setup().get();

        // An amount without a reason is refused with the reimbursed_reason toast, and the form
        // stays open.
        activity.reimbursed_money.setText("20");
        activity.findViewById(R.id.register_submit).performClick();
        assertEquals(activity.getString(R.string.reimbursed_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Lets the work queued by the first click finish before the second try.
        shadowOf(Looper.getMainLooper()).idle();
        activity.reimbursed_reason.setText("停车费");
        activity.findViewById(R.id.register_submit).performClick();
        // The form closes only after the backend has accepted the request.
        Host.await(activity::isFinishing);
        // The backend stores the amount as baoxiaoMoney and the reason as baoxiaoMemo.
        assertEquals(20.0, (double) Store.order(orderId).get("baoxiaoMoney"), 0);
        assertEquals("停车费", Store.order(orderId).get("baoxiaoMemo"));
    }
}
