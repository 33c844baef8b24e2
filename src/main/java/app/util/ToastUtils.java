/*
 * Routes every toast through showWithDuration, which shows it on the application context, so
 * callers need no Activity and a null message shows nothing.
 */
package app.util;

import android.widget.Toast;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * Toasts on the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        showWithDuration(msg, duration);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(String msg, int duration) {
        showWithDuration(msg, duration);
    }

    public static void showWithDuration(String msg, int duration) {
        if (msg != null) {
            Toast.makeText(DriverApp.getInstance(), msg, duration).show();
        }
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id before any null check is
     * reached.
     */
    public static void showRes(int resId) {
        show(DriverApp.getInstance().getString(resId));
    }
}
