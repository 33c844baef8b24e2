/*
 * Reads device and phone state for callers: emulator and root checks, Wi-Fi, GPS, network and
 * keyguard status, and the IMEI, operator and phone number from a shared TelephonyManager.
 * init(Context) stores that TelephonyManager in a static field. isSimReady, getImei and
 * getOperatorName dereference it directly, so init must run first, while getPhoneNumber returns
 * null if it has not. getImei passes the device id through completeImei, which uses isDigits and
 * imeiCheckDigit to append a check digit. isEmulator reads system properties through
 * getSystemProperty.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provide interface to detect various phone states.
 */
public class PhoneStateUtil {
    public static TelephonyManager telephonyManager;

    /**
     * True when the hardware property contains "goldfish", the qemu property is non-empty, or the
     * model property is exactly "sdk". Any exception while reading the properties makes it return
     * false.
     */
    public static boolean isEmulator() {
        try {
            String buildHardware = getSystemProperty("ro.hardware");
            boolean isEmulator = (buildHardware.contains("goldfish"));

            String qemu = getSystemProperty("ro.kernel.qemu");
            boolean isSdkModel = getSystemProperty("ro.product.model").equals("sdk");
            if (qemu.length() > 0 || isEmulator || isSdkModel) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Reports root only from the presence of an su binary in /system/bin or /system/xbin. The
     * method is synchronized on the class.
     */
    public synchronized static boolean isRooted() {
        boolean result = false;
        try {
            File file = new File("/system/bin/su");
            if (file.exists()) {
                result = true;
                return result;
            }
            file = new File("/system/xbin/su");
            if (file.exists()) {
                result = true;
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 补全 imei，并且计算校验位
     *
     * @param imei length=14
     *
     * @return
     */
    public static String completeImei(String imei) {
        TextUtils.isEmpty(imei);
        // Appends the check digit only to a 14-character all-digit string. The appended digit
        // makes the length 15, so the loop body runs at most once. Any other input comes back
        // unchanged.
        while (imei.length() == 14 && isDigits(imei)) {
            imei += imeiCheckDigit(imei);
        }
        return imei;
    }

    public static boolean isWifiEnabled2(Context context) {
        if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            return true;
        } else
            return false;
    }

    /**
     * The pattern allows zero digits, so an empty string also returns true.
     */
    public static boolean isDigits(String imei) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(imei);
        return m.matches();
    }

    /**
     * Doubles the digits at odd indexes and adds the two decimal digits of each product, so 6
     * becomes 12 and then 3. It returns what is needed to reach the next multiple of 10. For
     * 12345678901234 the doubled positions give 4, 8, 3, 7, 0, 4, 8 (34) and the others give 29;
     * the total of 63 leaves 3, so the result is 7. Throws for any length other than 14.
     */
    public static int imeiCheckDigit(String imei) throws IllegalArgumentException {
        if (imei.length() != 14)
            throw new IllegalArgumentException(("IMEI Calculate Check digit, wrong length of imei"));
        int s1 = 0;
        for (int i = 0; i < imei.length(); i++) {
            int digit = Character.digit(imei.charAt(i), 10);
            int multipliedDigit = i % 2 != 0 ? digit * 2 : digit;
            s1 += multipliedDigit / 10 + multipliedDigit % 10;
        }
        int s = s1 % 10;
        return s == 0 ? 0 : (10 - s);
    }

    public static void init(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // device switches

    public static boolean isWifiOpen(Context context) {
        if (((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            return true;
        } else
            return false;
    }

    // true when the SIM state is absent
    public static boolean isSimReady() {
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }


    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether that network reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * True if any known network has the type name WIFI, connected or not. isWifiConnected adds the
     * connected check.
     */
    public static boolean hasWifiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo item : info) {
                    if (item.getTypeName().equals("WIFI")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo item : info) {
                    if (item.getTypeName().equals("WIFI") && item.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether a GPS provider exists at all, enabled or not. isGpsEnabled checks whether it
     * is switched on.
     */
    public static boolean hasGpsProvider(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        } else {
            List<String> allProviders = lm.getAllProviders();
            if (allProviders == null) {
                return false;
            } else {
                return allProviders.contains(LocationManager.GPS_PROVIDER);
            }
        }
    }

    /**
     * 获取手机IMEI号
     *
     * @return
     */
    public static String getImei() {
        // A null or empty device id gives an empty string rather than null.
        String deviceId = telephonyManager.getDeviceId();

        if (TextUtils.isEmpty(deviceId))
            return "";
        else
            return completeImei(deviceId);
    }

    public static String getOperatorName(){
        return telephonyManager.getNetworkOperatorName();
    }
    /**
     * 获取手机号
     *
     * @return
     */
    public static String getPhoneNumber() {

        return telephonyManager != null ? telephonyManager.getLine1Number() : null;

    }

    /**
     * Calls the static get(String) of android.os.SystemProperties by reflection. The class object
     * is passed as the receiver, which a static invoke ignores. Lookup and invoke failures
     * propagate to the caller.
     */
    public static String getSystemProperty(String key)
            throws Exception {
        String ret;
        Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
        // Parameters Types
        Class<?>[] paramTypes = {String.class};

        Method get = SystemProperties.getMethod("get", paramTypes);
        // Parameters
        Object[] params = {key};
        ret = (String) get.invoke(SystemProperties, params);
        return ret;
    }
}
