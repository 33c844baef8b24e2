/*
 * Checks under Robolectric that MainActivity, started for a driver marked as logged in with
 * permissions granted, shows a warning dialog and, once it is dismissed, clears the stored login
 * flag, finishes, and starts no other screen.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.main;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        Host.startBackend();
    }

    @Test
    public void unknownSignatureWarnsClearsDriverDataAndGoesNoFurther() {
        Host.grantPermissions();
        // The flag is set to true first so that reading false afterwards shows the activity
        // cleared it.
        AppConfig.getInstance().getPreferences().edit().putBoolean("isLogin", true).apply();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("非法应用，请立即卸载", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        // The condition holds at once, so this only passes through Host before the state checks
        // below.
        Host.await(() -> true);

        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("isLogin", false));
        assertTrue(activity.isFinishing());
        // No started intent means the activity went no further than the warning.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
