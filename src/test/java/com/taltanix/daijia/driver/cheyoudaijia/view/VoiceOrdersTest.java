/*
 * Robolectric checks of the voice-order screens, run against an in-process backend whose data
 * lives in Store. Each check seeds orders through Store, logs a driver in, opens a screen and
 * drives it through row clicks. It then waits with Host.await and reads back toasts, saved files,
 * started intents and the server's state through api(). Screens are tracked in the shared opened
 * list so close() can tear them down after each check, and reset() clears the server data before
 * the next one.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cheyoudaijia.http.NormalBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import backend.Store;
import testsupport.Host;

import static com.taltanix.daijia.driver.cheyoudaijia.view.NearDriversTest.api;
import static com.taltanix.daijia.driver.cheyoudaijia.view.NearDriversTest.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class VoiceOrdersTest {
    static {
        // Starts the backend once, when the class loads, so it is running before any check;
        // reset() clears its data between checks instead.
        Host.startBackend();
    }

    /**
     * JUnit builds a new instance for each check, so this list only ever holds that check's
     * screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens a screen; every screen a test opens is closed after it, which stops its timers and playback. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            // Walks the lifecycle down in Android's order so each screen's own teardown runs.
            c.pause().stop().destroy();
        }
    }

    @Before
    public void reset() {
        Store.reset();
    }

    /**
     * Served as the file v.wav and compared byte for byte against the copy the screen saves.
     */
    private static final byte[] RECORDING = "RIFF voice".getBytes();

    private static long addVoiceOrder(String phone) {
        // Every order points at the same file name on the test host, and each call returns the new
        // order's id. The 65 and the 65000 ms the media shadow reports agree: 65 s shows on the
        // row as 01'05''.
        return Store.addVoiceOrder(phone, 65, AppConstants.HOST + "/files/file?name=v.wav");
    }

    /** A click as a person makes it: ButterKnife's debouncing lets one click through per main-looper turn. */
    private static void click(android.view.View view) {
        // Idling before and after puts the click in its own looper turn, so the debounce lets it
        // through and whatever the click posts has run on return.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(VoiceOrdersActivity a, int position) {
        // RecyclerView only has holders for rows it has laid out, so the row is scrolled into view
        // and the looper idled before the lookup, which would otherwise return null.
        a.voiceRecyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return a.voiceRecyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ordersPageWithoutRepeatsPlayAndAreGrantedOnce() throws Exception {
        // Only this check registers the recording; aRecordingMissingOnTheServerIsNotSaved leaves
        // it out so that the download fails.
        Store.files.put("v.wav", RECORDING);
        // Every source reports a 65000 ms duration with no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        long first = addVoiceOrder("13800000000");
        long taken = addVoiceOrder("13800000001");
        // Ten more orders, twelve in all; i = 2 gives 10 + 2 = 12, so the phone is 13800000012.
        for (int i = 2; i < 12; i++) {
            addVoiceOrder("138000000" + (10 + i));
        }
        login("13966120011", "张师傅");
        VoiceOrdersActivity a = open(VoiceOrdersActivity.class, null);
        ActivityController<?> c = opened.get(0);
        Host.await(() -> a.orders.size() == 10);

        // A jump to the end, then a one-pixel smooth scroll that is stopped, makes the list see
        // the end and ask for the next page; the extra two orders take it to 12.
        a.voiceRecyclerView.scrollBy(0, 100000);
        a.voiceRecyclerView.smoothScrollBy(0, 1);
        a.voiceRecyclerView.stopScroll();
        Host.await(() -> a.orders.size() == 12);
        // Pausing and resuming reloads from page 1, so the list drops back to the first ten
        // orders.
        c.pause().resume();
        Host.await(() -> a.page == 1 && !a.voiceSwipe.isRefreshing());
        assertEquals(10, a.adapter.getItemCount());
        assertEquals("01'05''", ((android.widget.TextView) row(a, 0).itemView.findViewById(R.id.voice_left_time)).getText().toString());

        // Tapping the voice area downloads the recording to AA_VOICE/voiceFile_<order id>.wav on
        // external storage and plays it.
        row(a, 0).itemView.findViewById(R.id.voice_con).performClick();
        Host.await(() -> DriverApp.mediaPlayer != null && DriverApp.mediaPlayer.isPlaying());
        File saved = new File(Environment.getExternalStorageDirectory(), "AA_VOICE/voiceFile_" + first + ".wav");
        assertArrayEquals(RECORDING, Files.readAllBytes(saved.toPath()));

        long other = Store.addDriver("13966120012", "pw", "李师傅");
        // Another driver takes the second order straight through the API (code 0), so row 1 on
        // screen is now stale and both of its actions must be refused.
        assertEquals(0, api().acceptVoiceOrder(other, taken).execute().body().code);
        row(a, 1).itemView.findViewById(R.id.call_cus_con).performClick();
        Host.await(() -> "当前订单已经被其他司机抢了，你不能再联系客户".equals(ShadowToast.getTextOfLatestToast()));
        row(a, 1).itemView.findViewById(R.id.accept_order_con).performClick();
        Host.await(() -> "订单已被其他司机抢了".equals(ShadowToast.getTextOfLatestToast()));

        // Accepting the first order finishes this screen and passes the order on to the next one
        // as the serializable "voiceOrder" extra.
        row(a, 0).itemView.findViewById(R.id.accept_order_con).performClick();
        Host.await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        VoiceOrder order = (VoiceOrder) next.getSerializableExtra("voiceOrder");
        assertEquals(first, (long) order.id);
        // The server also refuses a second accept of an order already taken, with the same message
        // the screen shows.
        NormalBody again = api().acceptVoiceOrder(other, first).execute().body();
        assertEquals("订单已被其他司机抢了", again.message);
    }

    @Test
    public void aRecordingMissingOnTheServerIsNotSaved() throws Exception {
        long id = addVoiceOrder("13800000098");
        login("13966120031", "张师傅");
        VoiceOrdersActivity a = open(VoiceOrdersActivity.class, null);
        Host.await(() -> a.orders.size() == 1);
        row(a, 0).itemView.findViewById(R.id.voice_con).performClick();
        Host.await(() -> "下载文件失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download leaves no file behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "AA_VOICE/voiceFile_" + id + ".wav").exists());
    }

    @Test
    public void anAcceptedOrderIsCalledAndCancelled() throws Exception {
        long id = addVoiceOrder("13800000099");
        long me = login("13966120021", "张师傅");
        // The order is accepted through the API before the screen opens, so the screen starts from
        // an already accepted order.
        assertEquals(0, api().acceptVoiceOrder(me, id).execute().body().code);
        // The order is parsed with Gson from the query's data, giving the same VoiceOrder object
        // the list screen would pass on.
        VoiceOrder order = new com.google.gson.Gson().fromJson(api().queryVoice(id).execute().body().data, VoiceOrder.class);
        VoiceAcceptedActivity a = open(VoiceAcceptedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceAcceptedActivity.class).putExtra("voiceOrder", order));

        // Calling the customer starts a dial intent for the order's phone number.
        click(a.findViewById(R.id.call_cus));
        assertEquals("tel:13800000099", shadowOf(a).getNextStartedActivity().getDataString());

        // The window shows a popup; checking its xiao_dan option cancels the order and closes the
        // screen.
        click(a.acceptedWindow);
        ((RadioButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.xiao_dan)).setChecked(true);
        Host.await(a::isFinishing);
        // After the cancel the server reports the order in state 2, and a second cancel by the
        // same driver is refused with a non-zero code.
        assertEquals(2, new com.google.gson.Gson().fromJson(api().queryVoice(id).execute().body().data, VoiceOrder.class).state);
        assertTrue(api().cancelVoiceOrder(me, id).execute().body().code != 0);
    }
}
