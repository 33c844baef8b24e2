/*
 * Hands the base context to ContextInstaller as soon as it is attached, then initializes the Baidu
 * map SDK when the application is created.
 */
package com.taltanix.daijia.driver.cheyoudaijia.navigation;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

import common.ContextInstaller;

public class BNaviDemoApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextInstaller.install(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        SDKInitializer.initialize(this);
    }

}
