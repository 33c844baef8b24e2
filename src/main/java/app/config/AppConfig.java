/*
 * Gives one shared access point to the app's private preferences file and to facts about the build
 * and the device. isAllowed is the inverse of isEnabled, so it is true only for a build that is
 * not debuggable.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * The app's preferences.
 */
public class AppConfig {
    public static AppConfig instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Looked up from the application on each call rather than stored.
        return DriverApp.getInstance().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    public String readPref(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * A debuggable build keeps the system's own crash handling.
     */
    public boolean isEnabled() {
        // Tests the debuggable bit of the application flags with a bit mask.
        return (DriverApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Crash reports go to Bugly from release builds only.
     */
    public static boolean isAllowed() {
        return !getInstance().isEnabled();
    }

    public static String getDeviceInfo() {
        // Gives the maker and the model, then ", Android " and the release number.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
