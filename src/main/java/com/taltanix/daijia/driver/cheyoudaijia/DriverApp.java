package com.taltanix.daijia.driver.cheyoudaijia;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DynamicOrder;

import app.config.AppConfig;
import app.config.AppManager;
import app.util.SpeechManager;
import db.DbManager;

/**
 * The application: holds the logged-in driver, the shared preferences and the shared player.
 */
public class DriverApp extends Application {

    public static DriverApp instance;
    public static MediaPlayer mediaPlayer;
    public static SharedPreferences profilePrefs;
    public static boolean started = false;
    public static int driverNo = 0;
    public BDLocation bdLocation;

    public static DriverApp getInstance() {
        return instance;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean started) {
        DriverApp.started = started;
    }

    public static void setDriverNo(int driverNo) {
        DriverApp.driverNo = driverNo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        profilePrefs = getSharedPreferences("profile", Context.MODE_PRIVATE);
        SDKInitializer.initialize(this);
        SpeechManager.getInstance().init(this);
        new app.util.CrashHandler(this);
    }

    public long getDriverId() {
        return AppConfig.getInstance().getPreferences().getLong("driverID", 0);
    }

    public DriverInfo getDriverInfo() {
        return DriverInfo.findByID(getDriverId());
    }

    /**
     * Logs the driver out: the login flag and the driver id go, the stored account stays.
     */
    public void logout() {
        AppConfig.getInstance().getPreferences().edit()
                .putBoolean("isLogin", false)
                .remove("driverID")
                .apply();
        sendWidgetUpdate();
    }

    /**
     * Removes everything stored for the driver and closes every screen.
     */
    public void clearDriverData() {
        AppConfig.getInstance().getPreferences().edit().clear().apply();
        profilePrefs.edit().clear().apply();
        DbManager.getInstance().close();
        deleteDatabase(DbManager.DB_NAME);
        AppManager.getInstance().finishAllActivity();
    }

    public void goOffline() {
        logout();
    }

    public void exitApp() {
        AppManager.getInstance().finishAllActivity();
    }

    public void sendWidgetUpdate() {
        Intent intent = new Intent("com.taltanix.daijia.driver.cheyoudaijia.appWidgetUpdate");
        intent.setPackage(getPackageName());
        intent.putExtra("driverNo", driverNo);
        sendBroadcast(intent);
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * Throws while there is no fix yet.
     */
    public double getLatitude() {
        return bdLocation.getLatitude();
    }

    public double getLongitude() {
        return bdLocation.getLongitude();
    }

    public void requestLocation() {
        startLocationService();
    }

    public void speak(String text) {
        SpeechManager.getInstance().speak(text);
    }

    /**
     * Starts (or restarts) the location service, which keeps itself in the foreground.
     */
    public void startLocationService() {
        Intent intent = new Intent("com.taltanix.daijia.driver.cheyoudaijia.location.ACTION_START_LOCATION");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * Asks the upload service for the driver's status and track (the action push 0X08 sends too).
     */
    public void startUploadService() {
        Intent intent = new Intent("com.taltanix.daijia.driver.cheyoudaijia.ACTION_UPLOAD_DRIVER_STATUS");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * The driver id as the voice order query takes it.
     */
    public long getDriverIdConver() {
        return getDriverId();
    }

    public boolean hasDynamicOrders() {
        return !DynamicOrder.findAll().isEmpty();
    }
}
