package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;

/**
 * The app's preferences.
 */
public class AppConfig {
    public static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return DriverApp.getInstance().getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    public String readPref(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
}
