/*
 * Converts between pixels and density-independent pixels using the application's display density.
 * Also locates an images folder in the app cache. Detects the system navigation bar, and its
 * height, by comparing real and usable screen metrics.
 */
package app.camera;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import java.io.File;

public class DisplayUtils {

    /**
     * Rounds half up for non-negative input: 100 px at density 3.0 gives 33.33 + 0.5, truncated to
     * 33.
     */
    public static int pxToDp(float px) {
        DisplayMetrics metrics = DriverApp.getInstance().getResources().getDisplayMetrics();
        float dp = px / metrics.density;
        return (int) (dp + 0.5f);
    }

    public static int dpToPx(float dp){
        DisplayMetrics metrics = DriverApp.getInstance().getResources().getDisplayMetrics();
        float px = metrics.density * dp;
        return (int) (px + 0.5f);
    }

    public static File getCacheFile(String path){
        // The images directory is created on demand; the returned File only points inside it and
        // is not itself created.
        File photoPath = new File(DriverApp.getInstance().getCacheDir(), "images");
        if (!photoPath.exists()) {
            photoPath.mkdirs();
        }
        return new File(photoPath, path);
    }

    public static boolean hasNavigationBar() {
        // Below API 17 getRealMetrics is unavailable, so a bar is assumed.
        if (Build.VERSION.SDK_INT < 17) {
            return true;
        } else {
            WindowManager wm = (WindowManager) DriverApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // Any gap between real and usable size in either dimension counts as a bar, for
            // example a real height of 2340 against a usable height of 2210.
            return (realWidth - displayWidth) > 0 ||
                    (realHeight - displayHeight) > 0;
        }

    }

    public static int getNavigationBarHeight() {
        if (Build.VERSION.SDK_INT < 17) {
            return dpToPx(48);
        }
        Resources resources = DriverApp.getInstance().getResources();
        int resourceId = resources.
                getIdentifier("navigation_bar_height", "dimen", "android");
        // Yields 0 when the framework dimen is missing or no gap is measured; below API 17 the
        // fixed 48 dp above is used instead.
        if (resourceId > 0 && hasNavigationBar()) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

}
