package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.config.AppConfig;
import app.config.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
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

    public static String signParams(Map<String, String> params) {
        return SignUtils2.signParams(new LinkedHashMap<>(params));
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

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        return QrCodeUtil.createQrCode(text, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * A 99x99 copy, small enough for a share thumbnail.
     */
    public static Bitmap scaleTo99(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 99, 99, true);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Saves the bitmap as PNG to EmDjTemp/name on external storage, where the share calls read it.
     */
    public static void saveBitmap(Context context, String name, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "EmDjTemp");
        if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time chosen in TimePickerDialog2 from its day label (today, tomorrow, else the day after),
     * hour label ("15时"; the "now" label gives the current time) and minute label ("30").
     */
    public static Long parseOrderTime(String day, String hour, String minute) {
        String h = hour.replaceAll("\\D", "");
        if (h.isEmpty()) {
            return System.currentTimeMillis();
        }
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day.equals(DriverApp.getInstance().getString(R.string.today)) ? 0
                : day.equals(DriverApp.getInstance().getString(R.string.tomorrow)) ? 1 : 2);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
        c.set(Calendar.MINUTE, minute.isEmpty() ? 0 : Integer.parseInt(minute));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static LatLng bdLocationToLatLng(BDLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * "k1=v1&k2=v2" in the map's order, values URL-encoded as UTF-8.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Baidu BD-09 to GCJ-02 coordinates: {lat, lng}.
     */
    public static double[] bdToGcj(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * True when the app with this package name is installed.
     */
    public static boolean isAppDirExists(String packageName) {
        try {
            DriverApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The elements of a JSON array, each read as clazz.
     */
    public static <T> ArrayList<T> parseJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(new Gson().fromJson(element, clazz));
        }
        return list;
    }

    public static class DateFormatter {
        public static String formatDate(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        }
    }
}
