/*
 * Shows an update dialog in a fresh Robolectric activity and checks both modes. An optional update
 * stores the ignored version when it is cancelled with the check box ticked. A forced update hides
 * the check box, survives Back, and resets driverID when cancelled.
 */
package app.driver.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * Holds the which value of the last button callback. Both buttons write here, and the checks
     * tell them apart by BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    private final int[] clicked = {0};

    private UpdateDialog show(boolean force) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the force flag differs between the two tests. The size 20480 is expected to read
        // 20.0MB below.
        UpdateDialog dialog = new UpdateDialog.Builder().setContext(activity).setContent("修复已知问题")
                .setSize(20480).setIgnoreVersion("2.0.1").setForceUpdate(force)
                .setPositiveButton((d, which) -> clicked[0] = which)
                .setNegativeButton((d, which) -> clicked[0] = which).create();
        dialog.show();
        return dialog;
    }

    @Test
    public void declinedUpdateRemembersTheIgnoredVersion() {
        UpdateDialog dialog = show(false);
        // Showing the dialog is expected to raise the non-wifi toast as well.
        assertEquals("当前为非wifi环境下，注意您的流量哦", ShadowToast.getTextOfLatestToast());
        assertEquals("安装包大小：20.0MB", ((TextView) dialog.findViewById(R.id.umeng_update_size)).getText().toString());
        dialog.findViewById(R.id.umeng_update_id_ok).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);

        ((CheckBox) dialog.findViewById(R.id.umeng_update_id_check)).setChecked(true);
        // With the box ticked, cancel stores ignore as true and the version given to
        // setIgnoreVersion.
        dialog.findViewById(R.id.umeng_update_id_cancel).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
        assertTrue(AppConfig.getInstance().getPreferences().getBoolean("ignore", false));
        assertEquals("2.0.1", AppConfig.getInstance().getPreferences().getString("ignoreVersion", null));
    }

    @Test
    public void forcedUpdateCannotBeSkipped() {
        // A driver id of 7 is seeded so the forced cancel can be seen clearing it.
        AppConfig.getInstance().getPreferences().edit().putLong("driverID", 7).commit();
        UpdateDialog dialog = show(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.umeng_update_id_check).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.force_update).getVisibility());
        // A full Back press, down then up, must leave a forced dialog showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Cancel on a forced update resets driverID to 0 and leaves ignore unset.
        dialog.findViewById(R.id.umeng_update_id_cancel).performClick();
        assertEquals(0, AppConfig.getInstance().getPreferences().getLong("driverID", 0));
        assertFalse(AppConfig.getInstance().getPreferences().getBoolean("ignore", false));
    }
}
