/*
 * Runs MainActivity against the test backend's Store holding version 2. It checks that checkUpdate
 * fills UpdateAppUtils with the download link and text, and doesn't mark the update as forced.
 */
package app.driver.update;

import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConstants;
import backend.Store;
import testsupport.Host;
import update.UpdateAppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    static {
        // The static block starts the backend once for the class, before any test builds an
        // activity.
        Host.startBackend();
    }

    @After
    public void tearDown() {
        // The stored version goes back to 0 after each test, so the next test starts from the same
        // value.
        Store.version.put("version", 0);
    }

    @Test
    public void newerServerVersionOffersTheDownload() {
        Store.version.put("version", 2);
        Store.version.put("showVersion", "2.0.1");
        Store.version.put("downloadUrl", AppConstants.WEB_BASE_URL + "apk/driver_2.0.1.apk");
        Store.version.put("updateContent", "修复已知问题");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // UpdateAppUtils is initialised with the activity before the check is started.
        UpdateAppUtils.init(activity);
        activity.presenter.checkUpdate();
        // The check finishes asynchronously, so the test waits until isRequested is true before
        // reading the result.
        Host.await(() -> UpdateAppUtils.getInstance().isRequested());
        UpdateAppUtils update = UpdateAppUtils.getInstance();
        assertEquals(AppConstants.WEB_BASE_URL + "apk/driver_2.0.1.apk", update.getApkUrl());
        assertEquals("修复已知问题", update.getUpdateContent().toString());
        assertFalse(update.getUpdateConfig().isForce());
    }
}
