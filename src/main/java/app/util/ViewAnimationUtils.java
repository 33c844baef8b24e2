/*
 * Rotates a view about its own centre from one angle to another over 100 ms and keeps the final
 * angle afterwards; a null view is ignored.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ViewAnimationUtils {

    public static void rotateView(View view, int fromDegrees, int toDegrees) {
        if (view == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        // Fill-after keeps only the drawn rotation; the view's layout bounds and touch area stay
        // unrotated.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
