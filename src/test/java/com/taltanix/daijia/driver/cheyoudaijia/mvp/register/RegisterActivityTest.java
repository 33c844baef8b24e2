/*
 * Drives the driver application form through each check behind its submit button, in a fixed
 * order, then verifies the application that Store receives and the agreement link. Settings are
 * fetched from the backend and saved locally before the activity is built, so the screen reads
 * them when it is created. Each failed submit is verified by reading the latest toast through
 * submitShows, which idles the main looper around the click.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.SettingInfo;
import com.taltanix.daijia.driver.cheyoudaijia.http.ApiService;
import com.taltanix.daijia.driver.cheyoudaijia.view.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;

import app.util.ApiClient;
import backend.Store;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver application form against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    static {
        // Runs once when the class loads, before any test builds an activity, so every request
        // below has a backend to reach.
        Host.startBackend();
    }

    /** Taps submit and checks the toast it shows. */
    private static void submitShows(RegisterActivity a, int message) {
        // Idling first lets work already queued on the main thread finish before the click. Idling
        // afterwards lets the click post its toast before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.register_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderSubmitsApplicationAndOpensAgreement() throws Exception {
        // The settings come from the same getSettings call the app makes. With
        // employApplyImgNessesary forced to true, the first failed submit is expected to report
        // no_pic.
        SettingInfo settings = new Gson().fromJson(ApiClient.createService(ApiService.class).getSettings(null).execute().body().data, SettingInfo.class);
        settings.employApplyImgNessesary = true;
        settings.save();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("lat", 30.28).putExtra("lng", 120.15)).setup().get();
        // The detail type list loads asynchronously. The test waits until both items are in,
        // because the last check needs one of them to be selected.
        Host.await(() -> a.ptAdapter.getItemCount() == 2);
        // One 4×4 PNG in the cache directory serves as every picture path the form asks for.
        File photo = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        submitShows(a, R.string.no_pic);
        a.userPicPath = photo.getPath();
        submitShows(a, R.string.no_name);
        a.userName.setText("张三");
        submitShows(a, R.string.no_phone);
        // The letters make this number fail the legal phone check, even though the field is not
        // empty.
        a.userPhone.setText("1380000abcd");
        submitShows(a, R.string.input_legal_phone);
        a.userPhone.setText("13800000011");
        submitShows(a, R.string.no_business_type);
        a.daiJa.setChecked(true);
        a.zhuanChe.setChecked(true);
        a.paoTui.setChecked(true);
        submitShows(a, R.string.no_card);
        a.idCardPath = photo.getPath();
        a.drivingLicensePath = photo.getPath();
        submitShows(a, R.string.no_license);
        a.carPath = photo.getPath();
        submitShows(a, R.string.not_agree_agreement);
        a.boxAgreement.setChecked(true);
        submitShows(a, R.string.please_pt_detail);
        // Selecting the second detail type satisfies the please_pt_detail check, and the backend
        // records it as "2".
        a.ptAdapter.getTypes().get(1).isSelected = true;
        a.registerUrgency.setText("13900000000");

        int before = Store.applications.size();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.register_submit).performClick();
        // The submission is sent asynchronously, so the test waits for Store to hold one more
        // application instead of idling once.
        Host.await(() -> Store.applications.size() == before + 1);
        Map<String, Object> sent = Store.applications.get(before);
        assertEquals("张三", sent.get("realName"));
        assertEquals("13800000011", sent.get("phone"));
        // The three checked business types are joined with commas, in this order.
        assertEquals("daijia,zhuanche,paotui", sent.get("jobType"));
        assertEquals("2", sent.get("detailedJobType"));
        assertEquals("13900000000", sent.get("emergency"));
        assertEquals(Set.of("photoFile", "idCardPhotoFile", "licenseFile", "travelFile"), sent.get("photos"));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.to_appointment).performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), agreement.getComponent().getClassName());
        // The link carries the intent's lng and lat extras, 120.15 and 30.28, as longitude and
        // latitude.
        assertTrue(agreement.getStringExtra("url").contains("agreement.html?longitude=120.15&latitude=30.28"));
    }
}
