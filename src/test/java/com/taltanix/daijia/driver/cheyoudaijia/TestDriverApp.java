package com.taltanix.daijia.driver.cheyoudaijia;

import butterknife.internal.Clicks;

/**
 * Robolectric starts this instead of DriverApp in every test: the app as it starts, with ButterKnife's
 * clicks switched back on (see Clicks).
 */
public class TestDriverApp extends DriverApp {

    @Override
    public void onCreate() {
        Clicks.enable();
        super.onCreate();
    }
}
