package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

import app.config.AppConfig;
import app.config.AppManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide helpers.
 */
public class AppUtil {

    /**
     * The device id: ANDROID_ID, or a random id kept in the preferences when there is none.
     */
    public static String getDeviceUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils2.isBlank(id)) {
            id = (String) PrefsUtil.get(context, "udid", "");
            if (StringUtils2.isBlank(id)) {
                id = UUID.randomUUID().toString();
                PrefsUtil.put(context, "udid", id);
            }
        }
        return id;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Starts the app again from its launcher screen.
     */
    public static void launchApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    public static boolean isDigits(String s) {
        return s.matches("[0-9]*");
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(DriverApp.getInstance(), resId);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String signParams(LinkedHashMap<String, String> params) {
        return SignUtils2.signParams(params);
    }

    public static String formatOneDecimal(double number) {
        return NumberFormatUtils.formatOneDecimal(number);
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isVoiceEnabled() {
        return AppConfig.getInstance().getPreferences().getBoolean("voice", true);
    }

    public static boolean checkLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(DriverApp.getInstance(), resId);
    }

    public static double roundOneDecimal(double number) {
        return BigDecimal.valueOf(number).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Reads a stored array of timestamps such as "[1500000000000,1500000060000]".
     */
    public static long[] parseLongArray(String text) {
        return new Gson().fromJson(text, long[].class);
    }

    public static boolean isReceiveVoiceOrder() {
        return AppConfig.getInstance().getPreferences().getBoolean("receiveVoiceOrder", true);
    }

    public static boolean isRooted() {
        return PhoneStateUtil.isRooted();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Class name of the screen on top of the app's own stack, "" when none is open.
     */
    public static String getTopActivityName(Context context) {
        Activity activity = AppManager.getInstance().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    /**
     * Turns the screen on for ten seconds.
     */
    public static void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "driver:wake").acquire(10000);
    }

    /**
     * Puts quotes around runs of five or more digits, so speech reads them digit by digit.
     */
    public static String quoteLongNumbers(String text) {
        return text.replaceAll("(\\d{5,})", "\"$1\"");
    }

    public static class DateFormatter {
        public static String formatDate(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        }
    }
}
