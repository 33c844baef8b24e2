package util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.util.AppUtil;

/**
 * Device facts for the about screen's hidden panel.
 */
public class DeviceInfoUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return AppUtil.getDeviceUdid(context);
    }

    /**
     * Width x height in pixels and the density, e.g. "1080x1920 3.0".
     */
    public static String getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels + " " + metrics.density;
    }
}
