/*
 * Drives the car-head, car-body and after-order car-information screens under Robolectric, against
 * a backend that the static block starts through Host, and checks what each screen keeps on the
 * device and what VehicleChecks and Store record. Each test first logs a driver in, because the
 * screens read the saved DriverInfo and the driverID preference. Photos go through takePhoto,
 * which clicks through the popup, writes a JPEG to the capture Intent's output Uri and then
 * delivers RESULT_OK. Tests that check plate reading set VehicleChecks.plateInView first, and
 * reset calls Store.reset and registers MediaScanner before every test.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chesheng.CarBodyCheckActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.cphedui.chetou.ObleBexActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.txply.SelectCarBrandActivity;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.txply.TXPlyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import app.config.AppConfig;
import app.util.ApiClient;
import backend.Store;
import backend.VehicleChecks;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Car-head and car-body photo checks and the car information after an order, against the backend stand-in.
 * The test plays the camera: it writes a picture where the capture asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleChecksTest {
    static {
        // Runs once when the class is loaded, so the backend is up before any test makes an
        // ApiClient call.
        Host.startBackend();
    }

    /** Plays the media scanner a capture Intent asks for its output file: the file keeps its own Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call the same way, whatever method is named: arg is read as a file path
         * and handed back as a file Uri under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true lets the provider finish creating; the remaining overrides return null or
         * 0, so any query, type lookup, insert, delete or update finds nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Store.reset runs before each test, and MediaScanner is registered under MediaStore.AUTHORITY
     * for each test, ahead of any capture.
     */
    @Before
    public void reset() {
        Store.reset();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** Lets ButterKnife's click debouncing re-enable clicks before the looper is reset. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the driver to Store with password pw, logs in through bbca and reads employToken from
     * the reply's data, fetches the driver's record with that token, saves it locally and stores
     * its id as driverID; returns that id.
     */
    private static long login(String phone) throws Exception {
        Store.addDriver(phone, "pw", "赵师傅");
        ApiService api = ApiClient.createService(ApiService.class);
        String token = api.bbca("d", phone, "pw", "3", "m", null, null, "1", "").execute()
                .body().data.getAsJsonObject().get("employToken").getAsString();
        DriverInfo info = new Gson().fromJson(api.getEmploy(token).execute().body().data, DriverInfo.class);
        // The login token is copied onto the parsed record before saveOrUpdate, so the saved
        // DriverInfo carries it.
        info.employToken = token;
        info.saveOrUpdate();
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", info.id).apply();
        return info.id;
    }

    /**
     * Idles the main looper before the click so that posted work, such as a debounced view being
     * re-enabled, has run; it does not idle afterwards, so callers await or idle for the click's
     * effects.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Opens the photo popup with a click, picks the camera and answers the capture with a picture. */
    private static void takePhoto(Activity activity, View opener) throws Exception {
        click(opener);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera));
        // The camera item starts the capture for a result; the test reads that Intent instead of
        // letting a camera app run.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 320x180 solid blue bitmap, saved as JPEG at quality 90, becomes the picture at the
        // EXTRA_OUTPUT path.
        Bitmap picture = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null, so the screen must read the picture from the output path it
        // chose itself.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /**
     * Builds a check-screen Intent with the order extras these screens read; activityId and isQC
     * are passed as the strings 7 and 1.
     */
    private static Intent order(Class<?> screen, String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", orderId)
                .putExtra("plateNumber", "川A12345").putExtra("fromSource", "app").putExtra("activityId", "7").putExtra("isQC", "1");
    }

    @Test
    public void carHeadPlateIsReadMatchedAndUploaded() throws Exception {
        login("13920000001");
        // The plate read from the photo equals the order's plate, so the check passes without any
        // typing.
        VehicleChecks.plateInView = "川A12345";
        ObleBexActivity a = Robolectric.buildActivity(ObleBexActivity.class, order(ObleBexActivity.class, "41")
                .putExtra("from", "DJFlowActivity")).setup().get();

        takePhoto(a, a.cameraIcon);
        // Reading and matching the plate finish off the main thread, so the test waits for
        // plateChecked.
        Host.await(() -> a.plateChecked);
        assertEquals("川A12345", a.carNumberShow.getText().toString());
        assertTrue(a.car_head_next_btn.isEnabled());

        click(a.car_head_next_btn);
        Host.await(a::isFinishing);
        // Once the upload is done, the screen closes with result code 102, and VehicleChecks holds
        // a .jpg path for carhead under order 41.
        assertEquals(102, shadowOf(a).getResultCode());
        assertTrue(VehicleChecks.checks.get("41").get("carhead").endsWith(".jpg"));
        // The saved carHeadPath is cleared after the upload, so it reads back as the empty
        // default.
        assertEquals("", a.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE).getString("carHeadPath", ""));
    }

    @Test
    public void carHeadMismatchTakesTheTypedPlate() throws Exception {
        login("13920000002");
        // A plate that differs from the order's plate forces the manual-input path.
        VehicleChecks.plateInView = "川B99999";
        ObleBexActivity a = Robolectric.buildActivity(ObleBexActivity.class, order(ObleBexActivity.class, "42")).setup().get();

        takePhoto(a, a.cameraIcon);
        Host.await(() -> a.manual_input_btn.getVisibility() == View.VISIBLE);
        // Next stays disabled until a plate is confirmed.
        assertTrue(!a.car_head_next_btn.isEnabled());
        click(a.manual_input_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) dialog.findViewById(R.id.manual_input_edittext)).setText("川A12345");
        click(dialog.findViewById(R.id.apply_manual_input));
        assertTrue(a.plateChecked);
        // A plate typed in the dialog is recorded as uploadPlateNumberType 2.
        assertEquals("2", a.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE).getString("uploadPlateNumberType", ""));
    }

    @Test
    public void carBodySidesAreUploadedWithTheHead() throws Exception {
        login("13920000003");
        CarBodyCheckActivity a = Robolectric.buildActivity(CarBodyCheckActivity.class, order(CarBodyCheckActivity.class, "43")).setup().get();

        // Both sides are captured in turn; the right side's key appears last in
        // carBodyCheckImageUrl, so the test waits for it.
        takePhoto(a, a.findViewById(R.id.camera_left_icon));
        takePhoto(a, a.findViewById(R.id.camera_right_icon));
        Host.await(() -> a.getSharedPreferences("carBodyCheckImageUrl", Context.MODE_PRIVATE).contains("carbodyright"));
        assertEquals(View.VISIBLE, a.car_body_leave_btn.getVisibility());
        File left = new File(a.getSharedPreferences("leftImagePath", Context.MODE_PRIVATE).getString("leftImagePath", ""));
        // The saved size is the left file's length in KB; for example, a 20480-byte file must be
        // stored as 20.0, within 0.001.
        assertEquals(left.length() / 1024f, a.getSharedPreferences("saveLeftImages", Context.MODE_PRIVATE).getFloat("size", -1), 0.001f);

        // commit, not apply, writes the head path before the leave click reads it; the sent checks
        // then include carhead along with both sides.
        a.getSharedPreferences("obleBexImageUrl", Context.MODE_PRIVATE).edit().putString("carHeadPath", "photos/0.jpg").commit();
        click(a.car_body_leave_btn);
        Host.await(a::isFinishing);
        assertEquals(103, shadowOf(a).getResultCode());
        Map<String, String> items = VehicleChecks.checks.get("43");
        assertTrue(items.containsKey("carhead") && items.containsKey("carbodyleft") && items.containsKey("carbodyright"));
        // leftImagePath is removed once the checks are sent.
        assertTrue(!a.getSharedPreferences("leftImagePath", Context.MODE_PRIVATE).contains("leftImagePath"));
    }

    @Test
    public void carBodyScreenTakesNoFixesOnceClosed() throws Exception {
        login("13920000005");
        ActivityController<CarBodyCheckActivity> screen = Robolectric.buildActivity(CarBodyCheckActivity.class,
                order(CarBodyCheckActivity.class, "44")).setup();
        CarBodyCheckActivity a = screen.get();
        // After idling, latitude holds 30.0 from the screen's first fix.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.0, a.latitude, 0);

        screen.pause().stop().destroy();
        // Zeroing the field after destroy makes any later write visible; three seconds of looper
        // time must pass without one.
        a.latitude = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, a.latitude, 0);
    }

    @Test
    public void carInfoIsCapturedAndSent() throws Exception {
        long driverId = login("13920000004");
        // The order is already FINISHED, because the car-information screen is used after an
        // order.
        long orderId = Store.addOrder(driverId, "daijia", Map.of("status", Store.FINISHED));
        VehicleChecks.plateInView = "京A12345";
        TXPlyActivity a = Robolectric.buildActivity(TXPlyActivity.class, new Intent(RuntimeEnvironment.getApplication(), TXPlyActivity.class)
                .putExtra("orderId", String.valueOf(orderId)).putExtra("driverId", String.valueOf(driverId))).setup().get();

        // The screen awaits ocrStatus 1 before the plate text is checked.
        takePhoto(a, a.findViewById(R.id.txply_car_img));
        Host.await(() -> a.ocrStatus == 1);
        assertEquals("京A12345", a.txply_show_car_number.getText().toString());

        click(a.txply_select_brand_edit);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The brand picker is built from the very Intent the screen started, and its result is fed
        // back by hand with receiveResult.
        SelectCarBrandActivity brands = Robolectric.buildActivity(SelectCarBrandActivity.class, pick).setup().get();
        Host.await(() -> brands.carNameLogAdapter != null);
        brands.searchCarEt.setText("红");
        // The one-character search must leave exactly one brand in searchResultList.
        assertEquals(1, brands.searchResultList.size());
        // The list is measured and laid out at 480x800 so that its first row exists as a child
        // view to click.
        brands.searchCarList.measure(0, 0);
        brands.searchCarList.layout(0, 0, 480, 800);
        click(brands.searchCarList.getChildAt(0));
        assertEquals(666, shadowOf(brands).getResultCode());
        // The picker's result code 666 and Intent are passed back unchanged; only after that is
        // commit enabled.
        shadowOf(a).receiveResult(pick, 666, shadowOf(brands).getResultIntent());
        assertTrue(a.txply_commit_btn.isEnabled());

        // check_manual_gear is ticked before committing, and the stored gear is then 2.
        click(a.findViewById(R.id.check_manual_gear));
        click(a.txply_commit_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txply_dialog_commit));
        Host.await(a::isFinishing);
        @SuppressWarnings("unchecked")
        Map<String, Object> car = (Map<String, Object>) Store.order(orderId).get("carInfo");
        assertEquals("京A12345", car.get("plateNumber"));
        assertEquals("红旗", car.get("brand"));
        assertEquals("2", car.get("gear"));
    }
}
