/*
 * Runs a home-screen widget that shows a number next to a string resource and has three tap areas,
 * each opening MainActivity with a different "flag" extra. onUpdate redraws with the number
 * unknown. A broadcast with APP_WIDGET_UPDATE_ACTION and a "driverNo" extra redraws with that
 * number. Each redraw builds the whole RemoteViews again. It picks the click targets from the
 * stored login flag and the status of the current driver's DriverInfo, then pushes the views to
 * all instances of this provider.
 */
package com.taltanix.daijia.driver.cheyoudaijia.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;

import app.config.AppConfig;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Custom action handled in onReceive. The broadcast should carry an int extra "driverNo";
     * without it, -1 is used and the widget shows "?".
     */
    public static final String APP_WIDGET_UPDATE_ACTION = "com.taltanix.daijia.driver.cheyoudaijia.appWidgetUpdate";

    /**
     * 跳转标示
     */
    public static final int FLAG_NEW_ORDER = 1;
    public static final int FLAG_NEAR_DRIVER = 2;
    public static final int FLAG_DRIVER_ORDER = 3;
    public static final int FLAG_ICON = 4;
    public static final int FLAG_EXTRA = 5;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * super.onReceive runs first so the standard widget broadcasts still reach onUpdate and the
     * other callbacks. Only the custom action is handled here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (action.equals(APP_WIDGET_UPDATE_ACTION)) {
            // -1 is both the default and the marker for an unknown number, which refreshWidget
            // shows as "?".
            int driverNo = intent.getIntExtra("driverNo",-1);
            refreshWidget(context,driverNo);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Passes -1, so a system-triggered update always shows "?" until a custom broadcast
        // supplies a number.
        refreshWidget(context,-1);
    }

    /**
     * 刷新控件数据
     */
    private void refreshWidget(Context context, int driverNo) {
        // 拼装点击事件的pendingIntent
        Intent mainActivity = new Intent(context, MainActivity.class);
        mainActivity.putExtra("flag", FLAG_NEW_ORDER);
        // The five PendingIntents use request codes 0 to 4. Their Intents differ only in extras,
        // which Intent.filterEquals ignores. With a shared code, FLAG_UPDATE_CURRENT would make
        // them one PendingIntent, and the last extras would overwrite the others.
        PendingIntent orderPending = PendingIntent.getActivity(context, 0,
                mainActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent mainActivity2 = new Intent(context, MainActivity.class);
        mainActivity2.putExtra("flag", FLAG_NEAR_DRIVER);
        PendingIntent nearDriverPending = PendingIntent.getActivity(context,
                1, mainActivity2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent mainActivity3 = new Intent(context, MainActivity.class);
        mainActivity3.putExtra("flag", FLAG_DRIVER_ORDER);
        PendingIntent driverOrderPending = PendingIntent.getActivity(context,
                2, mainActivity3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent mainActivity4 = new Intent(context, MainActivity.class);
        mainActivity4.putExtra("flag", FLAG_ICON);
        // FLAG_ICON goes into flag4Pending. The icon area's PendingIntent below carries flag 0,
        // which matches none of the FLAG_ constants.
        PendingIntent flag4Pending = PendingIntent.getActivity(context,
                3, mainActivity4, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent mainActivity5 = new Intent(context, MainActivity.class);
        mainActivity5.putExtra("flag", 0);
        PendingIntent iconPending = PendingIntent.getActivity(context,
                4, mainActivity5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A new RemoteViews is built on every call, and updateAppWidget replaces the widget with
        // it. So the text and all three click targets have to be set on every path below.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.app_widget_layout);

        // 更新控件数据
        if(driverNo != -1){
            // Example: driverNo 5 shows "5" followed by the wei_driver string, while -1 takes the
            // else branch and shows "?" followed by the same string.
            rv.setTextViewText(R.id.driver_number,driverNo + context.getString(R.string.wei_driver));
        }else{
            rv.setTextViewText(R.id.driver_number,"?" + context.getString(R.string.wei_driver));
        }


        //更新点击事件
        boolean isLogin = AppConfig.getInstance().getPreferences().getBoolean("isLogin",false);

        // Login state comes from the "isLogin" preference in AppConfig, which defaults to false
        // when absent.
        if(isLogin){
            // If no DriverInfo is stored for the current driver id, the targets are the same as in
            // the logged-out case.
            DriverInfo info = DriverInfo.findByID(DriverApp.getInstance().getDriverId());

            if(info == null){
                rv.setOnClickPendingIntent(R.id.order_makeup_con,
                        nearDriverPending);
                rv.setOnClickPendingIntent(R.id.near_driver_con,
                        nearDriverPending);
                // icon_con opens iconPending (flag 0) in every branch. Only the two containers
                // change.
                rv.setOnClickPendingIntent(R.id.icon_con, iconPending);
            }else{
                // Status 0 sends the order_makeup container to FLAG_ICON; any other status sends it
                // to FLAG_NEW_ORDER. near_driver always goes to FLAG_DRIVER_ORDER here.
                if (info.status == 0) {
                    rv.setOnClickPendingIntent(R.id.order_makeup_con,
                            flag4Pending);
                    rv.setOnClickPendingIntent(R.id.near_driver_con,
                            driverOrderPending);
                    rv.setOnClickPendingIntent(R.id.icon_con, iconPending);
                } else {
                    rv.setOnClickPendingIntent(R.id.order_makeup_con,
                            orderPending);
                    rv.setOnClickPendingIntent(R.id.near_driver_con,
                            driverOrderPending);
                    rv.setOnClickPendingIntent(R.id.icon_con, iconPending);
                }
            }
        }else{
            // Logged out: both containers open MainActivity with FLAG_NEAR_DRIVER.
            rv.setOnClickPendingIntent(R.id.order_makeup_con,
                    nearDriverPending);
            rv.setOnClickPendingIntent(R.id.near_driver_con,
                    nearDriverPending);
            rv.setOnClickPendingIntent(R.id.icon_con, iconPending);
        }

        // Addressing by ComponentName updates every placed instance of this provider at once,
        // whatever appWidgetIds the system passed.
        ComponentName componentName = new ComponentName(context, WidgetProvider.class);
        // 提交变更
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(componentName, rv);
    }
}
