package app.util;

import android.content.Context;

/**
 * dp and px conversion.
 */
public class DensityUtils {

    /**
     * Rounds half up: 60 dp at density 2 gives 120 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
