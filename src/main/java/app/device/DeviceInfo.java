/*
 * Collects a snapshot of the device (model, OS release, screen size, first line of /proc/cpuinfo,
 * locale, whole-hour timezone offset and active network) and stores it as a JSON string in a
 * caller's string map. getDeviceInfo calls the put* helpers in a fixed order, and each one writes
 * keys into one shared JSONObject and returns it. The getters catch their own failures and fall
 * back to null, "Unknown", -1 or 8, so a failed probe leaves a default or a missing key rather
 * than aborting the snapshot. isMainProcess is a separate check over the running process list.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.text.TextUtils;

import logging.SdkLogger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static final String TAG = "q5.e";
    /**
     * Hours returned by getTimezoneOffset when the calendar lookup throws.
     */
    public static final int DEFAULT_TIMEZONE_OFFSET = 8;
    /**
     * Placeholder used for locale parts, network type and resolution that could not be determined.
     */
    public static final String UNKNOWN = "Unknown";
    public static final String NETWORK_2G_3G = "2G/3G";
    public static final String NETWORK_WIFI = "Wi-Fi";
    public static SdkLogger LOG = SdkLogger.getLogger(DeviceInfo.class.getName());

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after its first colon,
     * trimmed, so "Processor : ARMv7 rev 1" gives "ARMv7 rev 1". Returns null if the file cannot
     * be opened or read, or if it is empty.
     */
    public static String getCpuInfo() {
        String str = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            try {
                BufferedReader localBufferedReader = new BufferedReader(fr, 1024);
                str = localBufferedReader.readLine();
                localBufferedReader.close();
                fr.close();
            } catch (IOException e) {
                LOG.error("Could not read from file /proc/cpuinfo", e);
            }
        } catch (FileNotFoundException e) {
            LOG.error("Could not open file /proc/cpuinfo", e);
        }
        if (str != null) {
            // With no colon, indexOf gives -1, so start becomes 0 and the whole line is kept.
            int start = str.indexOf(':') + 1;
            str = str.substring(start);
        }
        return str == null ? null : str.trim();
    }

    /**
     * Adds model, a fixed "Android" os, OS release, resolution and cpu to info and returns the
     * same object. A JSONException is swallowed, which keeps any keys written before it. A null
     * cpu leaves "cpu" out, because put with a null value removes the mapping.
     */
    public static JSONObject putBuildInfo(Context context, JSONObject info) {
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String resolution = getResolution(context);
        String cpu = getCpuInfo();
        try {
            info.put("model", model);
            info.put("os", "Android");
            info.put("osVersion", osVersion);
            info.put("resolution", resolution);
            info.put("cpu", cpu);
        } catch (JSONException e) {
        }
        return info;
    }

    /**
     * Adds timezone in whole hours plus country and language, taken from getLocaleInfo's
     * country-then-language array.
     */
    public static JSONObject putLocaleInfo(Context context, JSONObject info) {
        int timezone = getTimezoneOffset(context);
        String[] locale = getLocaleInfo(context);
        String country = locale[0];
        String language = locale[1];
        try {
            info.put("timezone", timezone);
            info.put("country", country);
            info.put("language", language);
        } catch (JSONException e) {
        }
        return info;
    }

    /**
     * Returns {country, language} from getLocale and replaces empty parts with "Unknown", so a
     * language-only locale "en" yields {"Unknown", "en"}.
     */
    public static String[] getLocaleInfo(Context context) {
        String[] value = new String[2];
        try {
            Locale locale = getLocale(context);
            if (locale != null) {
                value[0] = locale.getCountry();
                value[1] = locale.getLanguage();
            }
            if (TextUtils.isEmpty(value[0])) {
                value[0] = UNKNOWN;
            }
            if (TextUtils.isEmpty(value[1])) {
                value[1] = UNKNOWN;
            }
        } catch (Exception e) {
            LOG.error("error in getLocaleInfo", e);
        }
        return value;
    }

    public static Locale getLocale(Context context) {
        Locale locale = null;
        try {
            Configuration conf = new Configuration();
            Settings.System.getConfiguration(context.getContentResolver(), conf);
            locale = conf.locale;
        } catch (Exception e) {
            LOG.error("fail to read user config locale", e);
        }
        // Covers both a failed settings read and a stored configuration without a locale, so
        // callers get a non-null Locale from this method.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Returns {type, subtype}. Wi-Fi is checked first, so when Wi-Fi and mobile are both connected
     * the result is {"Wi-Fi", "Unknown"}. A connected mobile network gives {"2G/3G", subtype
     * name}, whatever its generation. No ConnectivityManager, no connected network or an exception
     * leaves both as "Unknown".
     */
    public static String[] getNetworkAccessMode(Context context) {
        String[] networkType = {UNKNOWN, UNKNOWN};
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager == null) {
                return networkType;
            }
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                networkType[0] = NETWORK_WIFI;
                return networkType;
            }
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                networkType[0] = NETWORK_2G_3G;
                networkType[1] = mobileInfo.getSubtypeName();
                return networkType;
            }
        } catch (Exception e) {
            LOG.error("get network access mode failed", e);
        }
        return networkType;
    }

    /**
     * Writes the pair from getNetworkAccessMode as networkType and subNetworkType. A null subtype
     * name removes that key.
     */
    public static JSONObject putNetworkInfo(Context context, JSONObject info) {
        String[] netInfo = getNetworkAccessMode(context);
        String networkType = netInfo[0];
        String subNetworkType = netInfo[1];
        try {
            info.put("networkType", networkType);
            info.put("subNetworkType", subNetworkType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns "width*height" in pixels, e.g. "1080*1920", or "Unknown" if any step throws.
     */
    public static String getResolution(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int width = -1;
            int height = -1;
            int getFlgs = context.getApplicationInfo().flags;
            // When the app's flags do not include support for screen densities, the
            // noncompatWidthPixels and noncompatHeightPixels fields of DisplayMetrics are read by
            // reflection instead of the public sizes.
            if ((getFlgs & ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES) == 0) {
                width = getDisplayMetricsField(metrics, "noncompatWidthPixels");
                height = getDisplayMetricsField(metrics, "noncompatHeightPixels");
            }
            // A -1 means the flag was set or a reflective read failed. If either value is missing,
            // both are taken from the public fields, so width and height always come from the same
            // source.
            if (width == -1 || height == -1) {
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            return new StringBuffer().append(width).append("*").append(height).toString();
        } catch (Exception e) {
            LOG.error("read resolution fail", e);
        }
        return UNKNOWN;
    }

    public static JSONObject putSdkType(JSONObject info) {
        try {
            info.put("sdkType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Builds one JSONObject through the put* helpers, then stores its string form under
     * "deviceInfo" in extras, replacing any earlier value. The same map is returned after being
     * changed.
     */
    public static Map<String, String> getDeviceInfo(Context context, Map<String, String> extras) {
        JSONObject info = new JSONObject();
        info = putBuildInfo(context, info);
        info = putLocaleInfo(context, info);
        info = putNetworkInfo(context, info);
        info = putSdkType(info);
        extras.put("deviceInfo", info.toString());
        return extras;
    }

    /**
     * Returns the raw UTC offset of the default time zone in whole hours, without daylight saving.
     * Integer division truncates toward zero: 28,800,000 ms gives 8, while +5:30 (19,800,000 ms)
     * gives 5 and -3:30 gives -3.
     */
    public static int getTimezoneOffset(Context context) {
        int timezone = DEFAULT_TIMEZONE_OFFSET;
        try {
            Locale locale = getLocale(context);
            Calendar cal = Calendar.getInstance(locale);
            if (cal != null) {
                timezone = cal.getTimeZone().getRawOffset() / (60 * 60 * 1000);
            }
        } catch (Exception e) {
            LOG.error("error in getTimeZone", e);
        }
        return timezone;
    }

    /**
     * Reads an int field declared by DisplayMetrics via reflection, bypassing access checks. It
     * returns -1 if the field does not exist or cannot be read as an int, and getResolution treats
     * that as "not available".
     */
    public static int getDisplayMetricsField(Object metrics, String fieldName) {
        try {
            Class<?> metricsClass = DisplayMetrics.class;
            Field fieldObject = metricsClass.getDeclaredField(fieldName);
            fieldObject.setAccessible(true);
            return fieldObject.getInt(metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * True only when the running-process list has an entry whose pid is this process and whose
     * name equals the package name, meaning the app's default-named process. A process named like
     * "pkg:remote" returns false. Any Throwable, including one from a null process list, yields
     * false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            int pid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.pid == pid && packageName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            LOG.error("Get sysInfo failed.", t);
        }
        return false;
    }
}
