/*
 * Checks that the slide control shows its slideLabel attribute, springs back after a partial drag
 * and unlocks when released at progress 100.
 */
package app.driver.ui;

import android.app.Activity;
import android.os.Looper;
import android.widget.SeekBar;

import com.taltanix.daijia.driver.cheyoudaijia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideToUnlockViewTest {

    @Test
    public void onlyAFullSlideUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideToUnlockView view = new SlideToUnlockView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.slideLabel, "滑动接单").build());
        // A one-element array lets the lambda set the flag the test reads afterwards.
        boolean[] unlocked = {false};
        view.setOnUnlockListener(() -> unlocked[0] = true);
        assertEquals("滑动接单", view.label.getText().toString());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(view.seekBar).getOnSeekBarChangeListener();

        // A release at 60 must not unlock: the thumb returns to 0 and the label to full opacity.
        view.seekBar.setProgress(60);
        drag.onStopTrackingTouch(view.seekBar);
        // Idling the main looper for a second lets the return animation finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, view.seekBar.getProgress());
        assertEquals(1f, view.label.getAlpha(), 0.001f);

        // Released at 100, the listener fires.
        view.seekBar.setProgress(100);
        drag.onStopTrackingTouch(view.seekBar);
        assertTrue(unlocked[0]);
    }
}
