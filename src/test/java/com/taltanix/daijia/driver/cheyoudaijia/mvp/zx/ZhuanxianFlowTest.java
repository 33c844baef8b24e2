/*
 * Runs a zhuanxian carpool order through accepting, setting out, arriving and driving, using the
 * shared helpers from ZhuancheFlowTest. It checks that the fare is the start price multiplied by
 * the passenger count. Unlike zhuanche, setting out is its own local step, subStatus 1, before the
 * slide.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.zx;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.click;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.dispatch;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.rule;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.sendLocation;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.signIn;
import static com.taltanix.daijia.driver.cheyoudaijia.mvp.zc.ZhuancheFlowTest.subStatus;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZhuanxianFlowTest {
    static {
        Host.startBackend();
    }

    @Test
    public void carpoolOrderRunsThroughItsStatesAndChargesTheLinePriceForEachPassenger() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("fromPlace", "城东站");
        fields.put("startLat", 27.9);
        fields.put("startLng", 107.9);
        fields.put("toPlace", "县城");
        fields.put("endLat", 28.5);
        fields.put("endLng", 108.5);
        fields.put("passengerName", "王先生");
        fields.put("passengerPhone", "13500000000");
        fields.put("zxOrderType", 0);
        // peopleNumber 3 appears on the screen as 3人 and multiplies the fare.
        fields.put("peopleNumber", 3);
        // With a 100 km starting distance, the per-km price of 2 plays no part on this trip, so
        // only the start price of 30 counts.
        fields.put("chargeStartTimes", List.of(rule(30, 100, 2)));
        // dispatch fetches zhuanxian orders with the token stored by signIn, so signIn is
        // evaluated first as its argument.
        long orderId = dispatch(signIn(), "zhuanxian", fields, -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZXFlowActivity.class)
                .putExtra("orderId", orderId).putExtra("orderType", "zhuanxian");
        ActivityController<ZXFlowActivity> controller = Robolectric.buildActivity(ZXFlowActivity.class, intent).setup();
        ZXFlowActivity a = controller.get();
        assertEquals("3人", ((TextView) a.findViewById(R.id.person_no)).getText().toString());

        click(a.findViewById(R.id.jiedan_btn));
        Host.await(() -> subStatus(orderId, "zhuanxian") == 0);
        assertEquals(Store.ACCEPTED, Store.order(orderId).get("status"));
        // to_appointment is local: subStatus becomes 1 at once, with no await needed.
        click(a.findViewById(R.id.to_appointment));
        assertEquals(1, subStatus(orderId, "zhuanxian"));
        // The slide is completed by calling onSlideComplete directly. Arrival goes to the backend,
        // so subStatus 7 is awaited.
        a.onSlideComplete();
        Host.await(() -> subStatus(orderId, "zhuanxian") == 7);
        assertEquals(Store.ARRIVED, Store.order(orderId).get("status"));
        // Setting off is also sent to the backend; once subStatus 3 arrives, the driving layout is
        // shown.
        click(a.findViewById(R.id.start_click_go));
        Host.await(() -> subStatus(orderId, "zhuanxian") == 3);
        assertEquals(Store.DRIVING, Store.order(orderId).get("status"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.go_layout).getVisibility());

        // the line price of 30 for each of the 3 passengers
        sendLocation();
        TextView fee = a.findViewById(R.id.go_service_money);
        // 30 × 3 = 90.0 appears only after the location update, hence the await.
        Host.await(() -> fee.getText().toString().equals("90.0"));
        // Ends the screen's lifecycle before the test returns.
        controller.pause().stop().destroy();
    }
}
