/*
 * Drives one SMS payment end to end against a local billing server. The code request opens
 * PayDialog, whose resend button counts down. A resend makes the server issue a new code, and
 * submitting that code sends one message to the handler. Host.await runs the main looper between
 * checks, since the dialog's answers arrive from the network.
 */
package iap.sms;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.SmsBilling;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** SMS carrier billing: pay code validated, SMS code resent after the countdown, payment left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {

    @Test
    public void verifiedPaymentStaysUnpaidAndCodeCanBeResent() throws Exception {
        HttpServer billing = SmsBilling.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        SmsPayManager manager = SmsPayManager.getInstance(activity);
        // The server's port is read back from its bound address rather than taken from the
        // argument given to start.
        manager.host = "http://127.0.0.1:" + billing.getAddress().getPort();
        manager.setAppInfo("app-1", "key-1");

        manager.validateCode(activity, "PC01", "13800000000", handler, "s1");
        PayDialog dialog = manager.dialog;
        Host.await(() -> dialog.response != null);
        String trade = dialog.response.getTrade_id();
        Button resend = PayDialog.getButton(dialog);
        assertTrue(resend.getText().toString().endsWith("秒"));

        dialog.timer.cancel();
        // The real timer is cancelled and a CountdownTask built with 1 is run once by hand, so the
        // test need not wait out the whole countdown before the resend button is enabled again.
        new CountdownTask(dialog, 1).run();
        Host.await(() -> resend.isEnabled());
        assertEquals("重新获取", resend.getText().toString());
        String first = SmsBilling.codes.get(trade);
        resend.performClick();
        Host.await(() -> !resend.isEnabled());
        assertNotEquals(first, SmsBilling.codes.get(trade));
        dialog.timer.cancel();

        dialog.codeInput.setText(SmsBilling.codes.get(trade));
        dialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(() -> !results.isEmpty());
        assertEquals(List.of(293), results);
        assertEquals(3, dialog.status);
        billing.stop(0);
    }
}
