/*
 * Robolectric test of the home-screen widget. It creates a widget for WidgetProvider, clicks areas
 * of the rendered view and checks which MainActivity flag each click carries, first with no driver
 * stored and then after a driver is marked logged in. The nested shadow routes provider-wide
 * updates to the widget ids created for that provider, so the update sent through DriverApp
 * reaches the widget this test made.
 */
package com.taltanix.daijia.driver.cheyoudaijia.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.config.AppConfig;
import testsupport.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetProviderTest.ProviderWidgets.class)
public class WidgetProviderTest {
    /** The launcher's side of updating every widget of a provider, which Robolectric leaves out. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWidgets extends ShadowAppWidgetManager {
        /**
         * The shadow keeps views per widget id; mapping the provider overload onto
         * getAppWidgetIds(provider) applies the update to each id created for that provider.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks one area of the rendered widget, takes the activity start it caused, requires it to
     * be MainActivity and returns its flag extra, or -1 when the intent has none.
     */
    private int clickFlag(View widget, int id) {
        widget.findViewById(id).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getIntExtra("flag", -1);
    }

    @Test
    public void widgetShowsNearbyDriversAndOpensTheApp() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.app_widget_layout);
        // With no driver stored, the order-makeup area opens the app with FLAG_NEAR_DRIVER.
        assertEquals(WidgetProvider.FLAG_NEAR_DRIVER, clickFlag(widgets.getViewFor(id), R.id.order_makeup_con));

        DriverInfo driver = new DriverInfo();
        driver.id = 3;
        driver.status = 0;
        driver.saveOrUpdate();
        // Marks driver 3 as logged in through the preferences, matching the stored row with status
        // 0; setDriverNo(12) gives the count the widget shows next.
        AppConfig.getInstance().getPreferences().edit().putBoolean("isLogin", true).putLong("driverID", 3).commit();
        DriverApp.setDriverNo(12);
        DriverApp.getInstance().sendWidgetUpdate();
        Host.await(() -> true);

        // The label joins the count 12 with the suffix 位司机. After the update the same order-makeup
        // area carries FLAG_ICON and the near-driver area FLAG_DRIVER_ORDER, and the icon area
        // reads 0 rather than the default -1, so its intent does carry a flag extra whose value is
        // 0.
        View widget = widgets.getViewFor(id);
        assertEquals("12位司机", ((TextView) widget.findViewById(R.id.driver_number)).getText().toString());
        assertEquals(WidgetProvider.FLAG_ICON, clickFlag(widget, R.id.order_makeup_con));
        assertEquals(WidgetProvider.FLAG_DRIVER_ORDER, clickFlag(widget, R.id.near_driver_con));
        assertEquals(0, clickFlag(widget, R.id.icon_con));
    }
}
